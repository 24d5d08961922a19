/*
 * Drives several enemy kinds that share one class, chosen by type: 2 is a walker that falls,
 * walks, jumps over gaps and shoots; 3 chases the player; 4 is a stationary turret; 5 is a pulsing
 * static sprite; and 16 is the level exit. The game loop calls update, paint, isFinished for
 * player contact and collidesWith for projectiles. Position (-1, -1) marks a parked walker:
 * checkGround either retires it or brings it back in at the right edge. Shots come from a shared
 * ring of 10 pooled projectiles, and hit() is called back on the shooter when one of its shots
 * lands.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy2 extends Sprite implements Hittable {
  /**
   * Horizontal step per walker tick; -1 makes the walker move left, so its front edge is the left
   * side.
   */
  private int stepX;
  private int shotsFired = 0;
  private int spawnDelay;
  private int dx;
  private int dy;
  /**
   * Column (0 to 2) of the three-column walker strip drawn by paint.
   */
  public int animFrame = 1;
  /**
   * Ticks left in the rising part of a jump; set to 15 when checkGround starts a jump.
   */
  private int riseTicks = 18;
  public int pulseFrame = 0;

  public Enemy2(int kind, int x, int y) {
    super.spawnX = x;
    super.spawnY = y;
    super.type = kind;
    this.stepX = -1;
    this.spawnDelay = 400;
    switch (super.type) {
      case 2:
        super.spriteWidth = Game.images[GameConstants.imgWalker].getWidth() / 3;
        super.spriteHeight = Game.images[GameConstants.imgWalker].getHeight();
        break;
      case 3:
        super.posX = x;
        super.posY = y;
        super.spriteWidth = Game.images[GameConstants.imgChaser].getWidth();
        super.spriteHeight = Game.images[GameConstants.imgChaser].getHeight();
        break;
      case 4:
        super.spriteWidth = Game.images[GameConstants.imgWalker].getWidth() / 3;
        super.spriteHeight = Game.images[GameConstants.imgWalker].getHeight();
        super.posX = x;
        super.posY = y - super.spriteHeight;
        break;
      case 5:
        super.posX = x;
        super.posY = y;
        super.spriteWidth = Game.images[GameConstants.imgChaser].getWidth();
        super.spriteHeight = Game.images[GameConstants.imgChaser].getHeight();
        break;
      case 16:
        super.posX = x;
        super.posY = y;
        super.spriteWidth = Game.images[GameConstants.imgExit].getWidth();
        super.spriteHeight = Game.images[GameConstants.imgExit].getHeight();
        break;
    }
  }

  /**
   * Types 5 and 16 have no per-tick logic. The chaser moves only on even ticks, so 3 px per move
   * averages 1.5 px per tick.
   */
  public final void update() {
    if (super.type == 2) {
      this.updateWalker();
    } else if (super.type == 4) {
      this.updateTurret();
    } else if (super.type == 3) {
      super.tick += 1;
      if (super.tick % 2 == 0) {
        this.chasePlayer();
      }
    }
  }

  // Moves three pixels along the axis on which the player is farther away.
  private void chasePlayer() {
    // Retires the chaser once it is more than 50 px left of the view's left edge, or when the
    // player state is 10. It still moves on this tick.
    if (Math.abs(Game.scrollX) - super.posX > 50 || PlayerSprite.state == 10) {
      super.done = true;
    }

    // Offsets from the player's world position; for example, dx = 40 and dy = -10 gives |dx| >
    // |dy| and dx > 0, so posX drops by 3.
    this.dx = super.posX - (PlayerSprite.screenX - Game.scrollX);
    this.dy = super.posY - (PlayerSprite.screenY - Game.scrollY);
    if (Math.abs(this.dx) > Math.abs(this.dy)) {
      if (this.dx > 0) {
        super.posX -= 3;
      } else {
        super.posX += 3;
      }
    } else if (this.dy > 0) {
      super.posY -= 3;
    } else {
      super.posY += 3;
    }
  }

  private void updateWalker() {
    super.tick += 1;
    // checkGround runs first so the move below uses this tick's walk, jump or fall state.
    this.checkGround();
    // A walker that drifts off either side of the view is parked at (-1, -1) with tick 0, so
    // checkGround counts the respawn delay again from zero.
    if (super.posX != -1 && (super.posX - Math.abs(Game.scrollX) > GameConstants.SCREEN_WIDTH || super.posX - Math.abs(Game.scrollX) < -1)) {
      super.posX = -1;
      super.posY = -1;
      super.tick = 0;
      super.moveState = -1;
      return;
    }

    switch (super.moveState) {
      case 1:
        // Phase 102 rises 4 px per tick while riseTicks counts down; when it drops below -1, phase
        // 103 falls 4 px per tick instead.
        if (super.jumpPhase == 102) {
          super.posY -= 4;
          this.riseTicks -= 1;
          if (this.riseTicks < -1) {
            super.jumpPhase = 103;
          }
        } else {
          super.posY += 4;
        }

        super.posX += this.stepX;
        break;
      case 4:
        if (super.tick % 7 == 0) {
          this.animFrame += 1;
          this.animFrame = this.animFrame % 3;
        }

        super.posX += this.stepX;
        break;
      case 5:
        this.animFrame = 1;
        super.posY += 4;
        super.posX += this.stepX;
        break;
    }

    // Fires every 60 ticks, only while strictly inside the view. The pool slot is reused in ring
    // order, 0..9 then 0, so the 11th shot reuses the object of the first.
    if (super.tick % 60 == 0 && super.posX - Math.abs(Game.scrollX) < GameConstants.SCREEN_WIDTH && super.posX - Math.abs(Game.scrollX) > 0) {
      int shotY = super.posY + Game.images[GameConstants.imgWalker].getHeight() / 3;
      Game.instance.projectilePool[Game.projectileIndex].reset(3, super.posX, shotY, getDirection8Way(super.posX, shotY), this);
      Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
      Game.projectileIndex += 1;
      Game.projectileIndex = Game.projectileIndex % 10;
    }
  }

  private void updateTurret() {
    super.tick += 1;
    if (super.tick % 7 == 0) {
      this.animFrame += 1;
      this.animFrame = this.animFrame % 3;
    }

    // A turret waits for shotsFired to return to 0, which happens when hit() is called on it as a
    // shot's source, before firing again; hit() also restarts the 50-tick timer.
    if (super.tick % 50 == 0 && this.shotsFired == 0 && super.posX - Math.abs(Game.scrollX) < GameConstants.SCREEN_WIDTH && super.posX - Math.abs(Game.scrollX) > 0) {
      Game.instance.projectilePool[Game.projectileIndex].reset(3, super.posX, super.posY + super.spriteWidth / 3, getDirection8Way(super.posX, super.posY + super.spriteWidth / 3), this);
      Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
      Game.projectileIndex += 1;
      Game.projectileIndex = Game.projectileIndex % 10;
      this.shotsFired += 1;
    }
  }

  public final void paint(Graphics g) {
    switch (super.type) {
      case 2:
        Game.drawFrame(g, Game.images[GameConstants.imgWalker], super.posX, super.posY, super.spriteWidth, super.spriteHeight, super.posX - this.animFrame * super.spriteWidth, super.posY);
        break;
      case 3:
        g.setClip(super.posX, super.posY, super.spriteWidth, super.spriteHeight);
        g.drawImage(Game.images[GameConstants.imgChaser], super.posX, super.posY, 20);
        // Restores the clip to the visible world region, because the scroll offset is applied as a
        // translation.
        g.setClip(-Game.scrollX, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        break;
      case 4:
        // The turret is drawn as two bands taken from the walker strip: an animated upper band
        // from column animFrame, and a lower band from the fixed third column.
        Game.drawFrame(g, Game.images[GameConstants.imgWalker], super.posX, super.posY, super.spriteWidth, 2 * super.spriteHeight / 3, super.posX - this.animFrame * super.spriteWidth, super.posY);
        Game.drawFrame(g, Game.images[GameConstants.imgWalker], super.posX, super.posY + super.spriteHeight - 2 * super.spriteHeight / 3, super.spriteWidth, 2 * super.spriteHeight / 3, super.posX - 2 * super.spriteWidth, super.posY);
        break;
      case 5:
        // Advances with the global frame counter rather than this enemy's tick, stepping through
        // three columns of the strip every 5 frames.
        if (Game.frameTick % 5 == 0) {
          this.pulseFrame = this.pulseFrame + 1;
          this.pulseFrame %= 3;
        }

        Game.drawFrame(g, super.posX, super.posY, Game.images[GameConstants.imgStrip], this.pulseFrame * Game.images[GameConstants.imgStrip].getWidth() / 3, 0, Game.images[GameConstants.imgStrip].getWidth() / 3, Game.images[GameConstants.imgStrip].getHeight());
        break;
      case 16:
        Game.drawFrame(g, Game.images[GameConstants.imgExit], super.posX, super.posY, super.spriteWidth, super.spriteHeight, super.posX, super.posY);
    }

  }

  public final void hit() {
    this.shotsFired -= 1;
    super.tick = 0;
  }

  // Enters the screen after the spawn delay, then walks, jumps or falls depending on the tiles below.
  private void checkGround() {
    try {
      // Parked branch: retires the walker once the view has scrolled more than 10 px past spawnX.
      // Otherwise, after spawnDelay ticks, it drops in from y 0 at the view's right edge in
      // falling state 5.
      if (super.posX == -1 && super.posY == -1) {
        if (Math.abs(Game.scrollX) - super.spawnX > 10) {
          super.done = true;
        }

        if (super.tick >= this.spawnDelay) {
          super.moveState = 5;
          super.posX = GameConstants.SCREEN_WIDTH - Game.scrollX;
          super.posY = 0;
        }
        return;
      }

      // Sample tiles below the bottom edge. For example, with posX 100, width 30 and scaleX 16,
      // frontColumn is (100 + 15 - 5) / 16 = 6 and centerColumn is 115 / 16 = 7.
      int row = (super.posY + super.spriteHeight) / Game.scaleY;
      int frontColumn = (super.posX + super.spriteWidth / 2 - 5) / Game.scaleX;
      int centerColumn = (super.posX + super.spriteWidth / 2) / Game.scaleX;
      if (centerColumn < 0 || row < 0) {
        return;
      }

      // With no ground under the centre the walker falls, unless a jump is already in progress.
      if (!Game.instance.isGround(centerColumn, row)) {
        if (super.moveState != 1) {
          this.animFrame = 0;
          super.moveState = 5;
        }
        return;
      }

      if (frontColumn < 0 || row < 0) {
        return;
      }

      // Ground under the centre but not just ahead starts a jump. Ground under both snaps the feet
      // to the tile top, row × scaleY - height.
      if (!Game.instance.isGround(frontColumn, row)) {
        this.animFrame = 0;
        super.moveState = 1;
        super.jumpPhase = 102;
        this.riseTicks = 15;
      } else {
        super.moveState = 4;
        super.posY = row * Game.scaleY - super.spriteHeight;
      }
    } catch (Throwable t) {
      System.out.println(new StringBuffer().append("e").append(t).toString());
    }

  }

  /**
   * Player-contact test. Returns true when a hostile type touches the player. The exit type
   * instead sets exitReached and returns false. Either way the sprite is parked at (-1, -1).
   */
  public final boolean isFinished() {
    switch (super.type) {
      case 2:
      case 3:
      case 4:
      case 5:
      case 16: {
        int playerWidth = 0;
        int playerHeight = 0;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // Each type uses a hitbox inset a few pixels from its frame edges.
        switch (super.type) {
          case 2:
          case 4:
            left = super.posX + 4;
            top = super.posY + 1;
            right = super.posX + super.spriteWidth - 4;
            bottom = super.posY + super.spriteHeight - 1;
            break;
          case 3:
            left = super.posX + 3;
            top = super.posY + 1;
            right = super.posX + super.spriteWidth - 2;
            bottom = super.posY + super.spriteHeight - 1;
            break;
          case 5:
            left = super.posX + 3;
            top = super.posY + 1;
            right = super.posX + super.spriteWidth - 2;
            bottom = super.posY + super.spriteHeight - 1;
            break;
          case 16:
            left = super.posX + 3;
            top = super.posY + 1;
            right = super.posX + super.spriteWidth - 2;
            bottom = super.posY + super.spriteHeight - 1;
            break;
        }

        // The player's size depends on its state. States not listed leave both sizes at 0.
        switch (PlayerSprite.state) {
          case 1:
          case 6:
          case 9:
            playerWidth = PlayerSprite.actionWidth;
            playerHeight = PlayerSprite.actionHeight;
            break;
          case 2:
          case 3:
          case 4:
          case 5:
          case 8:
          case 11:
            playerWidth = PlayerSprite.frameWidth;
            playerHeight = PlayerSprite.frameHeight;
            break;
          case 7:
            playerWidth = PlayerSprite.lyingWidth;
            playerHeight = PlayerSprite.lyingHeight;
            break;
        }

        // Strict edge-in-span tests on each axis. For example, enemy 100..126 against a player at
        // 110 with width 20 matches on right > 110 && right < 130. Spans whose edges coincide on
        // both sides do not register.
        if ((left > PlayerSprite.screenX - Game.scrollX && left < PlayerSprite.screenX - Game.scrollX + playerWidth
            || PlayerSprite.screenX - Game.scrollX + playerWidth > left && PlayerSprite.screenX - Game.scrollX + playerWidth < right
            || right > PlayerSprite.screenX - Game.scrollX && right < PlayerSprite.screenX - Game.scrollX + playerWidth)
            && (top > PlayerSprite.screenY - Game.scrollY && top < PlayerSprite.screenY - Game.scrollY + playerHeight
            || PlayerSprite.screenY - Game.scrollY + playerHeight > top && PlayerSprite.screenY - Game.scrollY + playerHeight < bottom
            || bottom > PlayerSprite.screenY - Game.scrollY && bottom < PlayerSprite.screenY - Game.scrollY + playerHeight)) {
          super.posX = -1;
          super.posY = -1;
          super.tick = 0;
          if (super.type != 16) {
            return true;
          }
          Game.instance.exitReached = true;
          return false;
        }
        break;
      }
    }
    return false;
  }

  /**
   * Only types 2, 3 and 4 can be shot. A hit kills the shot and calls hit() on its source, so a
   * turret that fired it may shoot again.
   */
  public final boolean collidesWith(Projectile shot) {
    switch (super.type) {
      case 2:
      case 4:
        if (shot.x - super.posX > 0 && shot.x - super.posX < super.spriteWidth - 0) {
          if (shot.type == 5) {
            // Type-5 shots are tested 10 px lower than their y.
            if (shot.y + 10 - super.posY > 0 && shot.y + 10 - super.posY < super.spriteHeight - 0) {
              super.posX = -1;
              super.posY = -1;
              super.tick = 0;
              super.moveState = 10;
              shot.dead = true;
              shot.source.hit();
              return true;
            }
          } else if (shot.y - super.posY > 0 && shot.y - super.posY < super.spriteHeight - 0) {
            super.posX = -1;
            super.posY = -1;
            super.tick = 0;
            super.moveState = 10;
            shot.dead = true;
            shot.source.hit();
            return true;
          }
        }
        break;
      case 3:
        if (shot.x - super.posX > 0 && shot.x - super.posX < super.spriteWidth - 0 && shot.y - super.posY > 0 && shot.y - super.posY < super.spriteHeight - 0) {
          super.done = true;
          super.posX = -1;
          super.posY = -1;
          super.tick = 0;
          shot.dead = true;
          shot.source.hit();
          return true;
        }
    }
    return false;
  }

  /**
   * Pool reuse: presetting tick to spawnDelay (150) means a parked walker enters on its very next
   * update. Type 2 keeps its old position, which checkGround treats as parked only when it is (-1,
   * -1).
   */
  public final void reset(int kind, int spawnX, int spawnY) {
    super.spawnX = spawnX;
    super.spawnY = spawnY;
    super.done = false;
    super.type = kind;
    this.stepX = -1;
    this.spawnDelay = 150;
    super.tick = this.spawnDelay;
    switch (super.type) {
      case 2:
        super.spriteWidth = Game.images[GameConstants.imgWalker].getWidth() / 3;
        super.spriteHeight = Game.images[GameConstants.imgWalker].getHeight();
        break;
      case 3:
        super.posX = spawnX;
        super.posY = spawnY;
        super.spriteWidth = Game.images[GameConstants.imgChaser].getWidth();
        super.spriteHeight = Game.images[GameConstants.imgChaser].getHeight();
        break;
      case 4:
        super.spriteWidth = Game.images[GameConstants.imgWalker].getWidth() / 3;
        super.spriteHeight = Game.images[GameConstants.imgWalker].getHeight();
        super.posX = spawnX;
        super.posY = spawnY - super.spriteHeight;
        break;
      case 5:
        super.posX = spawnX;
        super.posY = spawnY;
        super.spriteWidth = Game.images[GameConstants.imgChaser].getWidth();
        super.spriteHeight = Game.images[GameConstants.imgChaser].getHeight();
        break;
      case 16:
        super.posX = spawnX;
        super.posY = spawnY;
        super.spriteWidth = Game.images[GameConstants.imgExit].getWidth();
        super.spriteHeight = Game.images[GameConstants.imgExit].getHeight();
    }

  }
}
