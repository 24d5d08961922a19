/*
 * Game object whose integer type selects one of several behaviours. Types 11 and 12 are columns
 * that switch between a shown and a hidden phase and report overlap with the player. Type 13 draws
 * a turret assembly and reports overlap. Types 14, 15 and 17 aim at the player, fire pooled
 * projectiles and can be destroyed; type 16 does nothing. Each update() can flag the object done
 * and then runs animateCycle or fireShots, and paint(Graphics) draws from the shared Game.images
 * table using the same type switch. isFinished() tests overlap against the static PlayerSprite
 * coordinates, collidesWith(Projectile) applies damage and calls hit() on the projectile's source,
 * and reinit lets one instance be reused for a new type and position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy extends Sprite implements Hittable {
    /**
     * Frame index kept in the range 0 to 3 by animateCycle, which advances it each time an
     * animation step completes.
     */
    public int frame2;
    /**
     * Upper bound on volleys that may be outstanding at once; fireShots compares shotsFired
     * against it, and the constructor sets it to 1.
     */
    private int maxShots;
    /**
     * For types 11 and 12 this marks the hidden phase of the cycle: while it is set, paint skips
     * the column and isFinished reports no contact. A lethal projectile hit does not use it and
     * sets done instead.
     */
    public boolean dying;
    /**
     * Slow counter for animateCycle, raised only on calls where Game.frameTick is a multiple of 3
     * and reset to 0 when a hidden phase begins.
     */
    public int animTimer;
    /**
     * Vertical frame selector for the type 11 door image; paint shifts the image up by 56 pixels
     * per step.
     */
    public int animStep;
    /**
     * Volleys fired and not yet answered by hit(); fireShots stops firing once this reaches
     * maxShots.
     */
    private int shotsFired;

    /**
     * The y argument is the bottom edge: when the enemy image is loaded its height is subtracted,
     * so posY is the top. Types 13, 14, 15 and 17 read that image unconditionally, so it must be
     * loaded. Types 14, 15 and 17 treat it as a strip of 7 equal frames, so a 140-pixel-wide image
     * gives a 20-pixel hitbox. Types 11, 12 and 16 leave size and health untouched.
     */
    public Enemy(int type, int x, int y) {
        animTimer = 0;
        shotsFired = 0;
        maxShots = 1;
        dying = false;
        frame2 = 0;
        posX = x;

        if (Game.images[GameConstants.enemyImg] != null) {
            posY = y - Game.images[GameConstants.enemyImg].getHeight();
        } else {
            posY = y;
        }

        this.type = type;
        // Direction 7 is the initial facing; paint draws it with frame column 1, the same as
        // direction 6.
        direction = 7;

        switch (type) {
            case 11: // '\013'
                break;

            case 12: // '\f'
                break;

            case 13: // '\r'
                spriteWidth = Game.images[GameConstants.enemyImg].getWidth();
                spriteHeight = Game.images[GameConstants.enemyImg].getHeight();
                health = 6;
                break;

            case 14: // '\016'
                spriteWidth = Game.images[GameConstants.enemyImg].getWidth() / 7;
                spriteHeight = Game.images[GameConstants.enemyImg].getHeight();
                health = 6;
                break;

            case 15: // '\017'
                spriteWidth = Game.images[GameConstants.enemyImg].getWidth() / 7;
                spriteHeight = Game.images[GameConstants.enemyImg].getHeight();
                health = 12;
                break;

            case 16: // '\020'
            default:
                break;

            case 17: // '\021'
                spriteWidth = Game.images[GameConstants.enemyImg].getWidth() / 7;
                spriteHeight = Game.images[GameConstants.enemyImg].getHeight();
                health = 6;
                break;
        }
    }

    /**
     * done is set before the type switch, so a flagged enemy still animates or fires during this
     * same call.
     */
    public final void update() {
        // -scrollX >= posX is the same as posX + scrollX <= 0, so either on-screen coordinate
        // being zero or less flags the object.
        if (-Game.scrollX >= posX || -Game.scrollY >= posY) {
            done = true;
        }

        // Types 13 and 16 and any unknown type have no per-frame behaviour beyond the done check.
        switch (type) {
            case 11: // '\013'
            case 12: // '\f'
                animateCycle();
                break;

            case 13: // '\r'
            case 16: // '\020'
            default:
                break;

            case 14: // '\016'
            case 15: // '\017'
            case 17: // '\021'
                fireShots();
                break;
        }
    }

    /**
     * Two-phase cycle for the column types. In the shown phase a step completes whenever animTimer
     * is a multiple of 20, which sets dying and restarts animTimer. In the hidden phase, the next
     * time animTimer is a multiple of 20 both dying and animStep are cleared.
     */
    private void animateCycle() {
        if (Game.frameTick % 3 == 0) {
            animTimer++;
        }

        if (dying) {
            if (animTimer % 20 == 0) {
                animStep = 0;
                dying = false;
            }
            return;
        }

        // frame2 wraps modulo 4, so 3 advances to 0.
        if (animTimer % 20 == 0) {
            animStep++;
            frame2++;
            frame2 = frame2 % 4;

            // Starting from 0, the first completed step reaches 1 here, so the cycle switches
            // straight into the hidden phase with animTimer restarted.
            if (animStep == 1) {
                dying = true;
                animTimer = 0;
                return;
            }

            // Reached only when animStep did not become 1; modulo 1 returns it to 0.
            animStep %= 1;
        }
    }

    /**
     * Draws according to type; type 16 and unknown types draw nothing.
     */
    public final void paint(Graphics g) {
        int x = 0;
        int y = 0;
        int frameWidth = 0;
        int height = 0;

        switch (type) {
            case 11: // '\013'
                // The clip limits drawing to one 24 by 56 cell, and shifting the image up by 56
                // per animStep picks a cell from a vertical strip; with animStep 1, image rows 56
                // to 111 appear.
                if (!dying) {
                    g.setClip(posX, posY, 24, 56);
                    g.drawImage(Game.images[GameConstants.doorImg], posX, posY - 56 * animStep, Graphics.TOP | Graphics.LEFT);
                }
                break;

            case 12: // '\f'
                x = posX;
                y = posY;

                int i;
                int drawImage;

                // The segment image alternates: doorImg on ticks divisible by 4, and pillarImg on
                // the other three out of four.
                if (Game.frameTick % 4 == 0) {
                    drawImage = GameConstants.doorImg;
                } else {
                    drawImage = GameConstants.pillarImg;
                }

                // The base image is drawn twice, at y and 5 * scaleY higher. The four segments
                // below are stacked upward one scaleY apart and are drawn only in the shown phase.
                if (Game.images[GameConstants.baseImg] != null) {
                    Game.drawFrame(g, x, y,
                            Game.images[GameConstants.baseImg],
                            0, 0,
                            Game.images[GameConstants.baseImg].getWidth(),
                            Game.images[GameConstants.baseImg].getHeight());

                    Game.drawFrame(g, x, y - 5 * Game.scaleY,
                            Game.images[GameConstants.baseImg],
                            0, 0,
                            Game.images[GameConstants.baseImg].getWidth(),
                            Game.images[GameConstants.baseImg].getHeight());
                }

                if (!dying) {
                    for (i = 1; i < 5; i++) {
                        if (Game.images[drawImage] != null) {
                            Game.drawFrame(g, Game.images[drawImage],
                                    x, y - i * Game.scaleY,
                                    Game.scaleX, Game.scaleY,
                                    x, y - i * Game.scaleY);
                        }
                    }
                }
                break;

            case 13: // '\r'
                // The turret is built from three images: the second of seven base frames, drawn 8
                // pixels right of posX and resting on posY; the full body at the position; and the
                // second of four gun frames, drawn twice.
                int baseX = posX + 8;

                frameWidth = Game.images[GameConstants.turretBaseImg].getWidth() / 7;
                height = Game.images[GameConstants.turretBaseImg].getHeight();
                Game.drawFrame(g, baseX, posY - height,
                        Game.images[GameConstants.turretBaseImg],
                        frameWidth, 0,
                        frameWidth, height);

                Game.drawFrame(g, Game.images[GameConstants.turretBodyImg],
                        posX, posY,
                        Game.images[GameConstants.turretBodyImg].getWidth(),
                        Game.images[GameConstants.turretBodyImg].getHeight(),
                        posX, posY);

                // The gun x offset uses integer math on the frame width: with a 40-pixel gun image
                // the frame is 10 wide and the offset is 2 * 10 / 3 = 6. Both guns have their top
                // half a gun height above the bottom of the body.
                Game.drawFrame(g, posX + 2 * (Game.images[GameConstants.turretGunImg].getWidth() / 4) / 3,
                        posY + (Game.images[GameConstants.turretBodyImg].getHeight() - Game.images[GameConstants.turretGunImg].getHeight() / 2),
                        Game.images[GameConstants.turretGunImg],
                        Game.images[GameConstants.turretGunImg].getWidth() / 4, 0,
                        Game.images[GameConstants.turretGunImg].getWidth() / 4,
                        Game.images[GameConstants.turretGunImg].getHeight());

                // The second gun is placed one full gun-image width right of posX, which is four
                // frame widths.
                Game.drawFrame(g, posX + Game.images[GameConstants.turretGunImg].getWidth(),
                        posY + (Game.images[GameConstants.turretBodyImg].getHeight() - Game.images[GameConstants.turretGunImg].getHeight() / 2),
                        Game.images[GameConstants.turretGunImg],
                        Game.images[GameConstants.turretGunImg].getWidth() / 4, 0,
                        Game.images[GameConstants.turretGunImg].getWidth() / 4,
                        Game.images[GameConstants.turretGunImg].getHeight());
                break;

            case 14: // '\016'
            case 15: // '\017'
                frameWidth = Game.images[GameConstants.enemyImg].getWidth() / 7;
                height = Game.images[GameConstants.enemyImg].getHeight();

                // Maps direction to a column of the 7-frame strip: 0 to 4, 1 to 6, 2 to 0, 3 to 2,
                // 4 to 3, 5 to 5, and 6, 7 or anything else to 1. The source x is column times
                // frameWidth.
                switch (direction) {
                    case 0:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.enemyImg],
                                4 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 1:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.enemyImg],
                                6 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 2:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.enemyImg],
                                0 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 3:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.enemyImg],
                                2 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 4:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.enemyImg],
                                3 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 5:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.enemyImg],
                                5 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 6:
                    case 7:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.enemyImg],
                                1 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    default:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.enemyImg],
                                1 * frameWidth, 0,
                                frameWidth, height);
                        break;
                }
                break;

            case 16: // '\020'
            default:
                break;

            case 17: // '\021'
                // Uses the same direction-to-column table as types 14 and 15 but draws from
                // sentryImg, whose own width sets the frame size; collidesWith still uses the
                // enemyImg-derived spriteWidth.
                frameWidth = Game.images[GameConstants.sentryImg].getWidth() / 7;
                height = Game.images[GameConstants.sentryImg].getHeight();

                switch (direction) {
                    case 0:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.sentryImg],
                                4 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 1:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.sentryImg],
                                6 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 2:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.sentryImg],
                                0 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 3:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.sentryImg],
                                2 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 4:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.sentryImg],
                                3 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 5:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.sentryImg],
                                5 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    case 6:
                    case 7:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.sentryImg],
                                1 * frameWidth, 0,
                                frameWidth, height);
                        break;

                    default:
                        Game.drawFrame(g, posX, posY,
                                Game.images[GameConstants.sentryImg],
                                1 * frameWidth, 0,
                                frameWidth, height);
                        break;
                }
                break;
        }
    }

    /**
     * collidesWith invokes this through a projectile's source when that projectile strikes.
     * Lowering shotsFired reopens the maxShots budget, and zeroing tick makes fireShots wait a
     * full 80 calls before the next volley.
     */
    public final void hit() {
        tick = 0;
        shotsFired--;
    }

    // Every 80 frames aims at the player and fires two shots from the matching edge
    private void fireShots() {
        // tick rises on every call, so with maxShots 1 a new volley leaves at a multiple of 80
        // only after hit() has lowered shotsFired.
        tick++;
        int offsetY = 0;
        int offsetX = 0;

        if (tick % 80 == 0 && shotsFired < maxShots) {
            shotsFired++;

            // dx is the player's level x (screenX minus scrollX) minus posX, so a positive dx
            // means the player is to the right. dy is posY minus the player's screenY, so a
            // positive dy means the player is higher up the screen.
            int dx = -(posX + (Game.scrollX - PlayerSprite.screenX));
            int dy = posY - PlayerSprite.screenY;

            // Picks one of eight directions from the signs of dx and dy and 2:1 slope thresholds.
            // The first matching branch wins, so dx and dy both 0 give 7. Examples: dx -30, dy 10
            // gives 30 >= 20 and direction 7; dx -5, dy 20 gives 10 <= 20 and direction 4; dx -15,
            // dy 10 passes neither threshold and gives 3.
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

            offsetY = 0;
            offsetX = 0;

            // The offset moves the spawn point to the edge or corner of the hitbox that matches
            // the direction, such as the left middle for 7 or the bottom middle for 6. Direction 0
            // instead uses a third of the idle image width with no vertical offset.
            switch (direction) {
                case 0:
                    offsetY = 0;
                    offsetX = Game.images[GameConstants.idleImg].getWidth() / 3;
                    break;

                case 1:
                    offsetY = spriteHeight;
                    offsetX = spriteWidth;
                    break;

                case 2:
                    offsetY = spriteHeight;
                    offsetX = 0;
                    break;

                case 3:
                    offsetY = 0;
                    offsetX = 0;
                    break;

                case 4:
                    offsetY = 0;
                    offsetX = spriteWidth / 2;
                    break;

                case 5:
                    offsetY = spriteHeight / 2;
                    offsetX = spriteWidth;
                    break;

                case 6:
                    offsetY = spriteHeight;
                    offsetX = spriteWidth / 2;
                    break;

                case 7:
                    offsetY = spriteHeight / 2;
                    offsetX = 0;
                    break;
            }

            // Both projectiles get projectile type 3, the same spawn point and direction, and this
            // enemy as source, yet shotsFired counted only one. Each takes the next slot of the
            // 10-entry ring and overwrites whatever that slot held; for example, index 9 is used
            // and the index then wraps to 0.
            Game.instance.projectilePool[Game.projectileIndex].reset(3, posX + offsetX, posY + offsetY, direction, this);
            Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
            Game.projectileIndex++;

            Game.projectileIndex = Game.projectileIndex % 10;
            Game.instance.projectilePool[Game.projectileIndex].reset(3, posX + offsetX, posY + offsetY, direction, this);
            Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
            Game.projectileIndex++;

            Game.projectileIndex = Game.projectileIndex % 10;
        }
    }

    /**
     * Reports contact between the player and a column or turret; types 14 to 17 always return
     * false. The player's x is put into level coordinates by subtracting scrollX before it is
     * compared with posX. Width and height are looked up first, but only the type 11 tests read
     * them.
     */
    public final boolean isFinished() {
        int width = 0;
        int height = 0;

        switch (type) {
            case 11: // '\013'
                width = 24;
                height = 56;
                break;

            case 12: // '\f'
                width = 24;
                height = 0 - 24;
                break;

            case 13: // '\r'
                width = imageWidth;
                height = imageHeight;
                break;
        }

        switch (type) {
            case 11: // '\013'
                // PlayerSprite.state 7 selects tests that use actionHeight and lyingHeight; any
                // other state uses frameHeight.
                if (PlayerSprite.state == 7) {
                    if (!dying) {
                        // First window: posX within scaleX of the player's level x plus 2. For
                        // example, scaleX 8 and player x 100 accept posX 94 through 108. Otherwise
                        // the second window checks that the player's x plus 33 lies within the
                        // column's width.
                        if (posX + Game.scaleX >= PlayerSprite.screenX + 2 - Game.scrollX
                                && posX <= PlayerSprite.screenX + Game.scaleX - Game.scrollX) {
                            if (animStep == 0) { // lit: animStep is 0 whenever the column is not dying
                                if (PlayerSprite.screenY < posY && PlayerSprite.screenY + PlayerSprite.actionHeight > posY - 4 * Game.scaleY) {
                                    return true;
                                }
                            }
                        } else if (posX + width >= PlayerSprite.screenX + 33 - Game.scrollX
                                && posX <= PlayerSprite.screenX + 33 - Game.scrollX) {
                            // The column's bottom, posY plus height, must lie strictly between the
                            // player's top and top plus lyingHeight, both shifted by scrollY.
                            if (posY + height - (PlayerSprite.screenY - Game.scrollY) > 0 && posY + height - (PlayerSprite.screenY - Game.scrollY + PlayerSprite.lyingHeight) < 0) {
                                return true;
                            }
                        }
                    }
                } else if (!dying) {
                    // Outside state 7, the column's left edge must fall between the player's x
                    // plus 8 and plus 22, or else the player's x plus 22 must lie within the
                    // 24-wide column.
                    if ((posX >= PlayerSprite.screenX + 8 - Game.scrollX && posX <= PlayerSprite.screenX + 22 - Game.scrollX)) {
                        if (animStep == 0) { // lit: animStep is 0 whenever the column is not dying
                            if (posY + height - (PlayerSprite.screenY - Game.scrollY) > 0 && posY + height - (PlayerSprite.screenY - Game.scrollY + PlayerSprite.frameHeight) < 0) {
                                return true;
                            }
                        }
                    } else if (posX + width >= PlayerSprite.screenX + 22 - Game.scrollX && posX <= PlayerSprite.screenX + 22 - Game.scrollX) {
                        if (posY + height - (PlayerSprite.screenY - Game.scrollY) > 0 && posY + height - (PlayerSprite.screenY - Game.scrollY + PlayerSprite.frameHeight) < 0) {
                            return true;
                        }
                    }
                }
                break;

            case 12: // '\f'
                if (!dying) {
                    // Type 12 uses the same horizontal window as the first type 11 test. The
                    // player's span must overlap the stretch from posY up to the fourth segment at
                    // posY - 4 * scaleY, and this vertical test uses screenY without scrollY.
                    if (posX + Game.scaleX >= PlayerSprite.screenX + 2 - Game.scrollX && posX <= PlayerSprite.screenX + Game.scaleX - Game.scrollX) {
                        if (PlayerSprite.screenY < posY && PlayerSprite.screenY + PlayerSprite.actionHeight > posY - 4 * Game.scaleY) {
                            return true;
                        }
                    }
                }
                break;

            case 13: // '\r'
                // Turret contact: posX or posX + 8, where the base is drawn, must fall between the
                // player's x plus 13 and plus 22, and the player must reach from above posY + 10
                // to below posY - 2 * scaleY.
                if ((posX >= PlayerSprite.screenX + 13 - Game.scrollX && posX <= PlayerSprite.screenX + 22 - Game.scrollX)
                        || (posX + 8 >= PlayerSprite.screenX + 13 - Game.scrollX && posX + 8 <= PlayerSprite.screenX + 22 - Game.scrollX)) {
                    if (PlayerSprite.screenY < posY + 10 && PlayerSprite.screenY + PlayerSprite.actionHeight > posY - 2 * Game.scaleY) {
                        return true;
                    }
                }
                break;
        }

        return false;
    }

    /**
     * Only types 14, 15 and 17 take projectile damage. A hit always marks the projectile dead and
     * calls hit() on its source, but the method returns true only when the hit kills this enemy; a
     * non-lethal hit returns false.
     */
    public final boolean collidesWith(Projectile p) {
        int i = 0;
        int j = 0;

        switch (type) {
            case 14: // '\016'
            case 15: // '\017'
            case 17: // '\021'
                i = spriteWidth;
                j = spriteHeight;

                // The point must be strictly inside the box: with spriteWidth 20, p.x - posX must
                // be 1 to 19, so a point on an edge misses.
                if ((p.x - posX <= 0 || p.x - posX >= i - 0) || (p.y - posY <= 0 || p.y - posY >= j - 0)) {
                    return false;
                }

                p.dead = true;
                p.source.hit();

                // Projectile type 5 removes 3 health and any other removes 1, so the health of 3
                // set by reinit falls to one type-5 hit or three others.
                if (p.type == 5) {
                    health -= 3;
                } else {
                    health--;
                }

                if (health <= 0) {
                    done = true;

                    // A destroyed type 15 leaves an Enemy2 of kind 5 at its position, appended to
                    // Game.instance.enemies.
                    if (type == 15) {
                        Game.instance.enemies.addElement(new Enemy2(5, posX, posY));
                    }

                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Reuses this instance. Only position, done, type, direction and the per-type size and health
     * are set, so shotsFired, dying, animTimer and tick keep their earlier values. Type 13 keeps
     * its earlier health, and types 11 and 16 keep their earlier size.
     */
    public final void reinit(int type, int x, int y) {
        posX = x;

        if (Game.images[GameConstants.enemyImg] != null) {
            posY = y - Game.images[GameConstants.enemyImg].getHeight();
        } else {
            posY = y;
        }

        done = false;
        this.type = type;
        direction = 7;

        switch (type) {
            case 11: // '\013'
                break;

            case 12: // '\f'
                // For the same y, type 12 sits 32 pixels lower than the other types.
                posY += 32;
                break;

            case 13: // '\r'
                spriteWidth = Game.images[GameConstants.enemyImg].getWidth();
                spriteHeight = Game.images[GameConstants.enemyImg].getHeight();
                break;

            case 14: // '\016'
                spriteWidth = Game.images[GameConstants.enemyImg].getWidth() / 7;
                spriteHeight = Game.images[GameConstants.enemyImg].getHeight();

                // Both branches give 3, so difficulty does not change health for types 14 and 15;
                // type 17 gets 3 at difficulty 3 and 10 otherwise.
                if (Game.difficulty == 3) {
                    health = 3;
                } else {
                    health = 3;
                }
                break;

            case 15: // '\017'
                spriteWidth = Game.images[GameConstants.enemyImg].getWidth() / 7;
                spriteHeight = Game.images[GameConstants.enemyImg].getHeight();

                if (Game.difficulty == 3) {
                    health = 3;
                } else {
                    health = 3;
                }
                break;

            case 17: // '\021'
                spriteWidth = Game.images[GameConstants.enemyImg].getWidth() / 7;
                spriteHeight = Game.images[GameConstants.enemyImg].getHeight();

                if (Game.difficulty == 3) {
                    health = 3;
                } else {
                    health = 10;
                }
                break;
        }
    }
}
