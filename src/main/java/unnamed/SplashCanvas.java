/*
 * Shows a white screen with a centred logo, switches to a full-screen image after 1.5 seconds, and
 * asks the game object for the main menu 8 seconds later. showNotify starts music if sound is on,
 * loads both images and starts the timing thread once. hideNotify stops the music and drops the
 * images. The thread sets frontReady and repaints between its two sleeps.
 */
package unnamed;

import com.obbevia.ObbeVia2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Initial splash canvas.  Displays the game logo, then front.jpg, and
 * auto-advances to the main menu after a fixed delay.
 */
public final class SplashCanvas extends Canvas implements Runnable {

    private ObbeVia2 game;

    public Image frontImage;
    public Image logoImage;
    public boolean frontReady;
    public Thread thread;

    /**
     * run sets this as soon as it starts. Together with isAlive, it keeps showNotify from starting
     * the thread a second time, which Thread does not allow.
     */
    public boolean started;

    public SplashCanvas(ObbeVia2 game) {
        this.frontImage = null;
        this.logoImage  = null;
        this.started    = false;
        this.thread     = new Thread(this);

        this.setFullScreenMode(true);
        this.game = game;
        this.game.paintScreen(this);
    }

    // -----------------------------------------------------------------------
    //  Canvas lifecycle
    // -----------------------------------------------------------------------

    public final void showNotify() {
        try {
            if (this.game.soundOn) {
                this.game.stopAllMusic();
                this.game.playMusic(1, 2);
            }
            // Images are reloaded on every showNotify because hideNotify discards them. If loading
            // fails they stay null, and paint falls back to text.
            this.frontImage = Image.createImage("/front.jpg");
            this.logoImage  = Image.createImage("/logo.jpg");
        } catch (Exception e) {
        }
        if (!this.started && !this.thread.isAlive()) {
            this.thread.start();
        }
    }

    public final void hideNotify() {
        this.game.stopPlayer(2);
        this.frontImage = null;
        this.logoImage  = null;
    }

    // -----------------------------------------------------------------------
    //  Runnable
    // -----------------------------------------------------------------------

    public final void run() {
        this.started = true;
        try {
            Thread.sleep(1500L);
        } catch (InterruptedException ie) {
        }
        this.frontReady = true;
        this.repaint();
        try {
            Thread.sleep(8000L);
        } catch (InterruptedException ie) {
        }
        this.game.showMainMenu();
    }

    // -----------------------------------------------------------------------
    //  Rendering
    // -----------------------------------------------------------------------

    public final void paint(Graphics g) {
        ObbeVia2.idle();
        try {
            if (this.frontReady) {
                // Anchor 20 is TOP | LEFT.
                g.drawImage(this.frontImage, 0, 0, 20);
                return;
            }
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.game.initialX, this.game.initialY);
            // Anchor 3 is HCENTER | VCENTER, which centres the logo in the screen size given by
            // initialX/initialY.
            g.drawImage(this.logoImage,
                    this.game.initialX / 2,
                    this.game.initialY / 2,
                    3);
        } catch (Exception e) {
            // Reached when an image is null, because drawImage then throws NullPointerException.
            g.drawString("This is splash Screen", 0, this.game.initialY / 2,
                    20);
        }
    }
}
