/*
 * Runs short-lived visual effects: a one-shot explosion (kind 0) and a bird (kind 2) that loops
 * its wing frames while drifting left until it leaves the view. Images live in the shared
 * Game.images slots, so loadEffectImages must run before a kind-2 effect is built or reset,
 * because both read the bird image width. The owner calls update then draw each tick and drops the
 * effect once done is set, while reset lets one instance be reused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Effect {
    private int kind;
    private int x;
    private int y;
    private int frame;
    private int age;
    public boolean done;
    public int frameWidth;
    /**
     * Ping-pong frame order 0..9..0, so the bird steps forward and back through ten columns over
     * 19 ticks.
     */
    private int[] frameOffsets;

    /**
     * Loads each image only if its slot is still empty; a load failure is swallowed and leaves
     * that slot null.
     */
    public static void loadEffectImages() {
        try {
            if (Game.images[GameConstants.imgExplosion] == null) {
                Game.images[GameConstants.imgExplosion] = Image.createImage("/explosion1.png");
            }
            if (Game.images[GameConstants.imgBird] == null) {
                Game.images[GameConstants.imgBird] = Image.createImage("/bird_animation.png");
            }
        } catch (Exception ex) {
        }
    }

    public Effect(int kind, int x, int y) {
        this.frame = 0;
        this.age = 0;
        this.done = false;
        this.frameOffsets = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
        try {
            switch (kind) {
                case 2: {
                    this.frameWidth = Game.images[GameConstants.imgBird].getWidth() / 10;
                    break;
                }
            }
        }
        catch (Exception ex) {
        }
        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    public final void update() {
        ++this.age;
        switch (this.kind) {
            case 0: {
                // The frame advances every 5 ticks and wraps at 6, so the explosion ends after 6 ×
                // 5 = 30 ticks.
                if (this.age % 5 == 0) {
                    ++this.frame;
                    this.frame %= 6;
                    if (this.frame == 0) {
                        this.done = true;
                    }
                    break;
                }
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                ++this.frame;
                if (this.frame == this.frameOffsets.length) {
                    this.frame = 0;
                }
                this.x -= 5;
                // Done once the bird's right edge (x + frameWidth) lies left of the view's left
                // edge, |scrollX|.
                if (Math.abs(Game.scrollX) > this.x + this.frameWidth) {
                    this.done = true;
                }
                break;
            }
        }
    }

    public final void draw(final Graphics g) {
        switch (this.kind) {
            case 0: {
                g.setClip(this.x, this.y - 20, 45, 40);
                // Anchor 6 is VCENTER|LEFT; the 45 px clip window picks one column by shifting the
                // strip left by frame × 45.
                g.drawImage(Game.images[GameConstants.imgExplosion], this.x - this.frame * 45, this.y, 6);
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                g.setClip(this.x, this.y, 30, 30);
                g.drawImage(Game.images[GameConstants.imgBird], this.x - this.frameOffsets[this.frame] * 30, this.y, 20);
                break;
            }
        }
    }

    /**
     * Frame and age keep their current values, so a reused effect carries on from its last
     * animation position.
     */
    public final void reset(final int kind, final int x, final int y) {
        this.done = false;
        switch (kind) {
            case 2: {
                this.frameWidth = Game.images[GameConstants.imgBird].getWidth() / 10;
                break;
            }
        }
        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    public static void releaseEffectImages() {
        try {
            Game.images[GameConstants.imgExplosion] = null;
            Game.images[GameConstants.imgBird] = null;
        }
        catch (Exception ex) {
        }
    }
}
