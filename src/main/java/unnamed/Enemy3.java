/*
 * Runs one of three boss behaviours, chosen by type 101, 102 or 103, inside a sprite that the game
 * ticks, paints and tests against player shots. update advances the tick and registers the boss
 * with Game. On multiples of the tick it spawns Enemy2 minions and fires pooled projectiles
 * through fireVolley and fireShot, and it drives the type-102 sway through bob. collidesWith takes
 * one point from ammo[0] for each projectile inside the current body box. Once ammo[0] reaches
 * zero, update calls spawnDrop every tick to scatter effects until spawnCount passes 6, which sets
 * done and the static allDone flag.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Composite boss enemy.  Behaviour, rendering, and collision vary based
 * on the {@code type}:
 * <ul>
 *   <li>{@code type == 101} - level-1 boss (main sprite + leg)</li>
 *   <li>{@code type == 102} - level-2 dragon (horizontal sway + flame frames)</li>
 *   <li>{@code type == 103} - level-3 boss (4-column sheet + overlay)</li>
 * </ul>
 */
public final class Enemy3 extends Sprite implements Hittable {

    /**
     * Only bob changes this in the shown code. paint and collidesWith add it to the drawing and
     * hit-box x, and update adds it to the type-102 shot and minion origins, so shots and the hit
     * box follow the drawn sway.
     */
    public int offsetX;            // horizontal sway offset added to lastX when drawing
    /**
     * Nothing in this class changes it from 0. paint adds it for type 102, and collidesWith adds
     * it for types 102 and 103.
     */
    public int offsetY;            // vertical offset added to lastY when drawing

    // --- shared behaviour counters ----------------------------------------

    // --- dragon (type 102) animation / movement ---------------------------
    private int bobSteps;          // counts sway steps to toggle the horizontal direction
    /**
     * Starts true, but bob sets it to false on its first step because bobSteps is then 0, so the
     * first sway goes left.
     */
    public boolean movingRight;    // current horizontal sway direction in dragon mode
    /**
     * bob flips this between 0 and 1 every 20 ticks. paint draws the first flame image on 1 and
     * the second on 0.
     */
    private int frame;             // flame animation frame (0 or 1)

    // --- level-3 (type 103) state -----------------------------------------
    public int anchorX;            // sprite-sheet origin offset X
    /**
     * Together with anchorX (47 from the constructor), this offsets the type-103 sheet from
     * lastX/lastY for drawing, aiming and the hit box. The overlay image is drawn at lastX/lastY
     * without it.
     */
    public int anchorY;            // sprite-sheet origin offset Y
    /**
     * Each type-103 update sets this from the 8-way direction code: 3 for code 2, 2 for code 7,
     * and 0 otherwise. paint uses it to pick which quarter of the sheet is shown.
     */
    private int facing2;           // current frame column in the 4-column sheet
    /**
     * spawnDrop increments this on frameTick multiples of 10 while the body is dead. The boss
     * finishes on the increment that takes it to 7.
     */
    public int spawnCount;         // counts destruction steps before the boss is finished
    /**
     * Static, so all Enemy3 instances share its phase and it carries over from one boss to the
     * next. It flips on each attack check, and minions spawn only on checks where it ends up true.
     */
    public static boolean flashOn; // toggled every few ticks; gates minion spawns
    /**
     * Static, and nothing in this class clears it, so once set it stays true for any later boss.
     */
    public static boolean allDone; // set once the destruction sequence has finished

    // --- shared parts / attack tables --------------------------------------
    public int[] ammo;             // part hit points; ammo[0] is the body hit by shots
    /**
     * Advanced modulo 3 after every spread volley (fireVolley type 1). Consecutive spreads step
     * through patterns 0, 1 and 2, firing one shot, then two, then mostly three.
     */
    public int shotPattern;        // index into the three-slot pattern rotation (0-2)
    
    /**
     * pickSlot uses the raw nextInt(), which can be negative. spawnDrop uses nextInt(6), which
     * gives 0 to 5.
     */
    private Random rng;            // RNG used by pickSlot and spawnDrop

    // ---------------------------------------------------------------------------
    //  Constructor
    // ---------------------------------------------------------------------------

