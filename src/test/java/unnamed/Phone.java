package unnamed;

import com.obbevia.ObbeVia2;

import java.io.File;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator, headless, with its record stores in
 * files under user.home (target/phone), and presses its keys the way the
 * emulator's keypad does.
 */
public final class Phone {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public final ObbeVia2 midlet;

    private Phone(ObbeVia2 midlet) {
        this.midlet = midlet;
    }

    /** Starts the MIDlet as a new start of the phone does; the record stores stay. */
    public static Phone start() {
        // a new start begins with the classes' first values
        Game.level = 1;
        ObbeVia2.hasSavedGame = false;
        // The MIDlet from an earlier start in the same JVM is kept, so the wait below takes only a
        // new instance.
        final Object before = MIDletBridge.getCurrentMIDlet();
        // The emulator runs on its own thread so that this method can poll for the MIDlet and
        // return while the emulator keeps running.
        new Thread() {
            public void run() {
                // With the system class loader, the MIDlet uses the same classes the tests read,
                // so Game's and PlayerSprite's statics are shared.
                Headless.main(new String[] {"-d", "org/microemu/device/resizable/device.xml", "--resizableDevice", "240", "400",
                        "--rms", "file", "--appclassloader", "system", "com.obbevia.ObbeVia2"});
            }
        }.start();
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof ObbeVia2 && MIDletBridge.getCurrentMIDlet() != before
                        && ((ObbeVia2) MIDletBridge.getCurrentMIDlet()).infoForm != null, 20000);
        return new Phone((ObbeVia2) MIDletBridge.getCurrentMIDlet());
    }

    /** Starts the MIDlet with no saved data. */
    public static Phone fresh() {
        // The whole .microemulator folder is removed, not only the record stores. listFiles gives
        // null for a file or a missing folder, which ends the recursion.
        deleteStores(new File(System.getProperty("user.home"), ".microemulator"));
        return start();
    }

    /** Starts the MIDlet with no saved data and waits for the main menu; the splash is cut short. */
    public static Phone startAtMenu() {
        final Phone phone = fresh();
        phone.midlet.loader.thread.interrupt();
        waitFor("the main menu", new Condition() {
            public boolean holds() {
                // An interrupt is sent on every poll, not once, because Java clears the flag when
                // a wait throws, so a later wait of the splash would run in full.
                phone.midlet.loader.thread.interrupt();
                return phone.menuOpen();
            }
        }, 20000);
        return phone;
    }

    /** Whether the menu shows with its doors open. */
    public boolean menuOpen() {
        ListScreen menu = midlet.menuScreen;
        return current() == menu && menu.menuOpen && !menu.transitioning && menu.slideOffset < 0;
    }

    public void waitForMenu() {
        waitFor("the menu", () -> menuOpen(), 10000);
    }

    private static void deleteStores(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteStores(files[i]);
        }
        file.delete();
    }

    public Displayable current() {
        return ObbeVia2.display.getCurrent();
    }

    /** Presses and releases a key; returns once the screen has handled it. */
    public void press(int key) {
        hold(key);
        release(key);
    }

    public void hold(int key) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
        run(() -> { });
    }

    public void release(int key) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(key);
        run(() -> { });
    }

    /** Moves to the menu item with that label and selects it; waits for the doors. */
    public void choose(final String label) {
        final ListScreen menu = midlet.menuScreen;
        waitForMenu();
        // At most itemCount presses, so a missing label ends in the error below instead of going
        // round the list forever.
        for (int i = 0; i < menu.itemCount && !label.equals(menu.items[menu.selectedIndex]); i++) {
            press(DOWN);
        }
        if (!label.equals(menu.items[menu.selectedIndex])) {
            throw new AssertionError("no item " + label);
        }
        press(FIRE);
        waitFor("the doors after " + label, () -> menu.menuOpen, 10000);
    }

    /** From the main menu: New Game, then that level of the Level list; waits for John to land. */
    public void startLevel(int level) {
        // The label's case depends on hasSavedGame.
        choose(ObbeVia2.hasSavedGame ? "New game" : "New Game");
        choose("Level " + level);
        waitFor("John on the ground", () -> current() == Game.instance && Game.gameState == 102 && PlayerSprite.state == 2, 10000);
    }

    /** No more enemies come in: John is alone on the map. */
    public void quiet() {
        run(() -> {
            Game.instance.enemies.removeAllElements();
            // Moving the cursor past the last entry stops further entries from being read.
            Game.instance.levelData.cursor = Game.instance.levelData.entries.length;
        });
    }

    /** Puts John, standing, at x of the map with the view scrolled to scroll. */
    public void put(int x, int y, int scroll) {
        run(() -> {
            Game.scrollX = scroll;
            // Map x to screen x: put(1560, 220, -1500) gives screenX 60.
            PlayerSprite.screenX = x + scroll;
            PlayerSprite.screenY = y;
            PlayerSprite.state = 2;
        });
    }

    /** Runs code on the event thread, between two frames of the game, and waits for it. */
    public void run(final Runnable code) {
        // An array, because the inner class can only read effectively final locals.
        final boolean[] done = new boolean[1];
        ObbeVia2.display.callSerially(new Runnable() {
            public void run() {
                code.run();
                done[0] = true;
            }
        });
        // Must not be called on the event thread itself: the queued code could not run until this
        // returns, so it would time out after 10 s.
        waitFor("the event thread", () -> done[0], 10000);
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(String what, Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // A condition already true returns at once; the deadline is checked only after a failed
        // check, with polls 20 ms apart.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (John: state " + PlayerSprite.state
                        + ", x " + PlayerSprite.screenX + ", y " + PlayerSprite.screenY + ", scroll " + Game.scrollX + ")");
            }
            sleep(20);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
