/*
 * Base class for moving game objects: it holds the position, health, animation and lifecycle
 * fields that subclasses drive through their own update and paint. The static members manage
 * shared images in Game.images. buildImageCache loads whichever slots are still null and cuts
 * pashaFrame, and clearImageCache nulls most slots so the next build reloads them.
 * getDirection8Way picks a Projectile direction code from a point toward the player.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Sprite {
    /**
     * Leftmost third of the IMG_PASHA strip at full height; it is recut on each buildImageCache
     * call that gets that far.
     */
    public static Image pashaFrame;
    public int x, y;
    public int health = 1;
    public int lastX = -1;
    public int lastY = -1;
    /**
     * These come from IMG_FIRE_UP's size, not from pashaFrame.
     */
    public static int pashaFrameWidth;
    public static int pashaFrameHeight;
    public boolean isAlive;
    public int animationFrame;
    public int animDelay;
    public int lifeCycleStage = 0;
    public int collisionRadius = 8;
    public int deathTimer = 0;
    public int respawnDelay = 5;
    // position, kind, size, aim and update counter of the enemies
    public int posX, posY;
    public int type;
    public int direction;
    public int spriteWidth, spriteHeight;
    public int tick;
    public int imageWidth, imageHeight;
    // true once the sprite is finished (left behind, killed, destroyed): the game drops it
    public boolean done;
    // Enemy2: spawn point, movement (walk, jump, fall) and jump phase
    public int spawnX, spawnY;
    public int moveState, jumpPhase;

    /**
     * Loads only empty slots, so repeated calls reuse images already present, and game set 3 also
     * gets the jeep and the killer tank. Any exception is swallowed and skips every load after it.
     */
    public static void buildImageCache() {
        try {
            switch (Game.currentGameSet) {
                case 3: {
                    if (Game.images[GameConstants.IMG_JEEP] == null) {
                        Game.images[GameConstants.IMG_JEEP] = Image.createImage("/jeep.png");
                    }
                    if (Game.images[GameConstants.IMG_KILLER_TANK] == null) {
                        Game.images[GameConstants.IMG_KILLER_TANK] = Image.createImage("/killer_tank.png");
                    }
                    break;
                }
            }
            if (Game.images[GameConstants.IMG_FIREUP_BASE] == null) {
                Game.images[GameConstants.IMG_FIREUP_BASE] = Image.createImage("/fireupbase.png");
            }
            if (Game.images[GameConstants.IMG_TANK] == null) {
                Game.images[GameConstants.IMG_TANK] = Image.createImage("/tank.png");
            }
            if (Game.images[GameConstants.IMG_POWER] == null) {
                Game.images[GameConstants.IMG_POWER] = Image.createImage("/power_2.png");
            }
            if (Game.images[GameConstants.IMG_PASHA] == null) {
                Game.images[GameConstants.IMG_PASHA] = Image.createImage("/pasha.png");
            }
            // Cleared first so that the cut always comes from the IMG_PASHA now cached; for
            // example, a 90-wide strip gives a 30-wide frame.
            Sprite.pashaFrame = null;
            if (Sprite.pashaFrame == null) {
                Sprite.pashaFrame = Image.createImage(Game.images[GameConstants.IMG_PASHA], 0, 0, Game.images[GameConstants.IMG_PASHA].getWidth() / 3, Game.images[GameConstants.IMG_PASHA].getHeight(), 0);
            }
            if (Game.images[GameConstants.IMG_FIRE_UP] == null) {
                Game.images[GameConstants.IMG_FIRE_UP] = Image.createImage("/fire_up.png");
            }
            if (Game.images[GameConstants.IMG_BUBBLE] == null) {
                Game.images[GameConstants.IMG_BUBBLE] = Image.createImage("/bubble.png");
            }
            Sprite.pashaFrameWidth = Game.images[GameConstants.IMG_FIRE_UP].getWidth();
            Sprite.pashaFrameHeight = Game.images[GameConstants.IMG_FIRE_UP].getHeight();
            // A separate Image loaded from the same file as IMG_FIRE_UP.
            if (Game.images[GameConstants.IMG_FIRE_UP_ALT] == null) {
                Game.images[GameConstants.IMG_FIRE_UP_ALT] = Image.createImage("/fire_up.png");
            }
        }
        catch (Exception ex) {}
    }

    public abstract void update();

    public abstract void paint(final Graphics graphics);

    // maps the offset from the player to one of 8 direction indices
    public static int getDirection8Way(final int x, final int y) {
        // dx is screenX minus x + scrollX and dy is y minus screenY, so the result heads from the
        // point toward the player. A shallow offset (|dx| at least 2|dy|) gives 5 when dx > 0 and
        // 7 otherwise; a steep one gives 4 when dy >= 0 and 6 otherwise; the rest are diagonals.
        // For example, dx 20, dy 5 gives 5, and dx 6, dy -5 gives 1. Each sign pair ends in an
        // unconditional branch, so -1 is never returned.
        int dx = -(x + (Game.scrollX - PlayerSprite.screenX));
        int dy = y - PlayerSprite.screenY;
        int direction = -1;
        if (dy >= 0 && dx <= 0 && Math.abs(dx) >= 2 * Math.abs(dy)) {
            direction = 7;
        } else if (dy >= 0 && dx <= 0 && 2 * Math.abs(dx) <= Math.abs(dy)) {
            direction = 4;
        } else if (dy >= 0 && dx <= 0) {
            direction = 3;
        } else if (dy >= 0 && dx >= 0 && 2 * Math.abs(dx) <= Math.abs(dy)) {
            direction = 4;
        } else if (dy >= 0 && dx >= 0 && Math.abs(dx) >= 2 * Math.abs(dy)) {
            direction = 5;
        } else if (dy >= 0 && dx >= 0) {
            direction = 0;
        } else if (dy <= 0 && dx <= 0 && 2 * Math.abs(dx) <= Math.abs(dy)) {
            direction = 6;
        } else if (dy <= 0 && dx <= 0 && Math.abs(dx) >= 2 * Math.abs(dy)) {
            direction = 7;
        } else if (dy <= 0 && dx <= 0) {
            direction = 2;
        } else if (dy <= 0 && dx >= 0 && 2 * Math.abs(dx) <= Math.abs(dy)) {
            direction = 6;
        } else if (dy <= 0 && dx >= 0 && Math.abs(dx) >= 2 * Math.abs(dy)) {
            direction = 5;
        } else if (dy <= 0 && dx >= 0) {
            direction = 1;
        }
        return direction;
    }

    public boolean isFinished() {
        return false;
    }

    public boolean collidesWith(final Projectile projectile) {
        return false;
    }

    /**
     * IMG_JEEP, IMG_KILLER_TANK and IMG_POWER are kept. Any exception while clearing is swallowed.
     */
    public static void clearImageCache() {
        try {
            Game.images[GameConstants.IMG_TANK] = null;
            Game.images[GameConstants.IMG_PASHA] = null;
            Game.images[GameConstants.IMG_LEVEL_SPRITE] = null;
            Game.images[GameConstants.IMG_FIRE_UP] = null;
            Game.images[GameConstants.IMG_BUBBLE] = null;
            Game.images[GameConstants.IMG_LEVEL_EFFECT] = null;
            Game.images[GameConstants.IMG_FIREUP_BASE] = null;
            Game.images[GameConstants.IMG_FIRE_UP_ALT] = null;
        }
        catch (Exception ex) {}
    }
}