    public Enemy3(int type, int startX, int startY) {
        // Initialise counters
        this.offsetX = 0;
        this.spawnCount = 0;
        this.offsetY = 0;

        this.shotPattern = 0;
        this.movingRight = true;

        // Anchor coords used when drawing the level-3 sprite sheet
        this.anchorX   = 47;
        this.anchorY   = -25;
        this.rng       = new Random();
        this.bobSteps  = 0;
        this.facing2   = 0;
        this.frame     = 0;
        this.spawnCount = 0;

        // Apply constructor parameters to inherited fields
        this.type = type;
        // lastX/lastY are the drawing origin for paint, for the type-102/103 hit boxes and for
        // spawnDrop's x. posX/posY are the origin for shots, minions and the type-101 box. Both
        // pairs start at the spawn point, and nothing in this class moves them.
        this.lastX = startX;
        this.posX  = startX;
        this.lastY = startY;
        this.posY  = startY;

        // Three part hit points. Only ammo[0], the body, is decremented in this class, so the boss
        // takes 10 hits. ammo[1] and ammo[2] stay at 5 here.
        this.ammo = new int[]{10, 5, 5};
    }

    // ---------------------------------------------------------------------------
    //  Update  - dispatches per type
    // ---------------------------------------------------------------------------

    /**
     * Per-frame state update.  Dispatches to the appropriate sub-update
     * depending on the {@code type}.
     */
    public final void update() {
        // Every attack timer below is a modulus of tick, so the first attacks fire at tick 15 or
        // later, not at spawn.
        ++this.tick;

        // Register this enemy as the current boss
        if (Game.instance.bossId != 108) {
            Game.instance.bossId = 108;
            Game.instance.bossX = this.posX;
        }

        if (this.type == 101) {
            // Level-1 boss: attack checks every 20 ticks
            if (this.tick % 20 == 0) {
                // Flips on each 20-tick check. The nested tests pass only where tick is a multiple
                // of both moduli: 100, 200, and so on for the minion check and the first volley,
                // and 180, 360, and so on for the second.
                Enemy3.flashOn = !Enemy3.flashOn;
                if (Enemy3.flashOn && this.tick % 50 == 0) {
                    this.pickSlot(3);
                    // No new minions appear once the body is dead, even though the tick timers
                    // keep running.
                    if (this.ammo[0] > 0) {
                        Game.instance.enemies.addElement(
                                new Enemy2(3,
                                        this.posX + 10, (Game.scaleY * 4)));
                    }
                }
                if (this.tick % 50 == 0) {
                    // A spread volley with direction 7, whose velocities all have vx -5, fired
                    // from posX+scaleX, posY+scaleY*4.
                    this.fireVolley(1, 7, Game.scaleX, (Game.scaleY * 4));
                }
                if (this.tick % 45 == 0) {
                    // A type-2 single shot. On levels other than 2 it is kind 5 moving at (-2, 3)
                    // from posX, posY+scaleY.
                    this.fireVolley(2,
                            7, 0, Game.scaleY);
                }
            }
        } else if (this.type == 102) {
            // Level-2 dragon: attack checks every 15 ticks
            if (Game.images[GameConstants.imgBody] != null) {
                // The null check keeps the previous width while the body image is missing. The
                // width is used below to centre the minion and the shots.
                this.spriteWidth = Game.images[GameConstants.imgBody].getWidth();
            }
            if (this.tick % 15 == 0) {
                Enemy3.flashOn = !Enemy3.flashOn;
                // Reached only when tick is a multiple of 45, since 15 divides 45, and a minion
                // spawns only if flashOn is true after the flip.
                if (Enemy3.flashOn && this.tick % 45 == 0) {
                    this.pickSlot(3);
                    if (this.ammo[0] > 0) {
                        // The minion x is the body's horizontal centre including the current sway.
                        // For example, posX 500, width 60 and offsetX -70 give 500 + 30 - 70 =
                        // 460.
                        Game.instance.enemies.addElement(
                                new Enemy2(3,
                                        this.posX + this.spriteWidth / 2 + this.offsetX, (Game.scaleY * 4)));
                    }
                }
                // Inside the 15-tick check this fires at tick multiples of 120. Direction 6 gives
                // downward velocities (vy 5), and on level 2 fireShot replaces the passed y with
                // half the sprite height.
                if (this.tick % 40 == 0) {
                    System.out.println("dragon fire ");
                    this.fireVolley(1, 6,
                            this.spriteWidth / 2 + this.offsetX, Game.scaleY * 4);
                }
                // Fires at tick multiples of 105. On level 2 the type-2 shot is kind 8 moving
                // straight down at (0, 3).
                if (this.tick % 35 == 0) {
                    this.fireVolley(2, 6,
                            this.spriteWidth / 2 + this.offsetX, Game.scaleY);
                }
            }
            // bob acts only when Game.level is 2. It advances the flame frame and the sway.
            this.bob();
        } else if (this.type == 103) {
            // Level-3 boss: sheet column and shot offset follow the aim direction
            final int bodyOffX;
            final int bodyOffY;

            // The direction code comes from the sheet's drawn position, posX/posY plus the
            // anchors. Each case sets both the sheet column and the vertical offset used by the
            // aimed shot below.
            switch (getDirection8Way(this.posX + this.anchorX, this.posY + this.anchorY)) {
                case 2:
                    this.facing2 = 3;
                    bodyOffX = this.anchorX;
                    bodyOffY = -5;
                    break;
                case 3:
                    this.facing2 = 0;
                    bodyOffX = this.anchorX;
                    bodyOffY = -10;
                    break;
                case 7:
                    this.facing2 = 2;
                    bodyOffX = this.anchorX;
                    bodyOffY = -3;
                    break;
                // Any code other than 2, 3 or 7 shows column 0 with offset -8. Case 3 also shows
                // column 0 but uses offset -10.
                default:
                    this.facing2 = 0;
                    bodyOffX = this.anchorX;
                    bodyOffY = -8;
                    break;
            }

            if (Game.images[GameConstants.imgOverlay] != null) {
                // Here spriteWidth takes the overlay width. On level 3, collidesWith sets it to a
                // quarter of the sheet width, so the value in force depends on which ran last.
                this.spriteWidth = Game.images[GameConstants.imgOverlay].getWidth();
            }

            if (this.tick % 15 == 0) {
                // Aimed shot
                if (this.tick % 50 == 0) {
                    // A type-0 aimed shot at tick multiples of 150. Its direction is recomputed
                    // from lastX/lastY rather than posX/posY, and it starts at posX+anchorX,
                    // posY+bodyOffY.
                    this.fireVolley(0,
                            getDirection8Way(this.lastX + this.anchorX, this.lastY + this.anchorY),
                            bodyOffX, bodyOffY);
                }
                if (this.tick % 45 == 0) {
                    // At tick multiples of 45 two volleys fire together: a kind-6 single shot in
                    // direction 7 from posX, posY+scaleY, and a leftward spread from posX+scaleY,
                    // posY+scaleY.
                    this.fireVolley(4,
                            7, 0, Game.scaleY);
                    this.fireVolley(1,
                            7, Game.scaleY, Game.scaleY);
                }
            }

            // bob is called here too, but it does nothing unless Game.level is 2.
            this.bob();
        }

        // Run the destruction sequence once the body is depleted
        if (this.ammo[0] <= 0) {
            this.spawnDrop(0);
        }
    }

