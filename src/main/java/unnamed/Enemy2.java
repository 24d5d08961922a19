package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Enemy2 extends Sprite implements Hittable {
  private int stepX;
  private int shotsFired = 0;
  private int spawnDelay;
  private int dx;
  private int dy;
  public int animFrame = 1;
  private int riseTicks = 18;
  public int pulseFrame = 0;

  public Enemy2(int kind, int x, int y) {
    new Random();
    super.rotation = x;
    super.frame = y;
    super.slot = kind;
    this.stepX = -1;
    this.spawnDelay = 400;
    switch (super.slot) {
      case 2:
        super.duration = Game.images[GameConstants.imgWalker].getWidth() / 3;
        super.scale = Game.images[GameConstants.imgWalker].getHeight();
        break;
      case 3:
        super.extra = x;
        super.alpha = y;
        super.duration = Game.images[GameConstants.imgChaser].getWidth();
        super.scale = Game.images[GameConstants.imgChaser].getHeight();
        break;
      case 4:
        super.duration = Game.images[GameConstants.imgWalker].getWidth() / 3;
        super.scale = Game.images[GameConstants.imgWalker].getHeight();
        super.extra = x;
        super.alpha = y - super.scale;
        break;
      case 5:
        super.extra = x;
        super.alpha = y;
        super.duration = Game.images[GameConstants.imgChaser].getWidth();
        super.scale = Game.images[GameConstants.imgChaser].getHeight();
        break;
      case 16:
        super.extra = x;
        super.alpha = y;
        super.duration = Game.images[GameConstants.imgExit].getWidth();
        super.scale = Game.images[GameConstants.imgExit].getHeight();
        break;
    }
  }

  public final void update() {
    if (super.slot == 2) {
      this.updateWalker();
    } else if (super.slot == 4) {
      this.updateTurret();
    } else if (super.slot == 3) {
      super.minX += 1;
      if (super.minX % 2 == 0) {
        this.chasePlayer();
      }
    }
  }

  // Moves three pixels along the axis on which the player is farther away.
  private void chasePlayer() {
    if (Math.abs(Game.scrollX) - super.extra > 50 || PlayerSprite.state == 10) {
      super.active = true;
    }

    this.dx = super.extra - (PlayerSprite.screenX - Game.scrollX);
    this.dy = super.alpha - (PlayerSprite.screenY - Game.scrollY);
    if (Math.abs(this.dx) > Math.abs(this.dy)) {
      if (this.dx > 0) {
        super.extra -= 3;
      } else {
        super.extra += 3;
      }
    } else if (this.dy > 0) {
      super.alpha -= 3;
    } else {
      super.alpha += 3;
    }
  }

  private void updateWalker() {
    super.minX += 1;
    this.checkGround();
    if (super.extra != -1 && (super.extra - Math.abs(Game.scrollX) > GameConstants.SCREEN_WIDTH || super.extra - Math.abs(Game.scrollX) < -1)) {
      super.extra = -1;
      super.alpha = -1;
      super.minX = 0;
      super.hitRadius = -1;
      return;
    }

    switch (super.hitRadius) {
      case 1:
        if (super.hits == 102) {
          super.alpha -= 4;
          this.riseTicks -= 1;
          if (this.riseTicks < -1) {
            super.hits = 103;
          }
        } else {
          super.alpha += 4;
        }

        super.extra += this.stepX;
        break;
      case 4:
        if (super.minX % 7 == 0) {
          this.animFrame += 1;
          this.animFrame = this.animFrame % 3;
        }

        super.extra += this.stepX;
        break;
      case 5:
        this.animFrame = 1;
        super.alpha += 4;
        super.extra += this.stepX;
        break;
    }

    if (super.minX % 60 == 0 && super.extra - Math.abs(Game.scrollX) < GameConstants.SCREEN_WIDTH && super.extra - Math.abs(Game.scrollX) > 0) {
      int shotY = super.alpha + Game.images[GameConstants.imgWalker].getHeight() / 3;
      Game.instance.projectilePool[Game.projectileIndex].reset(3, super.extra, shotY, getDirection8Way(super.extra, shotY), this);
      Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
      Game.projectileIndex += 1;
      Game.projectileIndex = Game.projectileIndex % 10;
    }
  }

  private void updateTurret() {
    super.minX += 1;
    if (super.minX % 7 == 0) {
      this.animFrame += 1;
      this.animFrame = this.animFrame % 3;
    }

    if (super.minX % 50 == 0 && this.shotsFired == 0 && super.extra - Math.abs(Game.scrollX) < GameConstants.SCREEN_WIDTH && super.extra - Math.abs(Game.scrollX) > 0) {
      Game.instance.projectilePool[Game.projectileIndex].reset(3, super.extra, super.alpha + super.duration / 3, getDirection8Way(super.extra, super.alpha + super.duration / 3), this);
      Game.activeSprites.addElement(Game.instance.projectilePool[Game.projectileIndex]);
      Game.projectileIndex += 1;
      Game.projectileIndex = Game.projectileIndex % 10;
      this.shotsFired += 1;
    }
  }

  public final void paint(Graphics g) {
    switch (super.slot) {
      case 2:
        Game.drawFrame(g, Game.images[GameConstants.imgWalker], super.extra, super.alpha, super.duration, super.scale, super.extra - this.animFrame * super.duration, super.alpha);
        break;
      case 3:
        g.setClip(super.extra, super.alpha, super.duration, super.scale);
        g.drawImage(Game.images[GameConstants.imgChaser], super.extra, super.alpha, 20);
        g.setClip(-Game.scrollX, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        break;
      case 4:
        Game.drawFrame(g, Game.images[GameConstants.imgWalker], super.extra, super.alpha, super.duration, 2 * super.scale / 3, super.extra - this.animFrame * super.duration, super.alpha);
        Game.drawFrame(g, Game.images[GameConstants.imgWalker], super.extra, super.alpha + super.scale - 2 * super.scale / 3, super.duration, 2 * super.scale / 3, super.extra - 2 * super.duration, super.alpha);
        break;
      case 5:
        if (Game.frameTick % 5 == 0) {
          this.pulseFrame = this.pulseFrame + 1;
          this.pulseFrame %= 3;
        }

        Game.drawFrame(g, super.extra, super.alpha, Game.images[GameConstants.imgStrip], this.pulseFrame * Game.images[GameConstants.imgStrip].getWidth() / 3, 0, Game.images[GameConstants.imgStrip].getWidth() / 3, Game.images[GameConstants.imgStrip].getHeight());
        break;
      case 16:
        Game.drawFrame(g, Game.images[GameConstants.imgExit], super.extra, super.alpha, super.duration, super.scale, super.extra, super.alpha);
    }

  }

  public final void hit() {
    this.shotsFired -= 1;
    super.minX = 0;
  }

  // Enters the screen after the spawn delay, then walks, jumps or falls depending on the tiles below.
  private void checkGround() {
    try {
      if (super.extra == -1 && super.alpha == -1) {
        if (Math.abs(Game.scrollX) - super.rotation > 10) {
          super.active = true;
        }

        if (super.minX >= this.spawnDelay) {
          super.hitRadius = 5;
          super.extra = GameConstants.SCREEN_WIDTH - Game.scrollX;
          super.alpha = 0;
        }
        return;
      }

      int row = (super.alpha + super.scale) / Game.scaleY;
      int frontColumn = (super.extra + super.duration / 2 - 5) / Game.scaleX;
      int centerColumn = (super.extra + super.duration / 2) / Game.scaleX;
      if (centerColumn < 0 || row < 0) {
        return;
      }

      if (!Game.instance.isGround(centerColumn, row)) {
        if (super.hitRadius != 1) {
          this.animFrame = 0;
          super.hitRadius = 5;
        }
        return;
      }

      if (frontColumn < 0 || row < 0) {
        return;
      }

      if (!Game.instance.isGround(frontColumn, row)) {
        this.animFrame = 0;
        super.hitRadius = 1;
        super.hits = 102;
        this.riseTicks = 15;
      } else {
        super.hitRadius = 4;
        super.alpha = row * Game.scaleY - super.scale;
      }
    } catch (Throwable t) {
      System.out.println(new StringBuffer().append("e").append(t).toString());
    }

  }

  public final boolean isFinished() {
    switch (super.slot) {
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
        switch (super.slot) {
          case 2:
          case 4:
            left = super.extra + 4;
            top = super.alpha + 1;
            right = super.extra + super.duration - 4;
            bottom = super.alpha + super.scale - 1;
            break;
          case 3:
            left = super.extra + 3;
            top = super.alpha + 1;
            right = super.extra + super.duration - 2;
            bottom = super.alpha + super.scale - 1;
            break;
          case 5:
            left = super.extra + 3;
            top = super.alpha + 1;
            right = super.extra + super.duration - 2;
            bottom = super.alpha + super.scale - 1;
            break;
          case 16:
            left = super.extra + 3;
            top = super.alpha + 1;
            right = super.extra + super.duration - 2;
            bottom = super.alpha + super.scale - 1;
            break;
        }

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

        if ((left > PlayerSprite.screenX - Game.scrollX && left < PlayerSprite.screenX - Game.scrollX + playerWidth
            || PlayerSprite.screenX - Game.scrollX + playerWidth > left && PlayerSprite.screenX - Game.scrollX + playerWidth < right
            || right > PlayerSprite.screenX - Game.scrollX && right < PlayerSprite.screenX - Game.scrollX + playerWidth)
            && (top > PlayerSprite.screenY - Game.scrollY && top < PlayerSprite.screenY - Game.scrollY + playerHeight
            || PlayerSprite.screenY - Game.scrollY + playerHeight > top && PlayerSprite.screenY - Game.scrollY + playerHeight < bottom
            || bottom > PlayerSprite.screenY - Game.scrollY && bottom < PlayerSprite.screenY - Game.scrollY + playerHeight)) {
          super.extra = -1;
          super.alpha = -1;
          super.minX = 0;
          if (super.slot != 16) {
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

  public final boolean collidesWith(Projectile shot) {
    switch (super.slot) {
      case 2:
      case 4:
        if (shot.x - super.extra > 0 && shot.x - super.extra < super.duration - 0) {
          if (shot.type == 5) {
            if (shot.y + 10 - super.alpha > 0 && shot.y + 10 - super.alpha < super.scale - 0) {
              super.extra = -1;
              super.alpha = -1;
              super.minX = 0;
              super.hitRadius = 10;
              shot.dead = true;
              shot.source.hit();
              return true;
            }
          } else if (shot.y - super.alpha > 0 && shot.y - super.alpha < super.scale - 0) {
            super.extra = -1;
            super.alpha = -1;
            super.minX = 0;
            super.hitRadius = 10;
            shot.dead = true;
            shot.source.hit();
            return true;
          }
        }
        break;
      case 3:
        if (shot.x - super.extra > 0 && shot.x - super.extra < super.duration - 0 && shot.y - super.alpha > 0 && shot.y - super.alpha < super.scale - 0) {
          super.active = true;
          super.extra = -1;
          super.alpha = -1;
          super.minX = 0;
          shot.dead = true;
          shot.source.hit();
          return true;
        }
    }
    return false;
  }

  public final void reset(int kind, int spawnX, int spawnY) {
    super.rotation = spawnX;
    super.frame = spawnY;
    super.active = false;
    super.slot = kind;
    this.stepX = -1;
    this.spawnDelay = 150;
    super.minX = this.spawnDelay;
    switch (super.slot) {
      case 2:
        super.duration = Game.images[GameConstants.imgWalker].getWidth() / 3;
        super.scale = Game.images[GameConstants.imgWalker].getHeight();
        break;
      case 3:
        super.extra = spawnX;
        super.alpha = spawnY;
        super.duration = Game.images[GameConstants.imgChaser].getWidth();
        super.scale = Game.images[GameConstants.imgChaser].getHeight();
        break;
      case 4:
        super.duration = Game.images[GameConstants.imgWalker].getWidth() / 3;
        super.scale = Game.images[GameConstants.imgWalker].getHeight();
        super.extra = spawnX;
        super.alpha = spawnY - super.scale;
        break;
      case 5:
        super.extra = spawnX;
        super.alpha = spawnY;
        super.duration = Game.images[GameConstants.imgChaser].getWidth();
        super.scale = Game.images[GameConstants.imgChaser].getHeight();
        break;
      case 16:
        super.extra = spawnX;
        super.alpha = spawnY;
        super.duration = Game.images[GameConstants.imgExit].getWidth();
        super.scale = Game.images[GameConstants.imgExit].getHeight();
    }

  }
}
