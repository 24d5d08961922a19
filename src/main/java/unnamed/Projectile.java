/*
 * Moves and draws one shot. Each projectile keeps a position, a per-update velocity built from its
 * type and one of eight direction codes, and the Hittable that fired it. The constructor or a
 * reset overload sets the velocity, and the resets also clear dead, so one object can be fired
 * again. update retires the shot through source.hit() once it leaves the range around the scroll
 * position and otherwise moves it; PlayerSprite's weapon and pose can slow or freeze every shot.
 * paint chooses the image by type.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Projectile
{
    public int x;
    public int y;
    /**
     * Per-axis step for the straight directions 4–7.
     */
    private int straightSpeedX;
    private int straightSpeedY;
    /**
     * Per-axis step for the diagonals 0–3; both axes move by the full value, so a diagonal shot
     * covers more ground per update than a straight one with the same setting.
     */
    private int horizOffset;
    private int vertOffset;
    /**
     * Added to x and y on each moving update; y grows downward on the canvas, so a negative speedY
     * moves up.
     */
    private int speedX;
    private int speedY;
    /**
     * Picks the speed set in reset and the image in paint; values other than 1–6 and 8 draw
     * nothing.
     */
    public int type;
    /**
     * Set from Game.defaultImage for default types, and in paint from the shot image for types 5,
     * 6 and 8.
     */
    public int imageWidth;
    public int imageHeight;
    public boolean dead = false;
    /**
     * Receives hit() when the shot leaves range; the four-argument reset keeps the previous
     * source.
     */
    public Hittable source;
    /**
     * Both start null; paint draws them for types 2 and 4.
     */
    public static Image bulletImage;
    public static Image flameImage;
    
    static {
        Projectile.bulletImage = null;
        Projectile.flameImage = null;
    }
    
    private final int range_x = GameConstants.RANGE_X;
    private final int range_y = GameConstants.RANGE_Y;
    
    // 8-way direction of travel
    public int direction = 0;
    
    public Projectile(final int type, final int x, final int y, final int direction, final Hittable source) {
        this.x = x;
        this.y = y;
        this.source = source;
        this.type = type;
        this.direction = direction;
        // A null Game.defaultImage throws in the default case before any speed is set. The
        // exception is swallowed, so the speeds stay 0 and the shot stays put until reset.
        try {
            switch (type) {
                case 1: {
                    // A type-1 shot built here starts dead, and update skips it until a reset
                    // revives it.
                    this.dead = true;
                    this.straightSpeedX = 5;
                    this.straightSpeedY = 5;
                    this.horizOffset = 5;
                    this.vertOffset = 5;
                    break;
                }
                default: {
                    this.imageWidth = Game.defaultImage.getWidth();
                    this.imageHeight = Game.defaultImage.getHeight();
                    this.straightSpeedX = 5;
                    this.straightSpeedY = 5;
                    this.horizOffset = 5;
                    this.vertOffset = 5;
                    break;
                }
            }
        }
        catch (Exception ex) {}
        // Directions: 0 up-right, 1 down-right, 2 down-left, 3 up-left, 4 up, 5 right, 6 down, 7
        // left. Fresh fields are 0, so cases 4 and 6 need not clear speedX, and an unknown
        // direction gives no velocity.
        switch (direction) {
            case 0: {
                this.speedX = this.horizOffset;
                this.speedY = -this.vertOffset;
                break;
            }
            case 1: {
                this.speedX = this.horizOffset;
                this.speedY = this.vertOffset;
                break;
            }
            case 2: {
                this.speedX = -this.horizOffset;
                this.speedY = this.vertOffset;
                break;
            }
            case 3: {
                this.speedX = -this.horizOffset;
                this.speedY = -this.vertOffset;
                break;
            }
            case 4: {
                this.speedY = -this.straightSpeedY;
                break;
            }
            case 5: {
                this.speedX = this.straightSpeedX;
                this.speedY = 0;
                break;
            }
            case 6: {
                this.speedY = this.straightSpeedY;
                break;
            }
            case 7: {
                this.speedX = -this.straightSpeedX;
                this.speedY = 0;
                break;
            }
        }
    }
    
    /**
     * The bounds checks run before the move, so a shot can stand one step past the range until the
     * next call retires it.
     */
    public final void update() {
        if (this.dead) {
            return;
        }
        // Retires the shot when x - |scrollX| leaves 0..range_x or y - |scrollY| leaves
        // 0..range_y. Example: scrollX = -40 and x = 30 give -10, so source.hit() runs and dead is
        // set.
        if (this.x - Math.abs(Game.scrollX) > this.range_x || this.x - Math.abs(Game.scrollX) < 0 || this.y - Math.abs(Game.scrollY) > this.range_y || this.y - Math.abs(Game.scrollY) < 0) {
            this.source.hit();
            this.dead = true;
            return;
        }
        // This differs from the first test when scrollX is positive. For example, scrollX = 40 and
        // x = range_x - 10 pass above but give range_x + 30 here, so the shot is retired.
        if (Math.abs(this.x + Game.scrollX) > this.range_x) {
            this.source.hit();
            this.dead = true;
            return;
        }

        // With weapon 1 the player's pose gates every shot. Poses 0–4 and 6 move freely, and a
        // pose outside 0–7 freezes the shot.
        if (PlayerSprite.weapon == 1) {
            switch (PlayerSprite.pose) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 6: {
                    this.x += this.speedX;
                    this.y += this.speedY;
                    break;
                }
                // In pose 5, y steps every frame only when savedPose is 4; otherwise it steps on
                // every third frameTick. For example, speedY = -6 over three frames moves y by -6
                // instead of -18.
                case 5: {
                    if (PlayerSprite.savedPose == 4) {
                        this.y += this.speedY;
                    } else if (Game.frameTick % 3 == 0) {
                        this.y += this.speedY;
                    }
                    this.x += this.speedX;
                    break;
                }
                case 7: {
                    if (Game.frameTick % 3 == 0) {
                        this.y += this.speedY;
                    }
                    this.x += this.speedX;
                    break;
                }
            }
        } else {
            this.x += this.speedX;
            this.y += this.speedY;
        }
    }
    
    /**
     * Anchor 3 is HCENTER|VCENTER, so drawImage centres each image on x, y.
     */
    public final void paint(final Graphics graphics) {
        switch (this.type) {
            case 1: {
                graphics.drawImage(Game.playerShotImage, this.x, this.y, 3);
                break;
            }
            case 2: {
                graphics.drawImage(Projectile.bulletImage, this.x, this.y, 3);
                break;
            }
            case 3: {
                graphics.drawImage(Game.defaultImage, this.x, this.y, 3);
                break;
            }
            case 4: {
                graphics.drawImage(Projectile.flameImage, this.x, this.y, 3);
                break;
            }
            case 5: {
                // IMG_SHOT_DIRECTIONS is used as a row of four equal frames: 0 for directions 5
                // and 7, 1 for 4 and 6, 2 for 0 and 2, and 3 for 1 and 3. drawFrame gets source x
                // frame × width / 4 and width / 4; for example, a 64-wide strip with direction 1
                // gives source x 48 and width 16.
                this.imageWidth = Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4;
                this.imageHeight = Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getHeight();
                switch (this.direction) {
                    case 0:
                    case 2: {
                        Game.drawFrame(graphics, this.x, this.y, Game.images[GameConstants.IMG_SHOT_DIRECTIONS], 2 * Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, 0, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getHeight());
                        break;
                    }
                    case 1:
                    case 3: {
                        Game.drawFrame(graphics, this.x, this.y, Game.images[GameConstants.IMG_SHOT_DIRECTIONS], 3 * Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, 0, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getHeight());
                        break;
                    }
                    case 4:
                    case 6: {
                        Game.drawFrame(graphics, this.x, this.y, Game.images[GameConstants.IMG_SHOT_DIRECTIONS], 1 * Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, 0, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getHeight());
                        break;
                    }
                    case 5:
                    case 7: {
                        if (Game.images[GameConstants.IMG_SHOT_DIRECTIONS] != null) {
                            Game.drawFrame(graphics, this.x, this.y, Game.images[GameConstants.IMG_SHOT_DIRECTIONS], 0 * Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, 0, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getHeight());
                        }
                        break;
                    }
                }
                break;
            }
            case 6: {
                this.imageWidth = Game.images[GameConstants.IMG_SHOT_ROUND].getWidth();
                this.imageHeight = Game.images[GameConstants.IMG_SHOT_ROUND].getHeight();
                graphics.drawImage(Game.images[GameConstants.IMG_SHOT_ROUND], this.x, this.y, 3);
                break;
            }
            case 8: {
                // Frames are chosen as for type 5, except that directions 4 and 6 draw
                // IMG_SHOT_VERTICAL centred, and the stored height is twice that image's.
                this.imageWidth = Game.images[GameConstants.IMG_SHOT_VERTICAL].getWidth();
                this.imageHeight = Game.images[GameConstants.IMG_SHOT_VERTICAL].getHeight() * 2;
                switch (this.direction) {
                    case 0:
                    case 2: {
                        Game.drawFrame(graphics, this.x, this.y, Game.images[GameConstants.IMG_SHOT_DIRECTIONS], 2 * Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, 0, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getHeight());
                        break;
                    }
                    case 1:
                    case 3: {
                        Game.drawFrame(graphics, this.x, this.y, Game.images[GameConstants.IMG_SHOT_DIRECTIONS], 3 * Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, 0, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getHeight());
                        break;
                    }
                    case 4:
                    case 6: {
                        if (Game.images[GameConstants.IMG_SHOT_VERTICAL] != null) {
                            graphics.drawImage(Game.images[GameConstants.IMG_SHOT_VERTICAL], this.x, this.y, 3);
                        }
                        break;
                    }
                    case 5:
                    case 7: {
                        Game.drawFrame(graphics, this.x, this.y, Game.images[GameConstants.IMG_SHOT_DIRECTIONS], 0 * Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, 0, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getWidth() / 4, Game.images[GameConstants.IMG_SHOT_DIRECTIONS].getHeight());
                        break;
                    }
                }
                break;
            }
        }
    }
    
    public final void reset(final int type, final int x, final int y, final int direction, final Hittable source) {
        this.source = source;
        this.reset(type, x, y, direction);
    }
    
    /**
     * Revives a shot: it sets position, type and direction, picks the per-type speeds, then builds
     * the velocity. Nothing is caught here, so a default type with a null Game.defaultImage throws
     * to the caller.
     */
    public final void reset(final int type, final int x, final int y, final int direction) {
        this.direction = direction;
        this.x = x;
        this.y = y;
        this.type = type;
        this.dead = false;
        switch (this.type) {
            // Type 1 steps 7 per axis diagonally but 5 straight; for example, direction 0 gives
            // speedX 7 and speedY -7.
            case 1: {
                this.straightSpeedX = 5;
                this.straightSpeedY = 5;
                this.horizOffset = 7;
                this.vertOffset = 7;
                break;
            }
            case 5: {
                this.straightSpeedX = 6;
                this.straightSpeedY = 6;
                this.horizOffset = 6;
                this.vertOffset = 6;
                break;
            }
            case 6: {
                this.straightSpeedX = 6;
                this.straightSpeedY = 6;
                this.horizOffset = 6;
                this.vertOffset = 6;
                break;
            }
            case 8: {
                this.straightSpeedX = 6;
                this.straightSpeedY = 6;
                this.horizOffset = 6;
                this.vertOffset = 6;
                break;
            }
            default: {
                this.imageWidth = Game.defaultImage.getWidth();
                this.imageHeight = Game.defaultImage.getHeight();
                this.straightSpeedX = 5;
                this.straightSpeedY = 5;
                this.horizOffset = 5;
                this.vertOffset = 5;
                break;
            }
        }
        
        // Cases 4 and 6 zero speedX here because a reused object may hold an old value. An unknown
        // direction keeps the previous velocity.
        switch (direction) {
            case 0: {
                this.speedX = this.horizOffset;
                this.speedY = -this.vertOffset;
                break;
            }
            case 1: {
                this.speedX = this.horizOffset;
                this.speedY = this.vertOffset;
                break;
            }
            case 2: {
                this.speedX = -this.horizOffset;
                this.speedY = this.vertOffset;
                break;
            }
            case 3: {
                this.speedX = -this.horizOffset;
                this.speedY = -this.vertOffset;
                break;
            }
            case 4: {
                this.speedY = -this.straightSpeedY;
                this.speedX = 0;
                break;
            }
            case 5: {
                this.speedX = this.straightSpeedX;
                this.speedY = 0;
                break;
            }
            case 6: {
                this.speedY = this.straightSpeedY;
                this.speedX = 0;
                break;
            }
            case 7: {
                this.speedX = -this.straightSpeedX;
                this.speedY = 0;
                break;
            }
        }
    }
    
    /**
     * Fires with a caller-given velocity; the per-type speeds, the image size and the source stay
     * as they were.
     */
    public final void reset(final int type, final int x, final int y, final int direction, final int speedX, final int speedY) {
        this.dead = false;
        this.direction = direction;
        this.x = x;
        this.y = y;
        this.type = type;
        this.dead = false;
        this.speedX = speedX;
        this.speedY = speedY;
    }
}