    /**
     * Advances the flame frame and the horizontal sway.  Only the
     * level-2 dragon moves this way.
     */
    private void bob() {
        // Keyed on Game.level rather than on type.
        switch (Game.level) {
            case 2: {
                // frame cycles 0, 1, 0 and so on, once per 20 ticks.
                if (this.tick % 20 == 0) {
                    ++this.frame;
                    this.frame %= 2;
                }
                // The sway moves 7 pixels every third frameTick. From bobSteps 0 it turns left and
                // steps 30 times to offsetX -210, then turns right at bobSteps 30 and steps back
                // to 0, so offsetX stays within -210 to 0.
                if (Game.frameTick % 3 == 0) {
                    if (this.bobSteps == 30) {
                        this.movingRight = true;
                    } else if (this.bobSteps == 0) {
                        this.movingRight = false;
                    }
                    if (!this.movingRight) {
                        ++this.bobSteps;
                        this.offsetX -= 7;   // move left
                        // The return ends this call after a left step. The right branch below is
                        // also guarded by movingRight.
                        return;
                    }
                    if (this.movingRight) {
                        --this.bobSteps;
                        this.offsetX += 7;   // move right
                    }
                }
                break;
            }
        }
    }

    // ---------------------------------------------------------------------------
    //  Rendering  - three styles
    // ---------------------------------------------------------------------------

