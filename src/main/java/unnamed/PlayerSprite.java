/*
 * Controls the player character of a side-scrolling level. It keeps the player's screen position,
 * a numeric state and a pose, and turns key codes into changes of state. Each tick it moves, jumps
 * and drops the player against the level's tiles, spawns projectiles, and draws the frame that
 * matches the state and pose. update() runs the per-tick logic, paint() draws, and onKey() only
 * sets flags and state for update() to act on. Position, state, pose and weapon are static and
 * interact with the Game object through its scroll values, input flags, tile tests and projectile
 * pool. loadImages() must run before painting because it fills the image slots and derives every
 * frame size that drawing and the tile math use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nearly all fields read by drawing and movement are static, so the static draw helpers and every
 * instance share one position, state and pose, while game and the per-instance counters belong to
 * the object.
 */
public final class PlayerSprite {

    /**
     * Fire mode read by fire(): 0 for single bullets, 1 for a spread, and 2 for a type-5
     * projectile that is respawned only when the current pool slot is dead. Key 40 cycles it 0, 1,
     * 2, 0, and it drops back to 0 when fireTimer passes 150 or when updateAimPoint runs while
     * riding.
     */
    public static int weapon = 0;
    /**
     * Cycles 0, 1, 2 across spread-mode calls to fire(), and each value chooses a different bullet
     * pattern for the current pose.
     */
    public int shotPhase = 0;
    /**
     * Counts fire() calls on even ticks. Because fire() only runs on ticks divisible by 4, it
     * grows by one per call, and after 151 calls (604 ticks when firing every fourth tick) weapon
     * and this counter both reset to 0.
     */
    public int fireTimer = 0;
    /**
     * Muzzle point relative to the sprite's top-left corner. updateAimPoint sets it, and fire()
     * and fireShot() add it to the spawn position.
     */
    public int offsetY = 0;
    public int offsetX = 0;
    /**
     * Player state machine value: 2 on the ground, 4 and 11 moving or firing with the right or
     * left flags, 5 falling, 7 lying, 1, 6 and 9 jumping straight, right or left, and 10 waiting
     * to respawn. update() and paint() both switch on it.
     */
    public static int state = 2;
    private int direction = 1;
    /**
     * Sub-phase of the current state: 102 while a jump rises and 103 while it descends, 104 when a
     * move key repeats the current walk so a later fall keeps drifting, 105 and 106 for up and
     * down firing moves, and 101 or 2 otherwise.
     */
    public static int action = 0;
    public static int prevState = 2;
    /**
     * Facing and aim index 0 to 7 that picks the image and the projectile direction. 5 and 7 use
     * IMG_STAND and IMG_STAND_BACK, 0 and 1 use IMG_UP_FIRE and IMG_DOWN_FIRE, 3 and 2 use their
     * _BACK images, 4 uses IMG_UP, and 6 is set when aiming down during a jump.
     */
    public static int pose = 5;
    /**
     * Pose restored on landing. onKey only ever stores 5 or 7 here, and scroll() turns a saved 4
     * into 5.
     */
    public static int savedPose = 5;
    public int frame = 0;
    /**
     * While true the sprite blinks: blink flips on ticks divisible by 4 and paint() draws only
     * while blink is on. update() clears this once Game.frameTick reaches 120, and the respawn
     * sets it again.
     */
    public static boolean introActive = true;
    public static boolean blink = false;
    /**
     * World-space Y (screenY plus |Game.scrollY|) at takeoff. scroll() switches the jump to its
     * descent once the player is 40 pixels above it, which is ten updates of rising at 4 pixels
     * each when only screenY moves.
     */
    public int jumpStartY;
    /**
     * Column 0 to 3 of the IMG_JUMP strip drawn by drawRun(). scroll() advances it when frame
     * reaches 4, and update() zeroes frame on each change, so each column stays for four updates.
     */
    public int animFrame;
    /**
     * One column of the IMG_STAND strip, set by loadImages() as a third of the strip width and its
     * full height. The tile math uses frameWidth / 2 as the player's horizontal centre.
     */
    public static int frameWidth, frameHeight;
    /**
     * Number of columns walkFrame cycles through in the stand and fire strips.
     */
    public static int frameCount = 3;
    public static int actionWidth, actionHeight, upWidth, upHeight;
    /**
     * jumpHeight equals the stand image height, and walk() adds it to screenY to find the row
     * under the player's feet.
     */
    public static int jumpHeight, lyingWidth, lyingHeight;
    /**
     * Tile under the feet that walk() found empty when it switched to falling. update() tests it
     * for a wall on stage 1.
     */
    public int tileX = 0;
    public int tileY = 0;
    /**
     * Counts bullets spawned by weapons 0 and 1, and reset() clears it. While it is below 3,
     * updateAimPoint works on every call; after that it works only on ticks divisible by 6.
     */
    public int actionCount;
    /**
     * Sprite top-left on screen. The world position is screenX - Game.scrollX horizontally and
     * screenY + |Game.scrollY| vertically, which is how every tile lookup here computes it.
     */
    public static int screenX = 100;
    public static int screenY;
    /**
     * Column shown from the stand and fire strips. 2 is the resting column set whenever movement
     * stops, and each step advances it modulo frameCount.
     */
    public int walkFrame = 2;
    /**
     * Column 0 to 3 of IMG_BAR_FILL drawn by drawHud(); each walking step advances it.
     */
    public int hudFrame = 0;
    /**
     * walkFrame or animFrame seen on the previous update. When it differs, update() zeroes frame
     * so the timeout or animation count restarts.
     */
    public int lastFrame;
    public Game game;

    /**
     * Keeps the Game whose input flags, tiles, scroll limits and projectile pool the instance
     * methods use. Images are loaded separately through loadImages().
     */
    public PlayerSprite(Game gameRef) {
        game = gameRef;
    }

    /**
     * Puts the player at screenX 50 at the top of the view in state 5 with pose 5, so the next
     * update() runs fall() until a ground tile stops it. It clears firing and the walk, up-right
     * and down-right flags so no held move carries over.
     */
    public final void reset() {
        screenX = 50;
        screenY = 0;
        actionCount = 0;
        fireTimer = 0;
        game.firing = false;
        game.walkRight = false;
        game.fireUpRight = false;
        game.fireDownRight = false;
        game.walkLeft = false;
        pose = savedPose = 5;
        action = 101;
        state = 5;
    }

