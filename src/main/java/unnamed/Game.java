/*
 * Runs one level of a side-scrolling shooter on a full-screen canvas. It loads the images and a
 * text map, brings in the level table's enemies as the view scrolls, moves John, the shots, the
 * enemies and the effects, tests shots and contacts, and draws the frame. startNewGame loads
 * everything and calls restart, which calls sprite.reset, so sprite must be set by then. Much of
 * the state is static (scroll, frame count, level, game state, the shot list) and is read by the
 * sprite classes. update does nothing unless gameState is 102. Shots of both sides share one list
 * and are told apart by identity with the projectiles array.
 */
package unnamed;

import com.obbevia.ObbeVia2;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas. ObbeVia2's loop calls {@link #update()} and
 * {@link #step()} once a frame: the level's enemies come in as John reaches
 * them, everything moves, shots and contacts are tested, and the map, the
 * enemies, the shots and John are drawn.
 */
public final class Game extends Canvas implements Hittable {

    /**
     * Set by the constructor; clearState reads it, so a Game must exist before that is called.
     */
    public static Game instance;
    public ObbeVia2 settings;
    public PlayerSprite sprite;
    public LevelData levelData;

    // the level played; the Level menu lists 1..level
    public static int level = 1;
    /**
     * restart sets both of these to level.
     */
    public static int stage;
    public static int currentGameSet;
    public static int difficulty;
    // 101 loading, 102 playing, 106 the next level is set up
    public static int gameState;

    // size of a map tile
    public static final int scaleX = 30;
    public static final int scaleY = 30;

    /**
     * The offset that paint adds to map positions, so it goes negative as the view moves right;
     * John's map x is PlayerSprite.screenX - scrollX.
     */
    public static int scrollX;
    public static int scrollY;
    /**
     * Counted up once per playing frame, and set back to 0 by clearState and levelFailed.
     */
    public static int frameTick;
    /**
     * Milliseconds per frame: step sleeps out what is left of 40 ms, so at most about 25 frames a
     * second.
     */
    private static final int FRAME_TIME = 40;
    private long frameStart;

    /**
     * Indexed by the GameConstants image indices; load fills only empty slots, so images loaded
     * once are kept for later games.
     */
    public static Image[] images = new Image[GameConstants.IMAGE_COUNT];
    public static Image defaultImage;
    public static Image playerShotImage;

    // the map, 13 rows of tiles
    public byte[][] tiles;
    /**
     * Set by loadMap from the map's size: for example, a first row of 150 tiles gives 4500, and 13
     * rows give a maxScrollY of 390.
     */
    public int maxScrollX;
    public int maxScrollY;
    /**
     * Map tile codes. The codes 0x10 and 0x13 (from 'B' and 'C') count as both ground and wall,
     * and 0 is empty.
     */
    private static final byte GROUND = 1;
    private static final byte HAZARD = 2;

    // set by PlayerSprite.onKey: walking, walking while firing diagonally, and fire on or off
    public boolean walkRight, walkLeft, fireUpRight, fireDownRight, fireDownLeft, fireUpLeft;
    public boolean firing;
    // true while John rides the vehicle
    public boolean riding;
    public boolean started;
    public HealthBar healthBar = new HealthBar();

    // John's shots, the enemies' shots and the shots in flight
    public Projectile[] projectiles = new Projectile[10];
    public static int projIndex;
    public Projectile[] projectilePool = new Projectile[10];
    public static int projectileIndex;
    /**
     * Holds live shots from both pools; isJohns tells them apart. clearState marks each one dead
     * before emptying the list.
     */
    public static Vector activeSprites = new Vector();

    /**
     * Filled by spawnEnemies; an enemy leaves this list when it is done, or when John reaches a
     * pick-up or the vehicle.
     */
    public Vector enemies = new Vector();
    public Vector effects = new Vector();
    public int bossId;
    public int bossX;
    public boolean exitReached;
    public int lives;

    /** The bar of the vehicle, shown while John rides it. */
    public static final class HealthBar {
        public boolean shown;
    }

    /**
     * Fills both pools with ten shots each. The two pools differ only in the fourth constructor
     * value: 5 for John's shots and 7 for enemy shots.
     */
    public Game(ObbeVia2 midlet) {
        setFullScreenMode(true);
        instance = this;
        settings = midlet;
        levelData = new LevelData();
        for (int i = 0; i < 10; i++) {
            projectiles[i] = new Projectile(1, 0, 0, 5, this);
            projectilePool[i] = new Projectile(1, 0, 0, 7, this);
        }
    }

    // John's shots: nothing counts them
    public void hit() {
    }

    /**
     * The order matters: images are loaded before the loader runs, and the loader's run is called
     * directly on this thread, so it finishes before restart builds the level.
     */
    public void startNewGame() {
        gameState = 101;
        lives = 3;
        loadImages();
        new GameLoader(this).run();
        restart();
    }

    /**
     * Only clears held directions; position, enemies and lives are kept as they were.
     */
    public void resumeGame() {
        resetInput();
    }

    // after the boss: the next level, or the menu after the third
    public void advance() {
        if (level < 3) {
            level++;
        } else {
            ObbeVia2.hasSavedGame = false;
            settings.showMainMenu();
        }
    }

    // sets the level up fresh: table, map, John, scroll, shots and enemies
    public void restart() {
        stage = currentGameSet = level;
        Sprite.buildImageCache();
        levelData.generateLevel();
        loadMap();
        sprite.reset();
        riding = false;
        started = true;
        resetInput();
    }

    /**
     * Static, and reaches the enemy and effect lists through instance.
     */
    public static void clearState() {
        scrollX = scrollY = 0;
        frameTick = 0;
        projIndex = projectileIndex = 0;
        for (int i = 0; i < activeSprites.size(); i++) {
            ((Projectile) activeSprites.elementAt(i)).dead = true;
        }
        activeSprites.removeAllElements();
        instance.enemies.removeAllElements();
        instance.effects.removeAllElements();
        Enemy3.allDone = false;
    }

    // a life is lost: PlayerSprite's state 10 waits and respawns John
    public void levelFailed() {
        frameTick = 0;
        PlayerSprite.state = 10;
        riding = false;
        healthBar.shown = false;
        resetInput();
        if (--lives <= 0) {
            ObbeVia2.hasSavedGame = false;
            settings.showMainMenu();
        }
    }

    public void resetInput() {
        walkRight = walkLeft = fireUpRight = fireDownRight = fireDownLeft = fireUpLeft = false;
    }

    /**
     * A failed load is swallowed, and that slot stays null.
     */
    private static void load(int index, String file) {
        try {
            if (images[index] == null) {
                images[index] = Image.createImage(file);
            }
        } catch (Exception e) {
        }
    }

    private static void loadImages() {
        PlayerSprite.loadImages();
        Effect.loadEffectImages();
        load(GameConstants.IMG_AIM, "/laser_aim.png");
        load(GameConstants.IMG_SHOT_DIRECTIONS, "/laser.png");
        load(GameConstants.IMG_SHOT_ROUND, "/shot_round.png");
        load(GameConstants.IMG_SHOT_VERTICAL, "/shot_vertical.png");
        load(GameConstants.IMG_HUD, "/vehicle.png");
        load(GameConstants.IMG_BAR_LEFT, "/vehicle_body.png");
        load(GameConstants.IMG_BAR_FILL, "/wheel.png");
        load(GameConstants.enemyImg, "/soldier.png");
        load(GameConstants.sentryImg, "/sentry.png");
        load(GameConstants.idleImg, "/soldier_fire.png");
        load(GameConstants.doorImg, "/fire_column.png");
        load(GameConstants.pillarImg, "/fire_column_off.png");
        load(GameConstants.baseImg, "/fire_base.png");
        load(GameConstants.imgWalker, "/walker.png");
        load(GameConstants.imgChaser, "/chaser.png");
        load(GameConstants.imgStrip, "/power.png");
        load(GameConstants.imgExit, "/exit_door.png");
        load(GameConstants.imgMain, "/boss1.png");
        load(GameConstants.imgLeg, "/boss1_leg.png");
        load(GameConstants.imgBody, "/dragon.png");
        load(GameConstants.imgFlameA, "/dragon_flame1.png");
        load(GameConstants.imgFlameB, "/dragon_flame2.png");
        load(GameConstants.imgSheet, "/boss3.png");
        load(GameConstants.imgOverlay, "/boss3_base.png");
        try {
            if (defaultImage == null) {
                defaultImage = Image.createImage("/enemy_bullet.png");
                playerShotImage = Image.createImage("/bullet.png");
            }
        } catch (Exception e) {
        }
    }

    // reads /levelN.txt: 13 lines of one character a tile
    private void loadMap() {
        tiles = new byte[13][];
        try {
            InputStream in = getClass().getResourceAsStream("/level" + level + ".txt");
            byte[] line = new byte[1000];
            int row = 0;
            int col = 0;
            int c = 0;
            // Stops after 13 rows or at the end of the stream, whichever comes first.
            while (row < 13 && c != -1) {
                // the end of the file ends the last line too
                if ((c = in.read()) == '\n' || c == -1) {
                    tiles[row] = new byte[col];
                    System.arraycopy(line, 0, tiles[row++], 0, col);
                    col = 0;
                } else if (c == '=') {
                    line[col++] = GROUND;
                } else if (c == '~') {
                    line[col++] = HAZARD;
                } else if (c == 'B') {
                    line[col++] = 0x10;
                } else if (c == 'C') {
                    line[col++] = 0x13;
                } else if (c != '\r') {
                    line[col++] = 0;
                }
            }
            in.close();
        } catch (Exception e) {
        }
        maxScrollX = tiles[0].length * scaleX;
        maxScrollY = tiles.length * scaleY;
    }

    /**
     * A position off the map reads as 0, the empty tile, so the map's edges count as open air.
     */
    private int tile(int col, int row) {
        if (row < 0 || row >= tiles.length || col < 0 || col >= tiles[row].length) {
            return 0;
        }
        return tiles[row][col];
    }

    /**
     * A hazard tile is not ground; ground covers plain ground and both wall codes.
     */
    public boolean isGround(int col, int row) {
        int t = tile(col, row);
        return t == GROUND || t == 0x10 || t == 0x13;
    }

    public boolean isWall(int col, int row) {
        int t = tile(col, row);
        return t == 0x10 || t == 0x13;
    }

    public boolean isHazard(int col, int row) {
        return tile(col, row) == HAZARD;
    }

    // draws the w x h part of img at srcX, srcY with its corner at x, y
    public static void drawFrame(Graphics g, int x, int y, Image img, int srcX, int srcY, int w, int h) {
        drawFrame(g, img, x, y, w, h, x - srcX, y - srcY);
    }

    // draws img at drawX, drawY inside the clip clipX, clipY, w, h, then clips to the screen again
    public static void drawFrame(Graphics g, Image img, int clipX, int clipY, int w, int h, int drawX, int drawY) {
        g.setClip(clipX, clipY, w, h);
        g.drawImage(img, drawX, drawY, Graphics.TOP | Graphics.LEFT);
        // Resets the clip to the whole screen in translated coordinates, so it stays right when
        // called while paint has translated g into map coordinates.
        g.setClip(-g.getTranslateX(), -g.getTranslateY(), GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
    }

    // ObbeVia2's loop: one frame of play while the game shows
    public void update() {
        if (!isShown() || sprite == null) {
            return;
        }
        if (gameState == 106) {
            gameState = 102;
        }
        if (gameState != 102) {
            return;
        }
        frameTick++;
        spawnEnemies();
        sprite.update();
        // Removal steps i back with i--, so the next element is not skipped.
        for (int i = 0; i < activeSprites.size(); i++) {
            Projectile p = (Projectile) activeSprites.elementAt(i);
            p.update();
            // An enemy shot (not one of John's) that lands inside John's box while he can be hurt
            // is killed, tells its source, and costs a life.
            if (!p.dead && !isJohns(p) && canBeHurt() && hitsJohn(p.x, p.y)) {
                p.dead = true;
                p.source.hit();
                levelFailed();
            }
            if (p.dead) {
                activeSprites.removeElementAt(i--);
            }
        }
        for (int i = 0; i < enemies.size(); i++) {
            Sprite e = (Sprite) enemies.elementAt(i);
            e.update();
            // Each of John's live shots that overlaps this enemy adds an explosion at the shot's
            // point; the shot is not marked dead here.
            for (int j = 0; j < activeSprites.size(); j++) {
                Projectile p = (Projectile) activeSprites.elementAt(j);
                if (!p.dead && isJohns(p) && e.collidesWith(p)) {
                    effects.addElement(new Effect(0, p.x, p.y));
                }
            }
            if (e.done) {
                enemies.removeElementAt(i--);
            } else if (PlayerSprite.state != 10 && (e.type == 5 || e.type == 13 || canBeHurt()) && e.isFinished()) {
                if (e.type == 5) {
                    // the pick-up changes John's weapon
                    sprite.onKey(40);
                    enemies.removeElementAt(i--);
                } else if (e.type == 13) {
                    // John boards the vehicle
                    riding = true;
                    enemies.removeElementAt(i--);
                } else {
                    levelFailed();
                }
            }
        }
        for (int i = 0; i < effects.size(); i++) {
            Effect effect = (Effect) effects.elementAt(i);
            effect.update();
            if (effect.done) {
                effects.removeElementAt(i--);
            }
        }
    }

    // each table entry whose x comes into view brings its enemy in
    private void spawnEnemies() {
        levelData.readCurrentEntry();
        while (levelData.entryX != -1 && levelData.entryX < Math.abs(scrollX) + GameConstants.SCREEN_WIDTH) {
            int[] entry = levelData.nextEntry();
            if (entry[0] == 2 || entry[0] == 4) {
                enemies.addElement(new Enemy2(entry[0], entry[1], entry[2]));
            } else if (entry[0] >= 11 && entry[0] <= 17) {
                enemies.addElement(new Enemy(entry[0], entry[1], entry[2]));
            } else if (entry[0] >= 101 && entry[0] <= 103) {
                enemies.addElement(new Enemy3(entry[0], entry[1], entry[2]));
            }
            levelData.readCurrentEntry();
        }
    }

    /**
     * Compares by identity against the ten slots of John's pool.
     */
    private boolean isJohns(Projectile p) {
        for (int i = 0; i < projectiles.length; i++) {
            if (projectiles[i] == p) {
                return true;
            }
        }
        return false;
    }

    // John is out of play while he waits to respawn, and safe while he blinks after it
    private boolean canBeHurt() {
        return PlayerSprite.state != 10 && !PlayerSprite.introActive;
    }

    // whether the point x, y of the map lies inside John
    private boolean hitsJohn(int x, int y) {
        int w = PlayerSprite.frameWidth;
        int h = PlayerSprite.frameHeight;
        switch (PlayerSprite.state) {
            case 1:
            case 6:
            case 9:
                w = PlayerSprite.actionWidth;
                h = PlayerSprite.actionHeight;
                break;
            case 7:
                w = PlayerSprite.lyingWidth;
                h = PlayerSprite.lyingHeight;
                break;
        }
        x -= PlayerSprite.screenX - scrollX;
        y -= PlayerSprite.screenY - scrollY;
        return x > 0 && x < w && y > 0 && y < h;
    }

    // waits out the rest of the frame
    public void step() {
        long wait = frameStart + FRAME_TIME - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
            }
        }
        frameStart = System.currentTimeMillis();
    }

    /**
     * Tiles are drawn in screen coordinates. Enemies, shots and effects are drawn in map
     * coordinates under the translate. John and the lives count are drawn in screen coordinates
     * again.
     */
    public void paint(Graphics g) {
        int width = GameConstants.SCREEN_WIDTH;
        int height = GameConstants.SCREEN_HEIGHT;
        g.setClip(0, 0, width, height);
        g.setColor(0x70a0d0);
        g.fillRect(0, 0, width, height);
        if (tiles == null || sprite == null) {
            return;
        }
        int x = scrollX;
        int y = scrollY;
        for (int row = 0; row < tiles.length; row++) {
            // Only the columns in view are drawn: with scrollX at -95, these are columns 3 to 11,
            // capped at the row's length.
            for (int col = -x / scaleX; col <= (width - x) / scaleX && col < tiles[row].length; col++) {
                switch (tiles[row][col]) {
                    case 0:
                        continue;
                    case GROUND:
                        g.setColor(0x806040);
                        break;
                    case HAZARD:
                        g.setColor(0x40c0c0);
                        break;
                    default:
                        g.setColor(0x808080);
                        break;
                }
                g.fillRect(col * scaleX + x, row * scaleY + y, scaleX, scaleY);
            }
        }
        g.translate(x, y);
        for (int i = 0; i < enemies.size(); i++) {
            // The clip is reset before each entity is drawn, so a clip one of them leaves behind
            // cannot cut off the next.
            g.setClip(-x, -y, width, height);
            ((Sprite) enemies.elementAt(i)).paint(g);
        }
        for (int i = 0; i < activeSprites.size(); i++) {
            g.setClip(-x, -y, width, height);
            ((Projectile) activeSprites.elementAt(i)).paint(g);
        }
        for (int i = 0; i < effects.size(); i++) {
            g.setClip(-x, -y, width, height);
            ((Effect) effects.elementAt(i)).draw(g);
        }
        g.translate(-x, -y);
        g.setClip(0, 0, width, height);
        sprite.paint(g);
        g.setClip(0, 0, width, height);
        BitmapFont.drawString(g, "Lives " + lives, 4, 4, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The right soft key leaves play with a saved game, so the menu can resume it. Any other key
     * goes to John as an action code.
     */
    public void keyPressed(int keyCode) {
        if (keyCode == settings.rightSoftKey) {
            // back to the menu, which offers Continue
            resetInput();
            ObbeVia2.hasSavedGame = true;
            settings.showMainMenu();
        } else if (sprite != null) {
            sprite.onKey(action(keyCode));
        }
    }

    // releasing a key ends walking
    public void keyReleased(int keyCode) {
        resetInput();
    }

    // the keys of Help's controls page as PlayerSprite.onKey's action codes
    private int action(int keyCode) {
        switch (keyCode) {
            case KEY_NUM0:
                return 53;
            case KEY_NUM2:
                return 22;
            case KEY_NUM4:
                return -3;
            case KEY_NUM5:
                return -1;
            case KEY_NUM6:
                return -4;
            case KEY_NUM8:
                return -2;
        }
        if (keyCode == settings.leftSoftKey) {
            return 53;
        }
        if (keyCode < 0) {
            switch (getGameAction(keyCode)) {
                case UP:
                    return 22;
                case DOWN:
                    return -2;
                case LEFT:
                    return -3;
                case RIGHT:
                    return -4;
                case FIRE:
                    return -1;
            }
        }
        // keys 1 3 7 9 * # and the QWERTY letters are action codes already
        return keyCode;
    }

    /**
     * Music is changed only when sound is on, and every other track is stopped first.
     */
    public void showNotify() {
        if (settings.soundOn) {
            settings.stopAllMusic();
            settings.playMusic(2, 3);
        }
    }

    /**
     * Stops player 3 whatever the sound setting.
     */
    public void hideNotify() {
        settings.stopPlayer(3);
    }
}