    /**
     * Draws the enemy using the sprite variant selected by the current
     * {@code type}.
     *
     * @param g graphics context
     */
    public final void paint(Graphics g) {
        // Anchor 20 in these drawImage calls is Graphics.TOP | Graphics.LEFT, so lastX/lastY is
        // the image's top-left corner.
        switch (this.type) {
            case 101: {
                // Body + leg
                g.drawImage(Game.images[GameConstants.imgMain], this.lastX, this.lastY, 20);
                // The leg is drawn only when frameTick is a multiple of 15, so it shows on one
                // frame in fifteen. It sits 52 pixels below the top, at the main image's
                // horizontal centre minus 5.
                if (Game.frameTick % 15 == 0) {
                    g.drawImage(Game.images[GameConstants.imgLeg],
                            this.lastX + Game.images[GameConstants.imgMain].getWidth() / 2 - 5,
                            this.lastY + 52,
                            20);
                }
                break;
            }
            case 102: {
                // Dragon: body with sway + flame frame underneath
                g.drawImage(Game.images[GameConstants.imgBody],
                        this.lastX + this.offsetX, this.offsetY + this.lastY,
                        20);

                // The flame image sits directly under the body, at the body's top plus its height,
                // and moves with the sway.
                if (this.frame == 1) {
                    g.drawImage(Game.images[GameConstants.imgFlameA],
                            this.lastX + this.offsetX,
                            this.offsetY + this.lastY + Game.images[GameConstants.imgBody].getHeight(),
                            20);
                } else {
                    g.drawImage(Game.images[GameConstants.imgFlameB],
                            this.lastX + this.offsetX,
                            this.offsetY + this.lastY + Game.images[GameConstants.imgBody].getHeight(),
                            20);
                }
                break;
            }
            case 103: {
                // 4-column sprite sheet + overlay
                if (Game.images[GameConstants.imgSheet] != null) {
                    // The last two arguments shift the sheet left by facing2 frame widths, so
                    // column facing2 lines up with the box at lastX+anchorX. For example, a
                    // 200-wide sheet gives 50-wide frames, and facing2 3 shifts it by 150.
                    Game.drawFrame(g, Game.images[GameConstants.imgSheet],
                            this.lastX + this.anchorX, this.lastY + this.anchorY,
                            Game.images[GameConstants.imgSheet].getWidth() / 4,
                            Game.images[GameConstants.imgSheet].getHeight(),
                            this.lastX + this.anchorX - this.facing2 * (Game.images[GameConstants.imgSheet].getWidth() / 4),
                            this.lastY + this.anchorY);
                }
                // The overlay is drawn last, at lastX/lastY without the anchor, so it covers the
                // sheet where the two overlap.
                if (Game.images[GameConstants.imgOverlay] != null) {
                    g.drawImage(Game.images[GameConstants.imgOverlay],
                            this.lastX, this.lastY, 20);
                }
                break;
            }
        }
    }

    // ---------------------------------------------------------------------------
    //  Damage interface
    // ---------------------------------------------------------------------------

    /** No-op; damage is applied in collidesWith(). */
    public final void hit() {
    }

    // ---------------------------------------------------------------------------
    //  Helpers
    // ---------------------------------------------------------------------------

    /**
     * Picks a random part slot (clamped non-negative) and, if it is
     * already depleted, scans forward up to two slots for a live one.
     *
     * @param slots total number of slots
     * @return the chosen slot index
     */
    private int pickSlot(int slots) {
        // nextInt() can be negative and Java's % keeps the sign, so the result is shifted into 0
        // to slots-1. For example, -7 % 3 is -1, which becomes 2.
        int slot = this.rng.nextInt() % slots;
        if (slot < 0) slot += slots;
        // If the first choice is dead, the next two slots are probed in wrap-around order, for
        // example 2, then 0, then 1. If all three are dead, the original slot is returned, and the
        // probe covers every slot only when slots is 3.
        if (this.ammo[slot] <= 0) {
            // Linear forward probe when first choice is dead
            for (int delta = 1; delta <= 2; ++delta) {
                if (this.ammo[(slot + delta) % slots] > 0) {
                    return (slot + delta) % slots;
                }
            }
        }
        return slot;
    }