    /**
     * Creates each image only if its slot is empty, so repeated calls reuse images already loaded.
     * It then derives frame sizes from the strips: 3 columns for IMG_STAND and IMG_UP_FIRE and 4
     * for IMG_JUMP, so a 60x30 stand strip gives frameWidth 20 and frameHeight 30. Any exception,
     * such as a missing resource, is swallowed and leaves the sizes at their previous values.
     */
    public static void loadImages() {
        try {
            if (Game.images[GameConstants.IMG_STAND] == null)
                Game.images[GameConstants.IMG_STAND] = Image.createImage("/rambo_f.png");
            if (Game.images[GameConstants.IMG_UP_FIRE] == null)
                Game.images[GameConstants.IMG_UP_FIRE] = Image.createImage("/rambo_fup.png");
            if (Game.images[GameConstants.IMG_DOWN_FIRE] == null)
                Game.images[GameConstants.IMG_DOWN_FIRE] = Image.createImage("/rambo_fdown.png");
            if (Game.images[GameConstants.IMG_UP] == null)
                Game.images[GameConstants.IMG_UP] = Image.createImage("/rambo_up.png");
            if (Game.images[GameConstants.IMG_JUMP] == null)
                Game.images[GameConstants.IMG_JUMP] = Image.createImage("/rambo_jump.png");
            if (Game.images[GameConstants.IMG_LYING] == null)
                Game.images[GameConstants.IMG_LYING] = Image.createImage("/lying.png");
            if (Game.images[GameConstants.IMG_LYING_BACK] == null)
                Game.images[GameConstants.IMG_LYING_BACK] = Image.createImage("/lying_back.png");
            if (Game.images[GameConstants.IMG_STAND_BACK] == null)
                Game.images[GameConstants.IMG_STAND_BACK] = Image.createImage("/rambo_f_back.png");
            if (Game.images[GameConstants.IMG_DOWN_BACK] == null)
                Game.images[GameConstants.IMG_DOWN_BACK] = Image.createImage("/rambo_fdown_back.png");
            if (Game.images[GameConstants.IMG_UP_BACK] == null)
                Game.images[GameConstants.IMG_UP_BACK] = Image.createImage("/rambo_fup_back.png");
            
            frameWidth = Game.images[GameConstants.IMG_STAND].getWidth() / 3;
            frameHeight = Game.images[GameConstants.IMG_STAND].getHeight();
            frameCount = 3;
            actionWidth = Game.images[GameConstants.IMG_JUMP].getWidth() / 4;
            actionHeight = Game.images[GameConstants.IMG_JUMP].getHeight();
            upWidth = Game.images[GameConstants.IMG_UP_FIRE].getWidth() / 3;
            upHeight = Game.images[GameConstants.IMG_UP_FIRE].getHeight();
            jumpHeight = Game.images[GameConstants.IMG_STAND].getHeight();
            lyingWidth = Game.images[GameConstants.IMG_LYING].getWidth();
            lyingHeight = Game.images[GameConstants.IMG_LYING].getHeight();
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops the references held in the ten player slots, so a later loadImages() creates those
     * images again. The HUD, bar and aim slots are left as they are.
     */
    public static void releaseImages() {
        try {
            Game.images[GameConstants.IMG_STAND] = null;
            Game.images[GameConstants.IMG_UP_FIRE] = null;
            Game.images[GameConstants.IMG_DOWN_FIRE] = null;
            Game.images[GameConstants.IMG_UP] = null;
            Game.images[GameConstants.IMG_JUMP] = null;
            Game.images[GameConstants.IMG_LYING] = null;
            Game.images[GameConstants.IMG_LYING_BACK] = null;
            Game.images[GameConstants.IMG_STAND_BACK] = null;
            Game.images[GameConstants.IMG_DOWN_BACK] = null;
            Game.images[GameConstants.IMG_UP_BACK] = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the sprite for the current state: the standing frame for 5, the lying image for 7, the
     * jump strip for 1, 6 and 9, and drawAction() for anything else, or drawHud() while riding.
     * Nothing is drawn on blink-off ticks during the intro, so the player flashes after a respawn.
     * Exceptions are swallowed, so a frame drawn with unloaded images is skipped instead of ending
     * the paint.
     */
    public final void paint(Graphics g) {
        try {
            // While riding in a started game, the resting column is forced to 1 on each paint.
            if (game.riding && game.started) walkFrame = 1;
            if ((introActive && blink) || !introActive) {
                switch (state) {
                case 5:
                    drawStand(g);
                    break;

                case 7:
                    drawLying(g);
                    break;

                case 1:
                case 6:
                case 9:
                    drawRun(g);
                    break;

                default:
                    if (game.riding) {
                        drawHud(g);
                        if (!game.healthBar.shown) {
                            if (game.healthBar != null) game.healthBar.shown = true;
                        }
                    } else {
                        drawAction(g);
                    }
                    break;
                }
            }
            // A collection is requested after every paint, whether or not anything was drawn.
            System.gc();
        } catch (Exception ignored) {
        }
    }

    /**
     * Clips to one frame at screenX and shifts the strip left by one frameWidth, so column 1 of
     * the stand strip always shows. Poses 2, 3 and 7 use the back strip. Anchor 20 is Graphics.TOP
     * | Graphics.LEFT.
     */
    private static void drawStand(Graphics g) {
        g.setClip(screenX, screenY, frameWidth, frameHeight);
        switch (pose) {
        case 2:
        case 3:
        case 7:
            g.drawImage(Game.images[GameConstants.IMG_STAND_BACK], screenX - 1 * frameWidth, screenY, 20);
            return;

        default:
            g.drawImage(Game.images[GameConstants.IMG_STAND], screenX - 1 * frameWidth, screenY, 20);
            return;
        }
    }

    /**
     * The lying image is a single frame, so it is drawn unshifted and clipped to its own size.
     * Poses 0, 1 and 5 use IMG_LYING, and all others use IMG_LYING_BACK.
     */
    private static void drawLying(Graphics g) {
        g.setClip(screenX, screenY, lyingWidth, lyingHeight);
        switch (pose) {
        case 0:
        case 1:
        case 5:
            g.drawImage(Game.images[GameConstants.IMG_LYING], screenX, screenY, 20);
            return;

        default:
            g.drawImage(Game.images[GameConstants.IMG_LYING_BACK], screenX, screenY, 20);
            return;
        }
    }

    /**
     * Shows column animFrame of the four-column IMG_JUMP strip. With actionWidth 24 and animFrame
     * 2, the strip is drawn at screenX - 48, so its pixels 48 to 71 fall inside the clip.
     */
    private void drawRun(Graphics g) {
        g.setClip(screenX, screenY, actionWidth, actionHeight);
        g.drawImage(Game.images[GameConstants.IMG_JUMP], screenX - animFrame * actionWidth, screenY, 20);
    }

    /**
     * Handles states 2, 4 and 11. In state 2, pose 4 draws IMG_UP with anchor 36 (BOTTOM | LEFT)
     * at screenY + frameHeight, so its bottom edge lines up with the stand frame's, and the clip
     * reaches 20 pixels above for the taller image. Pose 7 shows column 0 of the back strip, and
     * state 2 also resets action to 101. In states 4 and 11, each pose shows column walkFrame of
     * its own strip, and poses without a case draw nothing.
     */
    private void drawAction(Graphics g) {
        switch (state) {
        case 2: {
            switch (pose) {
            case 4: {
                g.setClip(screenX, screenY - 20, Game.images[GameConstants.IMG_UP].getWidth(), Game.images[GameConstants.IMG_UP].getHeight() + 20);
                g.drawImage(Game.images[GameConstants.IMG_UP], screenX, screenY + frameHeight, 36);
                break;
            }
            case 7: {
                g.setClip(screenX, screenY, frameWidth, frameHeight);
                g.drawImage(Game.images[GameConstants.IMG_STAND_BACK], screenX, screenY, 20);
                break;
            }
            default: {
                g.setClip(screenX, screenY, frameWidth, frameHeight);
                g.drawImage(Game.images[GameConstants.IMG_STAND], screenX - walkFrame * frameWidth, screenY, 20);
                break;
            }
            }
            action = 101;
            break;
        }
        case 11:
        case 4: {
            switch (pose) {
            case 0: {
                // Fire strips for poses 0, 1 and 2 are clipped one pixel short of upHeight, while
                // pose 3 uses the full height.
                g.setClip(screenX, screenY, upWidth, upHeight - 1);
                g.drawImage(Game.images[GameConstants.IMG_UP_FIRE], screenX - walkFrame * upWidth, screenY, 20);
                return;
            }
            case 1: {
                g.setClip(screenX, screenY, upWidth, upHeight - 1);
                g.drawImage(Game.images[GameConstants.IMG_DOWN_FIRE], screenX - walkFrame * upWidth, screenY, 20);
                return;
            }
            case 3: {
                g.setClip(screenX, screenY, upWidth, upHeight);
                g.drawImage(Game.images[GameConstants.IMG_UP_BACK], screenX - walkFrame * upWidth, screenY, 20);
                return;
            }
            case 2: {
                g.setClip(screenX, screenY, upWidth, upHeight - 1);
                g.drawImage(Game.images[GameConstants.IMG_DOWN_BACK], screenX - walkFrame * upWidth, screenY, 20);
                return;
            }
            case 5: {
                g.setClip(screenX, screenY, frameWidth, frameHeight);
                g.drawImage(Game.images[GameConstants.IMG_STAND], screenX - walkFrame * frameWidth, screenY, 20);
                return;
            }
            case 7: {
                g.setClip(screenX, screenY, frameWidth, frameHeight);
                g.drawImage(Game.images[GameConstants.IMG_STAND_BACK], screenX - walkFrame * frameWidth, screenY, 20);
                break;
            }
            }
        }

        default:
            break;
        }
    }

    /**
     * Per-tick logic in two passes. The first moves the player for its state and aims and fires
     * while firing is on; the second runs the counters that end a move or respawn the player. The
     * first pass catches its own exceptions, so a failure in movement still lets the second pass
     * run.
     */
    public final void update() {
        frame++;
        try {
            try {
                // The intro ends as soon as Game.frameTick reaches 120.
                if ((introActive && Game.frameTick >= 480)
                        || (Game.frameTick >= 120)) introActive = false;
                if (introActive && Game.frameTick % 4 == 0) blink = !blink;

                switch (state) {

                case 4:
                case 2:
                case 11: {
                    walk();
                    break;
                }

                case 5: {
                    // on stage 1 a wall under the player turns the fall into a jump
                    if (Game.stage == 1 && game.isWall(tileX, tileY)) {
                        state = 2;
                        action = 2;
                        walkFrame = 2;
                        // The jump goes through onKey(-1) from state 2, so the usual jump rules
                        // pick a straight or sideways jump from the held flags.
                        onKey(-1);
                    } else {
                        fall();
                    }
                    break;
                }

                case 1:
                case 9:
                case 6: {
                    scroll();
                    break;
                }
                }
                // Aiming and firing run after movement, so the muzzle point uses this tick's
                // position and pose.
                if (game.firing) {
                    updateAimPoint();
                }
            } catch (Exception e) {
                System.out.println("***********Exception ffffffffffffbo=" + e + "\n************");
            }
            switch (state) {
            case 4:
            case 11: {
                // Any walkFrame change restarts the count, so the state only times out after
                // walkFrame has stayed the same for 19 updates. It then returns to state 2 with
                // the pose turned back to stance 5 or 7 for its side. Walking left zeroes frame in
                // walk() on every update, so that walk never times out this way.
                if (lastFrame != walkFrame) frame = 0;
                lastFrame = walkFrame;
                frame++;

                frame %= 40;
                // frame steps by two here: 38 or 39 ends the state
                if (frame >= 38) {
                    walkFrame = 2;
                    state = 2;
                    if (pose == 5 || pose == 0 || pose == 1) pose = 5;
                    else if (pose == 7 || pose == 3 || pose == 2) pose = 7;
                }
                break;
            }
            case 1:
            case 9:
            case 6: {
                // During a jump, frame counts updates since animFrame last changed, and scroll()
                // reads it to advance animFrame at 4.
                if (lastFrame != animFrame) frame = 0;
                lastFrame = animFrame;
                frame %= 9;
                break;
            }
            case 10: {
                try {
                    // Respawn after the wait: the player returns to state 2 in pose 5 with weapon
                    // 0, Game.frameTick restarts and the intro blink begins again.
                    if (Game.frameTick >= 100 || Game.frameTick >= 70) {
                        state = 2;
                        pose = savedPose = 5;
                        weapon = 0;
                        Game.frameTick = 0;
                        introActive = true;
                        int i, j, k;
                        // k is the first tile column right of the view's left edge. With
                        // Game.scrollX -95 and Game.scaleX 16, k is 95 / 16 + 1 = 6, and placing
                        // the player there gives screenX 6 * 16 - 95 = 1.
                        k = Math.abs(Game.scrollX) / Game.scaleX + 1;
                        // respawn on the first column ahead that has ground
                        for (i = 0; i < 4; i++) {
                            // Rows 1 to 12 of up to four columns are searched, and screenY 0 puts
                            // the player at the top of the view. If the feet tile is empty, the
                            // next walk() switches to falling. If no column has ground, the state
                            // is still 2 at the old position.
                            for (j = 1; j < 13; j++) {
                                if (game.isGround(k, j)) {
                                    screenX = k * Game.scaleX - Math.abs(Game.scrollX);
                                    screenY = 0;
                                    return;
                                }
                            }
                            k++;
                        }
                    }
                } catch (Exception e) {
                    System.out.println("***********ExdddddddddddddddRambo=" + e + "\n************");
                }
                break;
            }
            }

        } catch (Exception e) {
            System.out.println("***********ExceptiddddgfggggggggggggateRambo=" + e + "\n************");
        }
    }

    /**
     * Computes the muzzle offset for the current state, pose and weapon, then fires on ticks
     * divisible by 4. While actionCount is below 3 it runs on every call; afterwards it also needs
     * a tick divisible by 6, so weapons 0 and 1 then fire only on ticks divisible by 12.
     */
    private void updateAimPoint() {
        if (actionCount < 3 || Game.frameTick % 6 == 0) {
            offsetX = (offsetY = 0);
            // Lying has its own offsets at half the lying height: pose 7 at the left edge and pose
            // 5 at the right edge. Other poses leave the offset at 0, 0.
            if (state == 7) {
                switch (pose) {
                case 7:
                    offsetY = Game.images[GameConstants.IMG_LYING].getHeight() / 2;
                    offsetX = 0;
                    break;

                case 5:
                    offsetY = Game.images[GameConstants.IMG_LYING].getHeight() / 2;
                    offsetX = Game.images[GameConstants.IMG_LYING].getWidth();
                    break;

                default:
                    break;
                }

            } else {
                // Offsets for standing, walking and jumping, by pose and derived from the strip
                // sizes. For a 60-pixel IMG_UP_FIRE strip, pose 0 fires from 20 pixels right and 2
                // down.
                switch (pose) {
                case 0:
                    offsetY = 2;
                    offsetX = Game.images[GameConstants.IMG_UP_FIRE].getWidth() / 3;
                    break;

                case 1:
                    offsetY = Game.images[GameConstants.IMG_UP_FIRE].getHeight() * 2 / 3;
                    offsetX = Game.images[GameConstants.IMG_UP_FIRE].getWidth() / 3;
                    break;

                case 2:
                    offsetY = Game.images[GameConstants.IMG_UP_FIRE].getHeight() * 2 / 3;
                    offsetX = 0;
                    break;

                case 3:
                    offsetY = 2;
                    offsetX = 0;
                    break;

                case 4:
                    offsetY = -11;
                    offsetX = Game.images[GameConstants.IMG_UP].getWidth() / 2;
                    break;

                case 5:
                    offsetY = Game.images[GameConstants.IMG_STAND].getHeight() / 2 - 6;
                    offsetX = Game.images[GameConstants.IMG_STAND].getWidth() / 3;
                    break;

                case 6:
                    offsetY = Game.images[GameConstants.IMG_JUMP].getHeight() / 2;
                    offsetX = Game.images[GameConstants.IMG_JUMP].getWidth() / 8;
                    break;

                case 7:
                    offsetY = Game.images[GameConstants.IMG_STAND].getHeight() / 2 - 6;
                    offsetX = 0;
                    break;
                }
            }

            // Weapon 2 replaces the offsets so its larger projectile sits on the muzzle line;
            // several cases subtract IMG_AIM's height or half of it from the plain offset.
            if (weapon == 2) {
                if (state == 7) {
                    switch (pose) {
                    case 7:
                        if ((Game.images[GameConstants.IMG_LYING] != null) && (Game.images[GameConstants.IMG_AIM] != null)) {
                            offsetY = Game.images[GameConstants.IMG_LYING].getHeight() / 2 - Game.images[GameConstants.IMG_AIM].getHeight() / 2;
                            offsetX = 0;
                        }
                        break;

                    case 5:
                        if ((Game.images[GameConstants.IMG_LYING] != null) && (Game.images[GameConstants.IMG_AIM] != null)) {
                            offsetY = Game.images[GameConstants.IMG_LYING].getHeight() / 2 - Game.images[GameConstants.IMG_AIM].getHeight() / 2;
                            offsetX = Game.images[GameConstants.IMG_LYING].getWidth();
                        }
                        break;

                    default:
                        break;
                    }

                } else {
                    switch (pose) {
                    case 0:
                        offsetY = -5;
                        offsetX = Game.images[GameConstants.IMG_UP_FIRE].getWidth() / 2 - Game.images[GameConstants.IMG_AIM].getHeight() - 5;
                        break;

                    case 1:
                        offsetY = Game.images[GameConstants.IMG_UP_FIRE].getHeight() - Game.images[GameConstants.IMG_AIM].getHeight() / 2;
                        offsetX = Game.images[GameConstants.IMG_UP_FIRE].getWidth() / 2 - Game.images[GameConstants.IMG_AIM].getHeight() / 2;
                        break;

                    case 2:
                        offsetY = Game.images[GameConstants.IMG_UP_FIRE].getHeight() * 2 / 3;
                        offsetX = Game.images[GameConstants.IMG_JUMP].getWidth() / 9 - Game.images[GameConstants.IMG_AIM].getHeight();
                        break;

                    case 3:
                        offsetY = 1;
                        offsetX = Game.images[GameConstants.IMG_UP].getWidth() / 5;
                        break;

                    case 4:
                        offsetY = -5;
                        offsetX = 3 * Game.images[GameConstants.IMG_UP].getWidth() / 6 + 2 - Game.images[GameConstants.IMG_AIM].getHeight() / 2;
                        break;

                    case 5:
                        offsetY = Game.images[GameConstants.IMG_STAND].getHeight() / 2 - 6 - Game.images[GameConstants.IMG_AIM].getHeight() / 2;
                        offsetX = Game.images[GameConstants.IMG_STAND].getWidth() / 3;
                        break;

                    case 6:
                        offsetY = Game.images[GameConstants.IMG_JUMP].getHeight() / 2;
                        offsetX = Game.images[GameConstants.IMG_AIM].getHeight() / 2;
                        break;

                    case 7:
                        offsetY = Game.images[GameConstants.IMG_STAND].getHeight() / 2 - 6 - Game.images[GameConstants.IMG_AIM].getHeight() / 2;
                        offsetX = 0;
                        break;
                    }
                }
            }
            // While riding, the weapon is forced back to 0 and the offsets are recomputed. When
            // IMG_HUD is loaded, the point moves up by that image's height less 8 and right by 20,
            // toward where drawHud() draws above and right of screenX.
            if (game.riding) {
                weapon = 0;
                switch (pose) {
                    case 0: {
                        offsetY = -5;
                        offsetX = Game.images[GameConstants.IMG_UP_FIRE].getWidth() / 2;
                        break;
                    }
                    case 1: {
                        offsetY = Game.images[GameConstants.IMG_UP_FIRE].getHeight();
                        offsetX = Game.images[GameConstants.IMG_UP_FIRE].getWidth() / 2;
                        break;
                    }
                    case 2: {
                        offsetY = Game.images[GameConstants.IMG_UP_FIRE].getHeight() * 2 / 3;
                        offsetX = Game.images[GameConstants.IMG_JUMP].getWidth() / 9;
                        break;
                    }
                    case 3: {
                        offsetY = 1;
                        offsetX = Game.images[GameConstants.IMG_UP].getWidth() / 5;
                        break;
                    }
                    case 4: {
                        offsetY = -5;
                        offsetX = 3 * Game.images[GameConstants.IMG_UP].getWidth() / 6 + 2;
                        break;
                    }
                    case 5: {
                        offsetY = Game.images[GameConstants.IMG_STAND].getHeight() / 2 - 6;
                        offsetX = Game.images[GameConstants.IMG_STAND].getWidth() / 3;
                        break;
                    }
                    case 6: {
                        offsetY = Game.images[GameConstants.IMG_JUMP].getHeight() / 2;
                        offsetX = 0;
                        break;
                    }
                    case 7: {
                        offsetY = Game.images[GameConstants.IMG_STAND].getHeight() / 2 - 6;
                        offsetX = 0;
                        break;
                    }
                }

                if (Game.images[GameConstants.IMG_HUD] != null) {
                    offsetY = (offsetY - Game.images[GameConstants.IMG_HUD].getHeight() + 8);
                    offsetX = offsetX + 20;
                }
            }

            // fire() reads the offsets just computed, so this call must stay after them.
            if (Game.frameTick % 4 == 0) {
                fire();
            }
        }
    }

    /**
     * Moves a jump by one update: 4 pixels up while action is 102 and down while it is 103. Near
     * the top (screenY under 50) or bottom (over 200) edge, the view scrolls instead of the sprite
     * while there is room. States 6 and 9 also drift 3 pixels right or left. The method then
     * advances the jump animation, and either starts the descent at the apex or, while descending,
     * lands on ground under the player's centre.
     */
    private void scroll() {
        if (action == 102) {
            if (screenY < 50) {
                if (Math.abs(Game.scrollY) > 4) Game.scrollY += 4;
                else screenY -= 4;
            }
            else screenY -= 4;
        }
        else {
            if (screenY > 200) {
                if (Math.abs(Game.scrollY) + GameConstants.SCROLL_MARGIN < game.maxScrollY) Game.scrollY -= 4;
                else screenY += 4;
            }
            else screenY += 4;
        }
        if (state == 6) {
            // A right jump scrolls the level while it extends more than SCREEN_WIDTH + 6 pixels
            // past the view. At the end, the sprite moves toward mid-screen unless Enemy3.allDone
            // is set; otherwise resume() is called, which acts only when allDone is set.
            if (Math.abs(Game.scrollX) + GameConstants.SCREEN_WIDTH + 6 < game.maxScrollX) Game.scrollX -= 3;
            else if (screenX < GameConstants.SCREEN_WIDTH / 2 && !Enemy3.allDone) screenX += 3;
            else resume();
        }
        else if (state == 9) {
            // Left jumps move the sprite only on stages 1 and 2, down to screenX 4; on other
            // stages a left jump stays vertical.
            switch (Game.stage) {
            case 1: {
                if (screenX > 4) screenX -= 3;
                break;
            }
            case 2: {
                if (screenX > 4) screenX -= 3;
                break;
            }
            }
        }

        if (frame == 4) {
            animFrame = ++animFrame % 4;
        }
        // While descending, the tile under the sprite's centre is tested, one row below the row at
        // mid height. Landing restores the saved pose, turning 4 into 5, and snaps screenY so the
        // stand frame's bottom rests on row y. With Game.scaleY 16, y 9, no vertical scroll and
        // frameHeight 30, screenY becomes 144 - 30 = 114.
        if (action == 103) {
            int x = (screenX - Game.scrollX + (frameWidth / 2 + 0)) / Game.scaleX;
            int y = (screenY + actionHeight / 2 + Math.abs(Game.scrollY)) / Game.scaleY + 1;
            if (y < 13) {
                if (game.isGround(x, y)) {
                    state = 2;
                    walkFrame = 2;
                    if (savedPose == 4)
                        pose = 5;
                    else
                        pose = savedPose;
                    screenY = y * Game.scaleY - frameHeight - Math.abs(Game.scrollY);
                }
            } else {
                // A row of 13 or more lies below the level, so the level fails and the tick
                // counter restarts.
                game.levelFailed();
                Game.frameTick = 0;
            }
        } else if (Math.abs(Game.scrollY) + screenY <= jumpStartY - 40) {
            // The apex is 40 world pixels above jumpStartY, and the descent starts there.
            action = 103;
        }
    }

    /**
     * Moves a fall by one update. With action 104 the walk's sideways drift continues at 3 pixels:
     * right poses scroll the level or move toward two thirds of the screen, and left poses move
     * down to screenX 6. Vertically the sprite drops 12 pixels, or, past screenY 100, the view
     * scrolls 3 instead while the level has room. The tile under the centre then fails the level
     * (row 11 or more), stops the drift on a hazard, or lands the player.
     */
    private void fall() {
        int tileOffset = 0;
        int checkY = 0;
        int checkX = 0;
        if (action == 104 && (pose == 5 || pose == 0 || pose == 1)) {
            if (Math.abs(Game.scrollX) + GameConstants.SCREEN_WIDTH + 6 < game.maxScrollX) Game.scrollX -= 3;
            else if (screenX < 2 * GameConstants.SCREEN_WIDTH / 3) screenX += 3;
        }
        else if (action == 104 && (pose == 7 || pose == 3 || pose == 2)) {
            if (screenX > 6) screenX -= 3;
        }
        if (screenY > 100) {
            if (Math.abs(Game.scrollY) + GameConstants.SCROLL_MARGIN < game.maxScrollY) {
                Game.scrollY -= 3;
                // Past screenY 140, the view and sprite both move 15 pixels, which leaves the
                // world position as it is but pulls the sprite back toward the middle of the
                // screen.
                if (screenY > 140) {
                    Game.scrollY -= 15;
                    screenY -= 15;
                }
            }
            else screenY += 12;
        }
        else {
            screenY += 12;
        }
        checkX = (screenX - Game.scrollX + (frameWidth / 2 + tileOffset)) / Game.scaleX;
        // With screenY 100, frameHeight 30, Game.scaleY 16 and no vertical scroll, checkY is (100
        // + 15) / 16 + 1 = 8.
        checkY = (screenY + frameHeight / 2 + Math.abs(Game.scrollY)) / Game.scaleY + 1;
        if (checkY >= 11) {
            game.levelFailed();
            return;
        }
        // A hazard tile only clears action 104 and returns, so the drift stops and this update
        // does not land. With any other action the hazard branch does nothing and the player keeps
        // falling.
        if (game.isHazard(checkX, checkY)) {
            if (action == 104) {
                action = 2;
                return;
            }
        } else if (game.isGround(checkX, checkY)) {
            state = 2;
            action = 2;
            walkFrame = 2;
            pose = savedPose;
            // Snapping to checkY * Game.scaleY - frameHeight puts the feet on top of row checkY,
            // the same row walk() then reads through jumpHeight.
            screenY = (checkY * Game.scaleY) - frameHeight - Math.abs(Game.scrollY);
        }
    }

    /**
     * Turns one key code into flags and state for update() to act on; nothing happens in state 10
     * or unless Game.gameState is 102. The codes 35, 42, 49, 51, 53, 55 and 57 equal the MIDP
     * Canvas constants KEY_POUND, KEY_STAR, KEY_NUM1, KEY_NUM3, KEY_NUM5, KEY_NUM7 and KEY_NUM9.
     * Moves that start on the ground are refused while jumping or falling (states 1, 5, 6 and 9),
     * and several keys pressed while lying just stand the player up.
     */
    public final void onKey(int key) {
        if (state == 10) return;
        if (Game.gameState == 102) {
            switch (key) {
            // Right sets pose 5 and the walk-right flag and enters state 4; from lying it only
            // stands up. A second press while already in state 4 sets action 104, which fall()
            // uses to keep drifting right if the walk runs off an edge.
            case -4:
            case 104:
                pose = savedPose = 5;
                if (state != 1 && state != 5 && state != 6 && state != 9) {
                    if (state == 7) {
                        // Standing up raises the top by the height difference so the feet stay
                        // put. With frameHeight 30 and lyingHeight 12, screenY drops by 18.
                        screenY -= frameHeight - lyingHeight;
                        prevState = state;
                        state = 2;
                        return;
                    }
                    game.walkRight = true;
                    game.walkLeft = false;
                    frame = 0;
                    prevState = state;
                    state = 4;
                    if (prevState == 4) {
                        action = 104;
                        return;
                    }
                }
                break;

            // Left mirrors right with pose 7, state 11 and the walk-left flag. The lying check
            // comes first, so a lying player only stands up.
            case -3:
            case 102:
                pose = savedPose = 7;
                if (state == 7) {
                    screenY -= frameHeight - lyingHeight;
                    prevState = state;
                    state = 2;
                    return;
                }
                if (state != 1 && state != 5 && state != 6 && state != 9) {
                    game.walkLeft = true;
                    game.walkRight = false;
                    frame = 0;
                    prevState = state;
                    state = 11;
                    if (prevState == 11) {
                        action = 104;
                        return;
                    }
                }
                break;

            // Down, ignored while riding: while lying it tries to drop through to the next ground
            // tile below, during a jump it aims down with pose 6, and in states 2 or 4 it lies
            // down.
            case -2:
            case 98:
                if (!game.riding) {
                    if (state == 7) {
                        // x and y are the centre column and the row under the lying sprite,
                        // computed as in the tile checks of scroll() and fall().
                        int y = (screenY + (lyingHeight / 2) + Math.abs(Game.scrollY)) / Game.scaleY + 1;
                        int x = (screenX - Game.scrollX + (frameWidth / 2 + 0)) / Game.scaleX;
                        // drop through the floor onto the next ground tile below
                        switch (Game.stage) {
                        case 1: {
                            // Scans rows below y for ground whose two rows above hold neither tile
                            // code 0x10 nor, on this stage, 0x13. The first match moves the player
                            // down one row and starts a fall from the standing height, for fall()
                            // to find the landing tile. An index failure on a row is printed and
                            // the scan goes on to the next row.
                            for (int k = y + 1; k < game.tiles.length; k++) {
                                try {
                                    if (game.isGround(x, k) && game.tiles[k - 1][x] != 0x10 && game.tiles[k - 2][x] != 0x10 && game.tiles[k - 2][x] != 0x13 && game.tiles[k - 1][x] != 0x13) {
                                        screenY += Game.scaleY;
                                        prevState = state;
                                        state = 5;
                                        action = 101;
                                        screenY -= (frameHeight - lyingHeight);
                                        return;
                                    }
                                } catch (Exception e) {
                                    System.out.println("exception in KeyPressed KEY_JUMP = " + e);
                                }
                            }
                            break;
                        }
                        case 2: {
                            for (int k = y + 1; k < game.tiles.length; k++) {
                                try {
                                    if (game.isGround(x, k) && game.tiles[k - 1][x] != 0x10 && game.tiles[k - 2][x] != 0x10) {
                                        screenY += Game.scaleY;
                                        prevState = state;
                                        state = 5;
                                        action = 101;
                                        screenY -= (frameHeight - lyingHeight);
                                        return;
                                    }
                                } catch (Exception e) {
                                    System.out.println("exception in KeyPressed KEY_JUMP = " + e);
                                }
                            }
                            break;
                        }
                        case 3: {
                            for (int k = y + 1; k < game.tiles.length; k++) {
                                try {
                                    if (game.isGround(x, k) && game.tiles[k - 1][x] != 0x10 && game.tiles[k - 2][x] != 0x10) {
                                        screenY += Game.scaleY;
                                        prevState = state;
                                        state = 5;
                                        action = 101;
                                        screenY -= (frameHeight - lyingHeight);
                                        return;
                                    }
                                } catch (Exception e) {
                                    System.out.println("exception in KeyPressed KEY_JUMP = " + e);
                                }
                            }
                            break;
                        }
                        }

                        // When no row matches, the player stands back up in place.
                        screenY -= (frameHeight - lyingHeight);
                        prevState = state;
                        state = 2;
                        return;
                    }
                    // Only states 2 and 4 may lie down. In a jump (1, 6 or 9), down switches to
                    // pose 6 instead, and other states ignore it.
                    if (state != 2 && state != 4) {
                        if (state == 1 || state == 6 || state == 9) {
                            pose = 6;
                            return;
                        }
                        break;
                    }
                    frame = 0;
                    prevState = state;
                    // The lying pose keeps only the side: 2 and 3 become 7, 0 and 1 become 5, and
                    // 4 or 6 fall back to savedPose. screenY moves down by the height difference
                    // so the feet stay in place.
                    if (pose == 3 || pose == 2) pose = 7;
                    else if (pose == 0 || pose == 1) pose = 5;
                    else if (pose == 4 || pose == 6) pose = savedPose;
                    state = 7;
                    screenY += frameHeight - lyingHeight;
                    return;
                }
                break;

            // Jump picks its kind from the held flags: a right flag gives state 6, a left flag
            // state 9, and none a straight jump in state 1. Each records jumpStartY and sets
            // action 102 so scroll() starts rising. From lying it only stands up, and it is
            // ignored while riding.
            case -1:
            case 103:
                if (!game.riding) {
                    if (state == 7) {
                        screenY -= frameHeight - lyingHeight;
                        prevState = state;
                        state = 2;
                        return;
                    }
                    if (state != 1 && state != 5 && state != 6 && state != 9) {
                        if (!game.walkRight && !game.fireUpRight && !game.fireDownRight) {
                            if (!game.walkLeft && !game.fireDownLeft && !game.fireUpLeft) {
                                jumpStartY = screenY + Math.abs(Game.scrollY);
                                prevState = state;
                                state = 1;
                                action = 102;
                                return;
                            }
                            savedPose = 7;
                            jumpStartY = screenY + Math.abs(Game.scrollY);
                            prevState = state;
                            state = 9;
                            action = 102;
                            return;
                        }
                        jumpStartY = screenY + Math.abs(Game.scrollY);
                        prevState = state;
                        state = 6;
                        action = 102;
                        savedPose = 5;
                        return;
                    }
                }
                break;

            // Aim up: from states 4 and 11 it stops the move into state 2 with pose 4, and in
            // states 2, 1, 5, 6 and 9 it sets pose 4 in place; both paths clear input through
            // game.resetInput(). From lying it stands up, and other states ignore it.
            case 22:
            case 116:
                if (state != 2 && state != 1 && state != 5 && state != 6 && state != 9) {
                    if (state == 7) {
                        screenY -= frameHeight - lyingHeight;
                        prevState = state;
                        state = 2;
                        return;
                    }
                    if (state != 4 && state != 11) break;
                    prevState = 2;
                    game.resetInput();
                    state = 2;
                    pose = 4;
                    return;
                }
                game.resetInput();
                pose = 4;
                return;

            // Direct right jump, the same as jump with a right flag held; it is allowed only on
            // the ground and not while riding.
            case 35:
            case 106:
                try {
                    if (!game.riding && state != 1 && state != 5 && state != 6 && state != 9) {
                        pose = 5;
                        jumpStartY = screenY + Math.abs(Game.scrollY);
                        prevState = state;
                        state = 6;
                        action = 102;
                        savedPose = 5;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }

            // Cycles weapon 0, 1, 2, 0.
            case 40:
                weapon++;
                weapon %= 3;
                return;

            // Direct left jump, refused while any right flag is held.
            case 42:
            case 117:
                try {
                    if (!game.riding && state != 1 && state != 5 && state != 6 && state != 9
                            && !game.walkRight && !game.fireUpRight && !game.fireDownRight) {
                        pose = savedPose = 7;
                        jumpStartY = screenY + Math.abs(Game.scrollY);
                        prevState = state;
                        state = 9;
                        action = 102;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }

            // Up-left fire is refused while lying. Pose 3 is set even when the state blocks the
            // move; otherwise the player steps 4 pixels left when screenX is at least 6 and enters
            // state 11 with action 105.
            case 49:
            case 114:
                if (state == 7) return;
                pose = 3;
                savedPose = 7;
                if (state != 1 && state != 5 && state != 6 && state != 9 && state != 10) {
                    game.fireUpLeft = true;
                    if (screenX >= 6) screenX -= 4;
                    prevState = state;
                    state = 11;
                    action = 105;
                    pose = 3;
                    return;
                }
                break;

            // Up-right fire works from states 2 and 4 only, and pose 0 is set even when the move
            // is refused.
            case 51:
            case 121:
                if (state == 7) {
                    screenY -= frameHeight - lyingHeight;
                    prevState = state;
                    state = 2;
                    return;
                }
                pose = 0;
                savedPose = 5;
                if (state != 4 && state != 2) break;
                game.fireUpRight = true;
                prevState = state;
                state = 4;
                action = 105;
                return;

            // Toggles continuous fire; update() calls updateAimPoint() on each update while it is
            // set.
            case 53:
            case 109:
                game.firing = !game.firing;
                return;

            // Down-left fire mirrors key 49 with pose 2 and action 106, but without the step left,
            // and it is ignored while riding.
            case 55:
            case 118:
                if (!game.riding) {
                    if (state == 7) return;
                    pose = 2;
                    savedPose = 7;
                    if (state != 1 && state != 5 && state != 6 && state != 9 && state != 10) {
                        game.fireDownLeft = true;
                        prevState = state;
                        state = 11;
                        action = 106;
                        pose = 2;
                        return;
                    }
                }
                break;

            // Down-right fire stands the player up from lying. Otherwise the down-right flag and
            // pose 1 are set first, and the state changes to 4 with action 106 only from states 2
            // and 4.
            case 57:
            case 110:
                if (!game.riding) {
                    if (state == 7) {
                        screenY -= frameHeight - lyingHeight;
                        prevState = state;
                        state = 2;
                        return;
                    }
                    game.fireDownRight = true;
                    pose = 1;
                    savedPose = 5;
                    if (state != 4 && state != 2) break;
                    prevState = state;
                    state = 4;
                    action = 106;
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Moves the player on the ground by one 6-pixel step on even ticks, then checks the tile under
     * the feet. adjustX is the centre column and adjustY the feet row, and walls are tested one
     * column ahead and one row above the feet. With no move flag held, the resting column 2 is
     * shown.
     */
    private void walk() {
        int adjustY = (screenY + Math.abs(Game.scrollY) + jumpHeight) / Game.scaleY;
        int adjustX = (screenX - Game.scrollX + (frameWidth / 2 + 0)) / Game.scaleX;
        if (game.walkRight) {
            adjustY = (screenY + jumpHeight + Math.abs(Game.scrollY)) / Game.scaleY;
            adjustX = (screenX - Game.scrollX + (frameWidth / 2 + 0)) / Game.scaleX;

            if (Game.frameTick % 2 == 0) {
                // Right walk: the sprite moves until screenX 50, then the level scrolls until
                // fewer than SCREEN_WIDTH + 6 pixels remain. At the end, resume() is called once
                // the sprite reaches two thirds of the screen, meets a wall or Enemy3.allDone is
                // set. Otherwise the sprite keeps walking, but only to mid-screen on stage 3.
                if (screenX < 50 && !game.isWall(adjustX + 1, adjustY - 1)) {
                    screenX += 6;
                    walkFrame = ++walkFrame % frameCount;
                    hudFrame++;
                    hudFrame = hudFrame % 4;
                } else if (!game.isWall(adjustX + 1, adjustY - 1) && Math.abs(Game.scrollX) + GameConstants.SCREEN_WIDTH + 6 < game.maxScrollX) {
                    Game.scrollX -= 6;
                    walkFrame = ++walkFrame % frameCount;
                    hudFrame++;
                    hudFrame = hudFrame % 4;
                } else {
                    if (screenX >= 2 * GameConstants.SCREEN_WIDTH / 3 || game.isWall(adjustX + 1, adjustY - 1) || Enemy3.allDone) {
                        resume();
                        return;
                    }
                    if (Game.stage == 3) {
                        if (screenX < (GameConstants.SCREEN_WIDTH / 2)) {
                            screenX += 6;
                            walkFrame = ++walkFrame % frameCount;
                            hudFrame++;
                            hudFrame = hudFrame % 4;
                        }
                    } else {
                        screenX += 6;
                        walkFrame = ++walkFrame % frameCount;
                        hudFrame++;
                        hudFrame = hudFrame % 4;
                    }
                }
            }

        } else if (game.fireDownRight || game.fireUpRight) {
            // Firing right uses the fire strip's height to find the feet row, and it advances the
            // walk animation on every even tick even when a wall blocks the step.
            adjustY = (screenY + upHeight + Math.abs(Game.scrollY)) / Game.scaleY;
            adjustX = (screenX - Game.scrollX + (frameWidth / 2 + 0)) / Game.scaleX;
            if (Game.frameTick % 2 == 0) {
                if (direction == 1) {
                    if (screenX >= 50 || game.isWall(adjustX + 1, adjustY - 1)) {
                        if (!game.isWall(adjustX + 1, adjustY - 1)) {
                            if (Math.abs(Game.scrollX) + GameConstants.SCREEN_WIDTH + 6 < game.maxScrollX) {
                                Game.scrollX -= 6;
                            } else if (screenX < 2 * GameConstants.SCREEN_WIDTH / 3 && (Game.stage != 3 || screenX < (GameConstants.SCREEN_WIDTH / 2))) {
                                screenX += 6;
                            }
                        }
                    } else {
                        screenX += 6;
                    }
                    walkFrame = ++walkFrame % frameCount;
                    hudFrame++;
                    hudFrame = hudFrame % 4;
                } else {
                    walkFrame = 2;
                }
            }
        } else if (game.fireDownLeft || game.fireUpLeft) {
            // Firing left moves 6 pixels left on stages 1 to 3 while screenX is above 4 and no
            // wall is ahead. The animation advances only when the step is taken.
            adjustY = (screenY + upHeight + Math.abs(Game.scrollY)) / Game.scaleY;
            adjustX = (screenX - Game.scrollX + (frameWidth / 2 + 0)) / Game.scaleX;
            if (direction == 1) {
                if (Game.frameTick % 2 == 0) {
                    switch (Game.stage) {
                    case 1:
                    case 2:
                    case 3:
                        if (screenX > 4 && !game.isWall(adjustX - 1, adjustY - 1)) {
                            screenX -= 6;
                            walkFrame = ++walkFrame % frameCount;
                            hudFrame++;
                            hudFrame = hudFrame % 4;
                        }
                        break;
                    }
                }
            } else {
                walkFrame = 2;
            }
        } else if (game.walkLeft) {
            adjustY = (screenY + jumpHeight + Math.abs(Game.scrollY)) / Game.scaleY;
            adjustX = (screenX - Game.scrollX + (frameWidth / 2 + 0)) / Game.scaleX;

            // Walking left on stages 1 to 3 moves the sprite, and it animates even when blocked.
            // On other stages it scrolls the level back while the view is scrolled further than
            // screenX, and otherwise moves the sprite.
            if (Game.frameTick % 2 == 0) {
                switch (Game.stage) {
                case 1: case 3: case 2: {
                    if (screenX > 4 && !game.isWall(adjustX - 1, adjustY - 1)) {
                        screenX -= 6;
                    }
                    walkFrame = ++walkFrame % frameCount;
                    hudFrame++;
                    hudFrame = hudFrame % 4;
                    break;
                }
                default: {
                    if (Math.abs(Game.scrollX) - screenX > 0 && !game.isWall(adjustX - 1, adjustY - 1)) {
                        Game.scrollX += 6;
                    } else if (screenX > 4 && !game.isWall(adjustX - 1, adjustY - 1)) {
                        screenX -= 6;
                    }
                    walkFrame = ++walkFrame % frameCount;
                    hudFrame++;
                    hudFrame = hudFrame % 4;
                    break;
                }
                }
            }
            // Zeroing frame on every update keeps the state 11 timeout in update() from ending a
            // left walk.
            frame = 0;

        } else {
            walkFrame = 2;
        }

        // A feet row of 13 or more lies below the level and fails it. Otherwise, an empty tile
        // under the feet is recorded and a fall starts. For example, screenY 114, jumpHeight 30,
        // Game.scaleY 16 and no vertical scroll give adjustY 144 / 16 = 9, the row a landing
        // snapped to.
        if ((game.tiles != null) && (adjustY >= 13)) {
            Game.frameTick = 0;
            game.levelFailed();
            return;
        } else if (!game.isGround(adjustX, adjustY)) {
            tileX = adjustX;
            tileY = adjustY;
            state = 5;
        }
    }

    /**
     * Acts only once Enemy3.allDone is set: it sets Game.gameState to 106, calls advance() and
     * restart() on Game.instance, then clears allDone and sets 106 again. If any step throws, it
     * returns with allDone still set, so a later call tries again.
     */
    private void resume() {
        if (Enemy3.allDone) {
            try {
                Game.gameState = 106;
                Game.instance.advance();
                Game.instance.restart();
                Enemy3.allDone = false;
                Game.gameState = 106;
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Spawns projectiles for the current weapon at the muzzle's world position, which is the
     * screen position plus the offset minus the scroll values. Weapons 0 and 1 take slots in turn
     * from the ten entries of game.projectiles, wrapping from 9 back to 0, and add each one to
     * game.activeSprites. Weapon 2 reuses the current slot only when its projectile is dead and
     * does not advance Game.projIndex.
     */
    private void fire() {
        switch (weapon) {
            case 0: {
                // Type 1 is passed the pose for its direction. With Game.scrollX -100, screenX 40
                // and offsetX 20, it starts at world x 160.
                game.projectiles[Game.projIndex].reset(1, -Game.scrollX + screenX + offsetX, -Game.scrollY + screenY + offsetY, pose);
                game.activeSprites.addElement(game.projectiles[Game.projIndex]);
                Game.projIndex = ++Game.projIndex % 10;
                actionCount++;
                break;
            }
            case 1: {
                // spread shot: shotPhase picks one, two or three bullets
                switch (pose) {
                    // Each pattern offsets its bullets from the muzzle and gives them velocities
                    // near the pose's direction; pose 5, for example, sends x velocity 5 with y
                    // velocity -1, 0 or 1 to fan the shots.
                    case 0: {
                        switch (shotPhase) {
                            case 0:
                                fireShot(0, 0, 5, -4);
                                break;
                            case 1:
                                fireShot(10, -20, 5, -4);
                                fireShot(20, 5, 5, -4);
                                break;
                            case 2:
                                fireShot(35, 10, 5, -4);
                                fireShot(15, -30, 5, -4);
                                fireShot(10, 0, 5, -4);
                                break;
                        }
                        break;
                    }
                    case 1: {
                        switch (shotPhase) {
                            case 0:
                                fireShot(0, 0, 5, 4);
                                break;
                            case 1:
                                fireShot(10, 20, 5, 4);
                                fireShot(20, 5, 5, 4);
                                break;
                            case 2:
                                fireShot(35, 10, 5, 4);
                                fireShot(15, 30, 5, 4);
                                fireShot(10, 0, 5, 4);
                                break;
                        }
                        break;
                    }
                    case 2: {
                        switch (shotPhase) {
                            case 0:
                                fireShot(0, 0, -12, 9);
                                break;
                            case 1:
                                fireShot(-10, 5, -12, 9);
                                fireShot(5, 10, -12, 9);
                                break;
                            case 2:
                                fireShot(-20, 3, -12, 9);
                                fireShot(-15, 20, -12, 9);
                                fireShot(0, 0, -12, 9);
                                break;
                        }
                        break;
                    }
                    case 3: {
                        switch (shotPhase) {
                            case 0:
                                fireShot(0, 0, -5, 9);
                                break;
                            case 1:
                                fireShot(-10, -20, -5, 9);
                                fireShot(-25, 3, -5, 9);
                                break;
                            case 2:
                                fireShot(-40, 5, -5, 9);
                                fireShot(-10, -10, -5, 9);
                                break;
                        }
                        break;
                    }
                    case 4: {
                        switch (shotPhase) {
                            case 0:
                                fireShot(0, 0, 0, -5);
                                break;
                            case 1:
                                fireShot(10, -10, 1, -5);
                                fireShot(-10, -10, -1, -5);
                                break;
                            case 2:
                                fireShot(20, -20, 1, -5);
                                fireShot(-20, -20, 0, -5);
                                fireShot(0, 0, -1, -5);
                                break;
                        }
                        break;
                    }
                    case 5: {
                        switch (shotPhase) {
                            case 0:
                                fireShot(0, 0, 5, 0);
                                break;
                            case 1:
                                fireShot(10, 10, 5, 1);
                                fireShot(10, -10, 5, -1);
                                break;
                            case 2:
                                fireShot(20, 20, 5, 1);
                                fireShot(20, -20, 5, -1);
                                fireShot(0, 0, 5, 0);
                                break;
                        }
                        break;
                    }
                    case 6: {
                        switch (shotPhase) {
                            case 0:
                                fireShot(0, 0, 0, 5);
                                break;
                            case 1:
                                fireShot(10, 10, 1, 5);
                                fireShot(-10, 10, -1, 5);
                                break;
                            case 2:
                                fireShot(20, 20, 1, 5);
                                fireShot(-20, 20, -1, 5);
                                fireShot(0, 0, 0, 5);
                                break;
                        }
                        break;
                    }
                    case 7: {
                        switch (shotPhase) {
                            case 0:
                                fireShot(0, 0, -5, 0);
                                break;
                            case 1:
                                fireShot(-10, 10, -5, 1);
                                fireShot(-10, -10, -5, -1);
                                break;
                            case 2:
                                fireShot(-20, 20, -5, 1);
                                fireShot(-20, -20, -5, -1);
                                fireShot(0, 0, -5, 0);
                                break;
                        }
                        break;
                    }
                }
                // shotPhase advances after every spread call, so three calls fire patterns of
                // growing size before the cycle repeats.
                shotPhase = ++shotPhase % 3;
                break;
            }
            case 2: {
                // The type-5 shot is respawned only once the projectile in the current slot
                // reports dead, and it does not count toward actionCount.
                if (game.projectiles[Game.projIndex].dead) {
                    game.projectiles[Game.projIndex].reset(5, -Game.scrollX + screenX + offsetX, -Game.scrollY + screenY + offsetY, pose);
                    game.activeSprites.addElement(game.projectiles[Game.projIndex]);
                }
                break;
            }
        }

        if (Game.frameTick % 2 == 0) {
            fireTimer++;
        }
        weapon = (fireTimer > 150) ? 0 : weapon;
        fireTimer = (fireTimer > 150) ? 0 : fireTimer;
    }

    /**
     * Fires one type-1 bullet at the muzzle plus (offX, offY) with velocity (velX, velY), taking
     * the next pool slot like weapon 0 and counting it in actionCount.
     */
    private void fireShot(int offX, int offY, int velX, int velY) {
        game.projectiles[Game.projIndex].reset(1, -Game.scrollX + screenX + offsetX + offX, -Game.scrollY + screenY + offsetY + offY, pose, velX, velY);
        game.activeSprites.addElement(game.projectiles[Game.projIndex]);
        Game.projIndex = ++Game.projIndex % 10;
        actionCount++;
    }

    /**
     * Draws the mount while riding. IMG_HUD holds seven columns, and pose picks one: 2 gives
     * column 0, 7 and 6 column 1, 3 column 2, 4 column 3, 0 column 4, 5 column 5 and 1 column 6.
     * It is placed 8 pixels right of screenX, at screenY minus its height. A left cap and two
     * quarter-width pieces of IMG_BAR_FILL are then drawn at screenY.
     */
    private void drawHud(Graphics g) {
        int drawX = screenX + 8;
        int chunkW = Game.images[GameConstants.IMG_HUD].getWidth() / 7;
        int chunkH = Game.images[GameConstants.IMG_HUD].getHeight();
        int chunkX = 0;
        int drawY = screenY - chunkH;
        switch (pose) {
            case 7: {
                chunkX = 1 * chunkW;
                Game.drawFrame(g, drawX, drawY, Game.images[GameConstants.IMG_HUD], chunkX, 0, chunkW, chunkH);
                break;
            }
            case 5: {
                chunkX = 5 * chunkW;
                Game.drawFrame(g, drawX, drawY, Game.images[GameConstants.IMG_HUD], chunkX, 0, chunkW, chunkH);
                break;
            }
            case 0: {
                chunkX = 4 * chunkW;
                Game.drawFrame(g, drawX, drawY, Game.images[GameConstants.IMG_HUD], chunkX, 0, chunkW, chunkH);
                break;
            }
            case 3: {
                chunkX = 2 * chunkW;
                Game.drawFrame(g, drawX, drawY, Game.images[GameConstants.IMG_HUD], chunkX, 0, chunkW, chunkH);
                break;
            }
            case 1: {
                chunkX = 6 * chunkW;
                Game.drawFrame(g, drawX, drawY, Game.images[GameConstants.IMG_HUD], chunkX, 0, chunkW, chunkH);
                break;
            }
            case 4: {
                chunkX = 3 * chunkW;
                Game.drawFrame(g, drawX, drawY, Game.images[GameConstants.IMG_HUD], chunkX, 0, chunkW, chunkH);
                break;
            }

            case 6: {
                chunkX = 1 * chunkW;
                Game.drawFrame(g, drawX, drawY, Game.images[GameConstants.IMG_HUD], chunkX, 0, chunkW, chunkH);
                break;
            }
            case 2: {
                chunkX = 0 * chunkW;
                Game.drawFrame(g, drawX, drawY, Game.images[GameConstants.IMG_HUD], chunkX, 0, chunkW, chunkH);
                break;
            }
        }

        // health is 0 here, so the bar's base row is screenY itself.
        int health = 0;
        int baseY = screenY - health;
        Game.drawFrame(g, Game.images[GameConstants.IMG_BAR_LEFT], screenX,
                baseY,
                Game.images[GameConstants.IMG_BAR_LEFT].getWidth(),
                Game.images[GameConstants.IMG_BAR_LEFT].getHeight(),
                screenX,
                baseY);
        // Source x is hudFrame times a quarter of IMG_BAR_FILL's width. With a 40-pixel strip and
        // hudFrame 3, the piece starts at x 30 and is 10 wide, so the pieces animate as walking
        // advances hudFrame.
        Game.drawFrame(g, screenX + 2 * (Game.images[GameConstants.IMG_BAR_FILL].getWidth() / 4) / 3,
                baseY + (Game.images[GameConstants.IMG_BAR_LEFT].getHeight() - Game.images[GameConstants.IMG_BAR_FILL].getHeight() / 2),
                Game.images[GameConstants.IMG_BAR_FILL],
                hudFrame * (Game.images[GameConstants.IMG_BAR_FILL].getWidth() / 4), 0,
                Game.images[GameConstants.IMG_BAR_FILL].getWidth() / 4, Game.images[GameConstants.IMG_BAR_FILL].getHeight());
        Game.drawFrame(g, screenX + Game.images[GameConstants.IMG_BAR_FILL].getWidth() + health,
                baseY + (Game.images[GameConstants.IMG_BAR_LEFT].getHeight() - Game.images[GameConstants.IMG_BAR_FILL].getHeight() / 2),
                Game.images[GameConstants.IMG_BAR_FILL],
                hudFrame * (Game.images[GameConstants.IMG_BAR_FILL].getWidth() / 4),
                0, Game.images[GameConstants.IMG_BAR_FILL].getWidth() / 4, Game.images[GameConstants.IMG_BAR_FILL].getHeight());
    }
}
