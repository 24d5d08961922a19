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
    private int[] frameOffsets;

    public static void loadEffectImages() {
        try {
            if (GameCanvas.images[Res.imgExplosion] == null) {
                GameCanvas.images[Res.imgExplosion] = Image.createImage("/explosion1.png");
            }
            if (GameCanvas.images[Res.imgBird] == null) {
                GameCanvas.images[Res.imgBird] = Image.createImage("/bird_animation.png");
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
                    this.frameWidth = GameCanvas.images[Res.imgBird].getWidth() / 10;
                    GameCanvas.images[Res.imgBird].getHeight();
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
                if (Math.abs(GameCanvas.scrollX) > this.x + this.frameWidth) {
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
                g.drawImage(GameCanvas.images[Res.imgExplosion], this.x - this.frame * 45, this.y, 6);
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                g.setClip(this.x, this.y, 30, 30);
                g.drawImage(GameCanvas.images[Res.imgBird], this.x - this.frameOffsets[this.frame] * 30, this.y, 20);
                break;
            }
        }
    }

    public final void reset(final int kind, final int x, final int y) {
        this.done = false;
        switch (kind) {
            case 2: {
                this.frameWidth = GameCanvas.images[Res.imgBird].getWidth() / 10;
                GameCanvas.images[Res.imgBird].getHeight();
                break;
            }
        }
        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    public static void releaseEffectImages() {
        try {
            GameCanvas.images[Res.imgExplosion] = null;
            GameCanvas.images[Res.imgBird] = null;
        }
        catch (Exception ex) {
        }
    }
}