    // ---------------------------------------------------------------------------
    //  Collision
    // ---------------------------------------------------------------------------

    /**
     * Tests whether a projectile intersects the current boss sprite
     * and, if so, damages ammo[0] (body HP); starts the destruction
     * sequence when the body is depleted.
     *
     * @param p projectile to test
     * @return {@code true} if hit was registered
     */
    public final boolean collidesWith(Projectile p) {
        int bodyX2 = 0;
        int bodyX3 = 0;
        // Width and height are refreshed from the current level's images before each test, keyed
        // on the level rather than on type.
        if (Game.level == 2) {
            this.spriteHeight = Game.images[GameConstants.imgBody].getHeight();
        } else if (Game.level == 3) {
            this.spriteHeight = Game.images[GameConstants.imgSheet].getHeight();
            // On level 3 the width is one sheet column, a quarter of the sheet width.
            this.spriteWidth = Game.images[GameConstants.imgSheet].getWidth() / 4;
        } else if (Game.level == 1) {
            this.spriteHeight = Game.images[GameConstants.imgMain].getHeight();
        }

        switch (this.type) {
            case 101: {
                // Level-1 boss: fixed hit rectangle
                int legLeft = this.posX + Game.scaleY;
                int legTop = GameConstants.hitY;
                if (p.x - (legLeft + this.offsetX) > 8
                        && p.x - (legLeft + this.offsetX) < 20
                        && p.y - legTop > 0
                        && p.y - legTop < 21
                        && this.ammo[0] > 0) {
                    // The projectile is consumed and its source is told of the hit before the body
                    // loses a point. Because of the ammo[0] > 0 test, shots pass through once the
                    // body is dead.
                    p.dead = true;
                    p.source.hit();
                    --this.ammo[0];
                    // spawnDrop(0) runs once at once on the killing shot. The second call happens
                    // only when ammo[1] and ammo[2] are also 0, and nothing in this class lowers
                    // them.
                    if (this.ammo[0] <= 0) {
                        this.spawnDrop(0);
                        if (this.ammo[1] <= 0
                                && this.ammo[2] <= 0) {
                            this.spawnDrop(0);
                        }
                    }
                    return true;
                }
                return false;
            }
            case 102: {
                // Level-2 dragon: single collision rect
                final int bodyTop = this.offsetY + this.lastY;
                if (p.x - (this.lastX + this.offsetX) > 0
                        && p.x - (this.lastX + this.offsetX) < this.spriteWidth - 0) {
                    if (p.y - bodyTop > 0
                            && p.y - bodyTop < this.spriteHeight - 0
                            && this.ammo[0] > 0) {
                        p.dead = true;
                        p.source.hit();
                        --this.ammo[0];
                        if (this.ammo[0] <= 0) {
                            this.spawnDrop(0);
                            if (this.ammo[1] <= 0
                                    && this.ammo[2] <= 0) {
                                this.spawnDrop(0);
                            }
                        }
                        return true;
                    }
                    // A miss in y after a match in x returns false, the same result as a miss in
                    // x.
                    return false;
                }
                return false;
            }
            case 103: {
                // Level-3 boss: single body collision rect with anchor offset
                final int bodyTop = this.offsetY + this.lastY + this.anchorY;
                if (p.x - (this.lastX + this.anchorX + this.offsetX) > 0
                        && p.x - (this.lastX + this.anchorX + this.offsetX) < this.spriteWidth - 0) {
                    if (p.y - bodyTop > 0
                            && p.y - bodyTop < this.spriteHeight - 0
                            && this.ammo[0] > 0) {
                        p.dead = true;
                        p.source.hit();
                        --this.ammo[0];
                        if (this.ammo[0] <= 0) {
                            this.spawnDrop(0);
                            if (this.ammo[1] <= 0
                                    && this.ammo[2] <= 0) {
                                this.spawnDrop(0);
                            }
                        }
                        return true;
                    }
                    return false;
                }
                // A type-103 miss breaks out to the shared false return, which any other type also
                // reaches.
                break;
            }
        }
        return false;
    }

