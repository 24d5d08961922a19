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
        super.duration = GameCanvas.images[Res.imgWalker].getWidth() / 3;
        super.scale = GameCanvas.images[Res.imgWalker].getHeight();
        break;
      case 3:
        super.extra = x;
        super.alpha = y;
        super.duration = GameCanvas.images[Res.imgChaser].getWidth();
        super.scale = GameCanvas.images[Res.imgChaser].getHeight();
        break;
      case 4:
        super.duration = GameCanvas.images[Res.imgWalker].getWidth() / 3;
        super.scale = GameCanvas.images[Res.imgWalker].getHeight();
        super.extra = x;
        super.alpha = y - super.scale;
        break;
      case 5:
        super.extra = x;
        super.alpha = y;
        super.duration = GameCanvas.images[Res.imgChaser].getWidth();
        super.scale = GameCanvas.images[Res.imgChaser].getHeight();
        break;
      case 16:
        super.extra = x;
        super.alpha = y;
        super.duration = GameCanvas.images[Res.imgExit].getWidth();
        super.scale = GameCanvas.images[Res.imgExit].getHeight();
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
    if (Math.abs(GameCanvas.scrollX) - super.extra > 50 || Player.state == 10) {
      super.active = true;
    }

    this.dx = super.extra - (Player.posX - GameCanvas.scrollX);
    this.dy = super.alpha - (Player.posY - GameCanvas.scrollY);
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
    if (super.extra != -1 && (super.extra - Math.abs(GameCanvas.scrollX) > Res.screenWidth || super.extra - Math.abs(GameCanvas.scrollX) < -1)) {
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

    if (super.minX % 60 == 0 && super.extra - Math.abs(GameCanvas.scrollX) < Res.screenWidth && super.extra - Math.abs(GameCanvas.scrollX) > 0) {
      int shotY = super.alpha + GameCanvas.images[Res.imgWalker].getHeight() / 3;
      GameCanvas.world.projectiles[GameCanvas.nextProjectile].reset(3, super.extra, shotY, this.directionTo(super.extra, shotY), this);
      GameCanvas.objects.addElement(GameCanvas.world.projectiles[GameCanvas.nextProjectile]);
      GameCanvas.nextProjectile += 1;
      GameCanvas.nextProjectile = GameCanvas.nextProjectile % 10;
    }
  }

  private void updateTurret() {
    super.minX += 1;
    if (super.minX % 7 == 0) {
      this.animFrame += 1;
      this.animFrame = this.animFrame % 3;
    }

    if (super.minX % 50 == 0 && this.shotsFired == 0 && super.extra - Math.abs(GameCanvas.scrollX) < Res.screenWidth && super.extra - Math.abs(GameCanvas.scrollX) > 0) {
      GameCanvas.world.projectiles[GameCanvas.nextProjectile].reset(3, super.extra, super.alpha + super.duration / 3, this.directionTo(super.extra, super.alpha), this);
      GameCanvas.objects.addElement(GameCanvas.world.projectiles[GameCanvas.nextProjectile]);
      GameCanvas.nextProjectile += 1;
      GameCanvas.nextProjectile = GameCanvas.nextProjectile % 10;
      this.shotsFired += 1;
    }
  }

  public final void paint(Graphics g) {
    switch (super.slot) {
      case 2:
        GameCanvas.drawClipped(g, GameCanvas.images[Res.imgWalker], super.extra, super.alpha, super.duration, super.scale, super.extra - this.animFrame * super.duration, super.alpha);
        break;
      case 3:
        g.setClip(super.extra, super.alpha, super.duration, super.scale);
        g.drawImage(GameCanvas.images[Res.imgChaser], super.extra, super.alpha, 20);
        g.setClip(-GameCanvas.scrollX, 0, Res.screenWidth, Res.screenHeight);
        break;
      case 4:
        GameCanvas.drawClipped(g, GameCanvas.images[Res.imgWalker], super.extra, super.alpha, super.duration, 2 * super.scale / 3, super.extra - this.animFrame * super.duration, super.alpha);
        GameCanvas.drawClipped(g, GameCanvas.images[Res.imgWalker], super.extra, super.alpha + super.scale - 2 * super.scale / 3, super.duration, 2 * super.scale / 3, super.extra - 2 * super.duration, super.alpha);
        break;
      case 5:
        if (GameCanvas.frameCount % 5 == 0) {
          this.pulseFrame = this.pulseFrame + 1;
          this.pulseFrame %= 3;
        }

        GameCanvas.drawRegion(g, super.extra, super.alpha, GameCanvas.images[Res.imgStrip], this.pulseFrame * GameCanvas.images[Res.imgStrip].getWidth() / 3, 0, GameCanvas.images[Res.imgStrip].getWidth() / 3, GameCanvas.images[Res.imgStrip].getHeight());
        break;
      case 16:
        GameCanvas.drawClipped(g, GameCanvas.images[Res.imgExit], super.extra, super.alpha, super.duration, super.scale, super.extra, super.alpha);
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
        if (Math.abs(GameCanvas.scrollX) - super.rotation > 10) {
          super.active = true;
        }

        if (super.minX >= this.spawnDelay) {
          super.hitRadius = 5;
          super.extra = Res.screenWidth - GameCanvas.scrollX;
          super.alpha = 0;
        }
        return;
      }

      int row = (super.alpha + super.scale) / GameCanvas.tileHeight;
      int frontColumn = (super.extra + super.duration / 2 - 5) / GameCanvas.tileWidth;
      int centerColumn = (super.extra + super.duration / 2) / GameCanvas.tileWidth;
      if (centerColumn < 0 || row < 0) {
        return;
      }

      if (!GameCanvas.world.isSolid(centerColumn, row)) {
        if (super.hitRadius != 1) {
          this.animFrame = 0;
          super.hitRadius = 5;
        }
        return;
      }

      if (frontColumn < 0 || row < 0) {
        return;
      }

      if (!GameCanvas.world.isSolid(frontColumn, row)) {
        this.animFrame = 0;
        super.hitRadius = 1;
        super.hits = 102;
        this.riseTicks = 15;
      } else {
        super.hitRadius = 4;
        super.alpha = row * GameCanvas.tileHeight - super.scale;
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

        switch (Player.state) {
          case 1:
          case 6:
          case 9:
            playerWidth = Player.standWidth;
            playerHeight = Player.standHeight;
            break;
          case 2:
          case 3:
          case 4:
          case 5:
          case 8:
          case 11:
            playerWidth = Player.runWidth;
            playerHeight = Player.runHeight;
            break;
          case 7:
            playerWidth = Player.duckWidth;
            playerHeight = Player.duckHeight;
            break;
        }

        if ((left > Player.posX - GameCanvas.scrollX && left < Player.posX - GameCanvas.scrollX + playerWidth
            || Player.posX - GameCanvas.scrollX + playerWidth > left && Player.posX - GameCanvas.scrollX + playerWidth < right
            || right > Player.posX - GameCanvas.scrollX && right < Player.posX - GameCanvas.scrollX + playerWidth)
            && (top > Player.posY - GameCanvas.scrollY && top < Player.posY - GameCanvas.scrollY + playerHeight
            || Player.posY - GameCanvas.scrollY + playerHeight > top && Player.posY - GameCanvas.scrollY + playerHeight < bottom
            || bottom > Player.posY - GameCanvas.scrollY && bottom < Player.posY - GameCanvas.scrollY + playerHeight)) {
          super.extra = -1;
          super.alpha = -1;
          super.minX = 0;
          if (super.slot != 16) {
            return true;
          }
          GameCanvas.world.exitReached = true;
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
          if (shot.slot == 5) {
            if (shot.y + 10 - super.alpha > 0 && shot.y + 10 - super.alpha < super.scale - 0) {
              super.extra = -1;
              super.alpha = -1;
              super.minX = 0;
              super.hitRadius = 10;
              shot.dead = true;
              shot.owner.hit();
              return true;
            }
          } else if (shot.y - super.alpha > 0 && shot.y - super.alpha < super.scale - 0) {
            super.extra = -1;
            super.alpha = -1;
            super.minX = 0;
            super.hitRadius = 10;
            shot.dead = true;
            shot.owner.hit();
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
          shot.owner.hit();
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
        super.duration = GameCanvas.images[Res.imgWalker].getWidth() / 3;
        super.scale = GameCanvas.images[Res.imgWalker].getHeight();
        break;
      case 3:
        super.extra = spawnX;
        super.alpha = spawnY;
        super.duration = GameCanvas.images[Res.imgChaser].getWidth();
        super.scale = GameCanvas.images[Res.imgChaser].getHeight();
        break;
      case 4:
        super.duration = GameCanvas.images[Res.imgWalker].getWidth() / 3;
        super.scale = GameCanvas.images[Res.imgWalker].getHeight();
        super.extra = spawnX;
        super.alpha = spawnY - super.scale;
        break;
      case 5:
        super.extra = spawnX;
        super.alpha = spawnY;
        super.duration = GameCanvas.images[Res.imgChaser].getWidth();
        super.scale = GameCanvas.images[Res.imgChaser].getHeight();
        break;
      case 16:
        super.extra = spawnX;
        super.alpha = spawnY;
        super.duration = GameCanvas.images[Res.imgExit].getWidth();
        super.scale = GameCanvas.images[Res.imgExit].getHeight();
    }

  }
}
