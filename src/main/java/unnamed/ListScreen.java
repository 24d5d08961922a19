/*
 * Full-screen menu list drawn on a Canvas. Items appear as centred button images with bitmap-font
 * labels, a window of up to 8 rows follows the selection, and soft-key labels and two sliding door
 * images are drawn on top. Keys and touch both end in keyPressed, which moves the selection, sends
 * the right command at once, or clears menuOpen so that later paints close the doors and then send
 * List.SELECT_COMMAND. showNotify loads images, restarts music and starts or wakes a worker thread
 * that repaints every few milliseconds; hideNotify drops images and parks that thread.
 */
package unnamed;

import com.obbevia.ObbeVia2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class ListScreen extends Canvas implements Runnable {
    /**
     * Capacity of items; addItem does not grow the array, so at most 50 entries fit.
     */
    public int maxItems = 50;
    public int screenWidth;
    public int screenHeight;
    public String[] items;
    public String[] names;
    public int[] scores;
    public int itemCount = 0;
    public Thread thread;
    public boolean running;
    /**
     * Y of the first row; rows follow every itemSpacing pixels, and touch rows are computed from
     * the same two values.
     */
    public int listTop = 150;
    public int textOffset = 6;
    /**
     * Height of the bottom soft-key strip used by the pointer handlers; leftSoftWidth and
     * rightSoftWidth give the touch widths of its two ends.
     */
    public int bottomBarHeight = 30;
    public int leftSoftWidth = 90;
    public int rightSoftWidth = 90;
    public int bottomMargin = 23;
    /**
     * Target state of the doors: true slides them open, and false slides them shut, after which
     * drawDoors sends the select command.
     */
    public boolean menuOpen = false;
    /**
     * Horizontal door position: 0 when shut and negative while open, changing by 15 on each paint.
     */
    public int slideOffset = 0;
    /**
     * Set by drawDoors while the doors move or stay shut; keyPressed ignores navigation keys while
     * it is set.
     */
    public boolean transitioning = false;
    /**
     * Repaint counter wrapped at 1000 by run(); paint uses it to pace blinkCounter.
     */
    public int frameCounter = 0;
    public int blinkCounter = 0;
    public int itemSpacing = 38;
    public String title;
    public CommandListener listener;
    public Command leftCommand;
    public Command rightCommand;
    public int selectedIndex = 0;
    public int state;
    public Font font;
    public int anchor = Graphics.TOP | Graphics.LEFT;
    public boolean showDetail;
    public boolean showScores = false;
    public int slideTarget;
    public CommandListener selectListener;
    /**
     * Inclusive window of item indexes currently drawn, at most visibleRows long.
     */
    public int firstVisible = 0;
    public int lastVisible = 0;
    public int visibleRows = 8;
    public ObbeVia2 game;
    public Image background = null;
    public Image buttonUnselected = null;
    public Image buttonSelected = null;
    public Image selectIcon = null;
    public Image backIcon = null;
    public Image exitIcon = null;
    public Image playIcon = null;
    public Image doorLeft = null;
    public Image doorRight = null;

    public ListScreen(String title, ObbeVia2 game) {
        super();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        showDetail = false;
        slideTarget = -7;
        items = new String[maxItems];
        setFullScreenMode(true);
        names = new String[5];
        this.title = title;
        this.game = game;
        this.game.paintScreen(this);
        screenWidth = this.game.initialX;
        screenHeight = this.game.initialY;
        slideTarget = screenWidth + slideTarget;
    }

    // Keeps the selected row inside the visible window of rows
    private void updateScroll() {
        if (selectedIndex < firstVisible) {
            firstVisible = selectedIndex;
            lastVisible = firstVisible + visibleRows - 1;
        } else if (selectedIndex > lastVisible) {
            lastVisible = selectedIndex;
            firstVisible = lastVisible - visibleRows + 1;
        } else if (lastVisible - firstVisible < visibleRows - 1) {
            firstVisible--;
        }

        if (lastVisible >= itemCount) {
            lastVisible = itemCount - 1;
        }

        if (firstVisible < 0) {
            firstVisible = 0;
        }
    }

    public final void keyPressed(int action) {
        // Navigation is ignored while the doors are moving or shut; the soft-key checks below
        // still run.
        if (transitioning == false) {
            switch (this.getGameAction(action)) {
                case Canvas.UP:
                    if (itemCount > 0) {
                        blinkCounter = 0;
                        // Java's % keeps the sign, so from 0 with 5 items the first line yields -1
                        // and the second maps it to 4.
                        selectedIndex = (selectedIndex - 1) % itemCount;
                        selectedIndex = ((selectedIndex % itemCount) + itemCount) % itemCount;
                        updateScroll();
                        repaint();
                    }
                    break;
                case Canvas.DOWN:
                    if (itemCount > 0) {
                        blinkCounter = 0;
                        selectedIndex = (selectedIndex + 1) % itemCount;
                        updateScroll();
                        repaint();
                    }
                    break;
                case Canvas.LEFT:
                case Canvas.RIGHT:
                    break;
                // FIRE sends no command directly: clearing menuOpen makes drawDoors close the
                // doors and then send List.SELECT_COMMAND.
                case Canvas.FIRE:
                    menuOpen = false;
                    break;
            }
        }

        // The left soft key (the game's code or -6) takes the same door-closing path as FIRE, but
        // only when a left command and a listener exist; leftCommand itself is never passed to the
        // listener.
        if (((action == game.leftSoftKey) || (action == -6)) && (leftCommand != null) && (listener != null)) {
            menuOpen = false;
        }

        // The right soft key sends rightCommand to the listener at once, even during a door
        // transition.
        if (((action == game.rightSoftKey) || (action == -7))
                && (rightCommand != null)) {
            if (listener != null) {
                listener.commandAction(rightCommand, this);
            }
        }
    }

    public final boolean isPointerSupported() {
        if ((hasPointerEvents() == true) && (hasPointerMotionEvents() == true)) {
            return true;
        }
        return false;
    }
    public int pointerX;
    public int pointerY;
    public boolean pointerHeld;

    /**
     * Taps in the bottom strip act as soft keys: the left leftSoftWidth pixels send -6, and the
     * right rightSoftWidth pixels send -7. The two checks are independent.
     */
    public final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerHeld = true;
        System.out.println("x : " + x + " " + y);

        if (pointerX >= 1 && pointerX <= leftSoftWidth) {
            if (pointerY >= screenHeight - bottomBarHeight) {
                keyPressed(-6);
            }
        }

        if (pointerX >= screenWidth - rightSoftWidth) {
            if (pointerY >= screenHeight - bottomBarHeight) {
                keyPressed(-7);
            }
        }
    }

    /**
     * A drag of more than 50 pixels inside the list area passes a raw key code to keyPressed: -2
     * for an upward drag and -1 for a downward one. It then resets the reference point, so a long
     * drag steps once per stretch of more than 50 pixels, and clears pointerHeld so
     * pointerReleased does not select.
     */
    public final void pointerDragged(int x, int y) {
        if (y > listTop && y < screenHeight - bottomMargin) {
            System.out.println("pointerDragged x : " + x + " " + y);

            if (pointerY - y > 50) {
                pointerHeld = false;
                pointerY = y;
                keyPressed(-2);
            } else if (y - pointerY > 50) {
                pointerHeld = false;
                pointerY = y;
                keyPressed(-1);
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        if (pointerHeld && (y > listTop && y < screenHeight - bottomBarHeight)) {
            pointerHeld = false;
            // Row from position: with listTop 150 and itemSpacing 38, a release at y 200 gives
            // (200 - 150) / 38 = 1, the second visible row. That row is selected and the
            // left-soft-key path is taken.
            int offsetY = y - listTop;
            int clickedRow = offsetY / itemSpacing;

            if (firstVisible + clickedRow < itemCount) {
                selectedIndex = firstVisible + clickedRow;
                keyPressed(-6);
            }
        }
    }

    public final void run() {
        Thread currentThread = Thread.currentThread();

        // The loop ends once thread no longer refers to this thread.
        while (currentThread == thread) {
            if (running) {
                frameCounter++;
                frameCounter %= 1000;
                repaint();

                try {
                    synchronized (this) {
                        // The 5 ms wait paces the continuous repaints that drive the door slide in
                        // paint.
                        wait(5L);
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    synchronized (this) {
                        // running is checked again under the lock, so a notify that showNotify
                        // sent after setting running is not missed before the wait.
                        if (!running) {
                            wait();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * On every show, the doors slide open again from their current offset, music restarts if sound
     * is on, and missing images are loaded. The worker thread is created only once and is then
     * woken by notify().
     */
    public final void showNotify() {
        menuOpen = true;

        if (game.soundOn == true) {
            game.stopAllMusic();
            game.playMusic(0, 1);
        }


        loadImages();

        try {
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            }
        } catch (Exception e) {
        }

        running = true;

        try {
            synchronized (this) {
                notify();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases images and sets running false, so run() waits until the next showNotify.
     */
    public final void hideNotify() {
        game.stopPlayer(1);
        unloadImages();
        System.gc();
        running = false;
        game.isMusicPlaying();
    }

// This method will be called when the image has to be painted
    public final void paint(Graphics g) {

        ObbeVia2.idle();

        try {
            g.setFont(font);
            int line = 0;

            if (background != null) {
                g.drawImage(background, 0, 0, anchor);
            } else {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, screenWidth, screenHeight);
            }

            g.setColor(0xffffff);

            if (itemCount <= 0) {
                g.drawString("No Data", (screenWidth - font.stringWidth("No Data")) / 2 + 1, listTop, anchor);
            } else {
                // line counts the rows drawn, so each row is placed relative to listTop regardless
                // of firstVisible.
                for (int i = firstVisible; i <= lastVisible; i++) {
                    if (selectedIndex == i) {
                        if (frameCounter % 4 == 0) {
                            blinkCounter++;
                        }

                        // The selected button is left-anchored at the centre minus half its width
                        // and the others use HCENTER, so both are centred; text is centred by its
                        // bitmap-font width.
                        g.drawImage(buttonSelected, (game.initialX / 2) - (buttonSelected.getWidth() / 2), listTop + line * itemSpacing, Graphics.TOP | Graphics.LEFT);
                        BitmapFont.drawString(g, items[i], (game.initialX - BitmapFont.stringWidth(items[i])) / 2, listTop + (line * itemSpacing) + textOffset, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(buttonUnselected, (game.initialX / 2), listTop + line * itemSpacing, Graphics.TOP | Graphics.HCENTER);
                        BitmapFont.drawString(g, items[i], (game.initialX - BitmapFont.stringWidth(items[i])) / 2, listTop + (line * itemSpacing) + textOffset, Graphics.TOP | Graphics.LEFT);
                    }

                    line++;
                }

            }


        } catch (Exception e) {
        }

        // Reached even when row drawing threw, for example on a null button image, so labels and
        // doors are still drawn.
        g.setColor(0, 0, 0);

        // Only the labels SELECT, PLAY, BACK and EXIT, in any letter case, are shown; other
        // command labels draw nothing.
        if (leftCommand != null) {
            if (leftCommand.getLabel().toUpperCase().equals("SELECT")) {
                BitmapFont.drawString(g, "Select", 2, game.initialY - 20, Graphics.TOP | Graphics.LEFT);
            } else if (leftCommand.getLabel().toUpperCase().equals("PLAY")) {
                BitmapFont.drawString(g, "Play", 2, game.initialY - 20, Graphics.TOP | Graphics.LEFT);
            }
        }

        if (showScores == true) {
            drawScores(g);
        }

        if (rightCommand != null) {
            if (rightCommand.getLabel().toUpperCase().equals("BACK")) {
                BitmapFont.drawString(g, "Back", (game.initialX - BitmapFont.stringWidth("Back")) - 2, game.initialY - 20, Graphics.TOP | Graphics.LEFT);
            } else if (rightCommand.getLabel().toUpperCase().equals("EXIT")) {
                BitmapFont.drawString(g, "Exit", (game.initialX - BitmapFont.stringWidth("Exit")) - 2, game.initialY - 20, Graphics.TOP | Graphics.LEFT);
            }
        }


        // The doors are drawn over the list on every paint, and each paint also advances their
        // slide.
        drawDoors(g, menuOpen);

        // Drawn last, so when showDetail is set the background image covers everything above.
        if (showDetail == true) {
            drawBackground(g);
        }
    }

    public final void removeCommand(Command command) {
        if (command == leftCommand) {
            leftCommand = null;
        } else {
            if (command == rightCommand) {
                rightCommand = null;
            }
        }
    }

    /**
     * BACK, CANCEL and EXIT commands take the right slot and all others take the left. Each slot
     * holds one command, so adding a second one replaces the first.
     */
    public final void addCommand(Command command) {
        int commandType;

        if ((commandType = command.getCommandType()) == Command.BACK || commandType == Command.CANCEL || commandType == Command.EXIT) {
            rightCommand = command;
        } else {
            leftCommand = command;
        }
    }

    public final void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    /**
     * The visible window grows by one row per added item until it holds visibleRows rows.
     */
    public final void addItem(String item) {
        items[itemCount] = item;
        itemCount++;

        if ((lastVisible - firstVisible < visibleRows - 1) && (lastVisible < itemCount - 1)) {
            lastVisible++;
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Shifts later items down and clears the vacated last slot; an out-of-range index is ignored.
     */
    public final void removeItem(int index) {
        if (index < itemCount && itemCount > 0) {
            for (int i = index; i < itemCount - 1; i++) {
                items[i] = items[i + 1];
            }

            items[itemCount - 1] = null;
            itemCount--;

            // If the selection now points past the end, it moves back one only when it was not 0
            // and was the last visible row; updateScroll then clamps the window.
            if (selectedIndex >= itemCount) {
                if (selectedIndex != 0) {
                    if (lastVisible == selectedIndex) {
                        selectedIndex--;
                    }
                }
            }

            updateScroll();
        }
    }

    public final void clearItems() {
        // Removing from the end means no items are shifted at any step.
        for (int i = itemCount - 1; i >= 0; i--) {
            removeItem(i);
        }
    }

    private void loadImages() {
        // Images load only when missing and share one try block, so a failed load skips the ones
        // after it.
        try {
            if (background == null) {
                background = Image.createImage("/menuback.jpg");
            }

            if (doorLeft == null) {
                doorLeft = Image.createImage("/door1.png");
            }

            if (doorRight == null) {
                doorRight = Image.createImage("/door2.png");
            }

            if (buttonUnselected == null) {
                buttonUnselected = Image.createImage("/button_unselect.png");
            }

            if (buttonSelected == null) {
                buttonSelected = Image.createImage("/button_select.png");
            }

            if (selectIcon == null) {
                selectIcon = Image.createImage("/select.png");
            }

            if (backIcon == null) {
                backIcon = Image.createImage("/back.png");
            }

            if (exitIcon == null) {
                exitIcon = Image.createImage("/exit.png");
            }

            if (playIcon == null) {
                playIcon = Image.createImage("/playbtn.png");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The door images and backIcon are kept; the others are reloaded by loadImages on the next
     * showNotify.
     */
    private void unloadImages() {
        try {
            background = null;
            buttonUnselected = null;
            buttonSelected = null;
            selectIcon = null;
            exitIcon = null;
            playIcon = null;
        } catch (Exception e) {
        }
    }

    private void drawBackground(Graphics g) {
        if (background != null) {
            g.drawImage(background, 0, 0, 0);
        }
    }

    /**
     * The y position, held in x, starts at listTop: the header is at listTop + 10, the rule at +
     * 30, and one row per score every 20 pixels from + 40. Each row reads names[a], and names is
     * created with 5 entries. Any exception ends drawing silently.
     */
    private void drawScores(Graphics g) {
        try {
            int x = listTop;

            if (background != null) {
                g.drawImage(background, 0, 0, 0);
            }

            x += 10;

            if (scores.length >= 1) {
                BitmapFont.drawString(g, "NAME", GameConstants.SCREEN_WIDTH / 4, x, 0);
                BitmapFont.drawString(g, "SCORE", GameConstants.SCREEN_WIDTH / 2, x, 0);
                g.setColor(0xffffff);
                x += 20;
                g.drawLine(0, x, GameConstants.SCREEN_WIDTH, x);
                g.setColor(254, 241, 49);
                x += 10;

                for (int a = 0; a < scores.length; a++) {
                    BitmapFont.drawString(g, names[a] + "", GameConstants.SCREEN_WIDTH / 4, x, 0);
                    BitmapFont.drawString(g, scores[a] + "", GameConstants.SCREEN_WIDTH / 2, x, 0);
                    x += 20;
                }
            } else {
                BitmapFont.drawString(g, "NO SCORE", GameConstants.SCREEN_WIDTH / 2, x, Graphics.TOP | Graphics.HCENTER);
            }

        } catch (Exception e) {
        }
    }

    // Slides the doors open or shut; once shut, the select command is fired
    private void drawDoors(Graphics g, boolean doorOpen) {
        // Example with a 100-pixel door: opening from 0 steps -15, -30 and on to -105 over seven
        // paints, and the next paint clears transitioning. Closing steps back to 0 the same way,
        // after which the select command is sent on each paint while menuOpen stays false, to
        // listener if set and otherwise to selectListener.
        transitioning = true;

        if (doorOpen) {
            if (slideOffset >= -doorLeft.getWidth()) {
                slideOffset -= 15;
            } else {
                transitioning = false;
            }
        } else {
            if (slideOffset < 0) {
                slideOffset += 15;

                if (slideOffset > -20) {
                }
            } else {
                if (listener != null) {
                    listener.commandAction(List.SELECT_COMMAND, this);
                } else if (selectListener != null) {
                    selectListener.commandAction(List.SELECT_COMMAND, this);
                }
            }
        }

        // At offset 0, doorRight starts at the left edge and doorLeft ends at the right edge; a
        // negative offset pushes both outward by the same amount.
        g.drawImage(doorRight, slideOffset, 0, 0);
        g.drawImage(doorLeft, (-slideOffset + getWidth()) - doorLeft.getWidth(), 0, 0);
    }
}