    /**
     * Destruction sequence: spawns effects at random spots over the
     * sprite and, after enough steps, marks the boss as finished.
     *
     * @param slot index of the part to check
     */
    private void spawnDrop(int slot) {
        // Acts only while the checked part is dead. Every caller passes 0, the body.
        if (this.ammo[slot] <= 0) {
            // The local offsetX and offsetY shadow the fields, and this.offsetX below is still the
            // sway field. Each local is 0 to 5, picking one of six columns and rows over the
            // sprite.
            final int offsetX = this.rng.nextInt(6);
            final int offsetY = this.rng.nextInt(6);
            if (Game.frameTick % 2 == 0) {
                // An effect is added only on even frameTicks, at lastX+sway+10 plus k sixths of
                // spriteWidth, and posY plus m sixths of spriteHeight. For example, k 3 with width
                // 60 adds 30.
                Game.instance.effects.addElement(
                        new Effect(0, this.lastX + this.offsetX + 10 + offsetX * this.spriteWidth / 6,
                                this.posY + offsetY * this.spriteHeight / 6));
            }
            // spawnCount rises once on each frameTick multiple of 10 on which this runs, and the
            // seventh rise sets both done and allDone.
            if (Game.frameTick % 10 == 0) {
                ++this.spawnCount;
                if (this.spawnCount > 6) {
                    Enemy3.allDone = true;
                    this.done = true;
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    //  Low-level fire helper
    // ---------------------------------------------------------------------------

    private void fireShot(int offX, int offY, int vx, int vy,
                           int baseX, int baseY) {
        // baseY normally offsets the shot from posY. On level 2 both baseY and the caller's offY
        // are replaced, so every spread shot starts at posY plus half the sprite height, whatever
        // pattern offset it carried.
        int baseYPos = baseY;
        if (Game.level == 2) {
            baseYPos = 0;
            offY = this.spriteHeight / 2;
        }
        // Reuses the next slot of a 10-element projectile pool as kind 3 at posX+baseX+offX,
        // moving at (vx, vy). The index wraps with % 10, so the eleventh shot reuses the first
        // slot's object.
        Game.instance.projectilePool[Game.projectileIndex].reset(
                3,
                this.posX + baseX + offX,
                this.posY + baseYPos + offY,
                7,
                vx, vy);
        Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
        ++Game.projectileIndex;
        Game.projectileIndex %= 10;
    }

    /**
     * Emits projectile(s) according to the selected shot type.
     *
     * @param type      shot type (0, 1, 2 or 4)
     * @param direction direction code (some types ignore it)
     * @param x         origin X offset
     * @param y         origin Y offset
     */
    private void fireVolley(int type, int direction, int x, int y) {
        // Types 0, 2 and 4 each fill one pool slot directly, type 1 goes through fireShot one to
        // three times, and any other type fires nothing.
        switch (type) {
            // Type 0 passes the direction code and this boss to reset instead of a velocity.
            case 0: {
                // Single shot of kind 3 in the given direction
                Game.instance.projectilePool[Game.projectileIndex].reset(
                        3, this.posX + x, this.posY + y, direction, this);
                Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
                ++Game.projectileIndex;
                Game.projectileIndex %= 10;
                break;
            }
            case 1: {
                // Spread attack: the pattern rotates through three variants
                switch (direction) {
                    case 0: {
                        switch (this.shotPattern) {
                            case 0: {
                                this.fireShot(0, 0, 5, -4, x, y);
                                break;

                            }
                            case 1: {
                                this.fireShot(10, -20, 5, -4, x, y);
                                this.fireShot(20, 5, 5, -4, x, y);
                                break;
                            }
                            case 2: {
                                this.fireShot(35, 10, 5, -4, x, y);
                                this.fireShot(15, -30, 5, -4, x, y);
                                this.fireShot(10, 0, 5, -4, x, y);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 1: {
                        switch (this.shotPattern) {
                            case 0: {
                                this.fireShot(0, 0, 5, 4, x, y);
                                break;
                            }
                            case 1: {
                                this.fireShot(10, 20, 5, 4, x, y);
                                this.fireShot(20, 5, 5, 4, x, y);
                                break;
                            }
                            case 2: {
                                this.fireShot(35, 10, 5, 4, x, y);
                                this.fireShot(15, 30, 5, 4, x, y);
                                this.fireShot(10, 0, 5, 4, x, y);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        switch (this.shotPattern) {
                            case 0: {
                                this.fireShot(0, 0, -3, 4, x, y);
                                break;
                            }
                            case 1: {
                                this.fireShot(-10, 5, -3, 4, x, y);
                                this.fireShot(5, 10, -3, 4, x, y);
                                break;
                            }
                            case 2: {
                                this.fireShot(-20, 3, -3, 4, x, y);
                                this.fireShot(-15, 20, -3, 4, x, y);
                                this.fireShot(0, 0, -3, 4, x, y);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 3: {
                        switch (this.shotPattern) {
                            case 0: {
                                this.fireShot(0, 0, -3, -4, x, y);
                                break;
                            }
                            case 1: {
                                this.fireShot(-10, -20, -3, -4, x, y);
                                this.fireShot(-25, 3, -3, -4, x, y);
                                break;
                            }
                            // In direction 3, pattern 2 fires two shots rather than three.
                            case 2: {
                                this.fireShot(-40, 5, -3, -4, x, y);
                                this.fireShot(-10, -10, -3, -4, x, y);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 4: {
                        switch (this.shotPattern) {
                            case 0: {
                                this.fireShot(0, 0, 0, -5, x, y);
                                break;
                            }
                            case 1: {
                                this.fireShot(10, -10, 2, -5, x, y);
                                this.fireShot(-10, -10, -2, -5, x, y);
                                break;
                            }
                            case 2: {
                                this.fireShot(20, -20, 2, -5, x, y);
                                this.fireShot(-20, -20, 0, -5, x, y);
                                this.fireShot(0, 0, -2, -5, x, y);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 5: {
                        switch (this.shotPattern) {
                            case 0: {
                                this.fireShot(0, 0, 5, 0, x, y);
                                break;
                            }
                            case 1: {
                                this.fireShot(10, 10, 5, 2, x, y);
                                this.fireShot(10, -10, 5, -2, x, y);
                                break;
                            }
                            case 2: {
                                this.fireShot(20, 20, 5, 2, x, y);
                                this.fireShot(20, -20, 5, -2, x, y);
                                this.fireShot(0, 0, 5, 0, x, y);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 6: {
                        switch (this.shotPattern) {
                            case 0: {
                                this.fireShot(0, 0, 0, 5, x, y);
                                break;
                            }
                            case 1: {
                                this.fireShot(10, 10, 2, 5, x, y);
                                this.fireShot(-10, 10, -2, 5, x, y);
                                break;
                            }
                            case 2: {
                                this.fireShot(20, 20, 2, 5, x, y);
                                this.fireShot(-20, 20, -2, 5, x, y);
                                this.fireShot(0, 0, 0, 5, x, y);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 7: {
                        switch (this.shotPattern) {
                            case 0: {
                                this.fireShot(0, 0, -5, 0, x, y);
                                break;
                            }
                            case 1: {
                                this.fireShot(-10, 10, -5, 2, x, y);
                                this.fireShot(-10, -10, -5, -2, x, y);
                                break;
                            }
                            case 2: {
                                this.fireShot(-20, 20, -5, 2, x, y);
                                this.fireShot(-20, -20, -5, -2, x, y);
                                this.fireShot(0, 0, -5, 0, x, y);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // The pattern advances even when the direction matched no case and nothing was
                // fired.
                ++this.shotPattern;
                this.shotPattern %= 3;
                break;
            }
            case 2: {
                // Single shot; its kind depends on the level
                if (Game.level == 2) {
                    Game.instance.projectilePool[Game.projectileIndex].reset(
                            8, this.posX + x, this.posY + y, 6,
                            0, 3);
                } else {
                    Game.instance.projectilePool[Game.projectileIndex].reset(
                            5, this.posX + x, this.posY + y, 2,
                            -2, 3);
                }
                Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
                ++Game.projectileIndex;
                Game.projectileIndex %= 10;
                break;
            }
            // Mirrors type 0 but resets the slot as kind 6.
            case 4: {
                // Single shot of kind 6 in the given direction
                Game.instance.projectilePool[Game.projectileIndex].reset(
                        6, this.posX + x, this.posY + y, direction, this);
                Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
                ++Game.projectileIndex;
                Game.projectileIndex %= 10;
                break;
            }
        }
    }
}
