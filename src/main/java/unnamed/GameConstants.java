package unnamed;

/**
 * The screen size, the play-field limits and the indices of the images in
 * {@link Game#images}.
 */
public final class GameConstants {

    // screen (the screens are laid out for 240 x 400)
    public static final int SCREEN_WIDTH = 240;
    public static final int SCREEN_HEIGHT = 400;

    // a shot is dropped once it leaves the view
    public static final int RANGE_X = SCREEN_WIDTH;
    public static final int RANGE_Y = SCREEN_HEIGHT;

    // height of the map that the view shows before it scrolls down
    public static final int SCROLL_MARGIN = SCREEN_HEIGHT;

    // top of the level-1 boss's hit box: the height of John's shot from the floor
    public static final int hitY = 230;

    // John (PlayerSprite.loadImages)
    public static final int IMG_STAND = 0;
    public static final int IMG_UP_FIRE = 1;
    public static final int IMG_DOWN_FIRE = 2;
    public static final int IMG_UP = 3;
    public static final int IMG_JUMP = 4;
    public static final int IMG_LYING = 5;
    public static final int IMG_LYING_BACK = 6;
    public static final int IMG_STAND_BACK = 7;
    public static final int IMG_DOWN_BACK = 8;
    public static final int IMG_UP_BACK = 9;

    // Sprite.buildImageCache
    public static final int IMG_JEEP = 10;
    public static final int IMG_KILLER_TANK = 11;
    public static final int IMG_FIREUP_BASE = 12;
    public static final int IMG_TANK = 13;
    public static final int IMG_POWER = 14;
    public static final int IMG_PASHA = 15;
    public static final int IMG_FIRE_UP = 16;
    public static final int IMG_BUBBLE = 17;
    public static final int IMG_FIRE_UP_ALT = 18;
    public static final int IMG_LEVEL_SPRITE = 19;
    public static final int IMG_LEVEL_EFFECT = 20;

    // Effect.loadEffectImages
    public static final int imgExplosion = 21;
    public static final int imgBird = 22;

    // Game.loadImages: shots
    public static final int IMG_AIM = 23;
    public static final int IMG_SHOT_DIRECTIONS = 24;
    public static final int IMG_SHOT_ROUND = 25;
    public static final int IMG_SHOT_VERTICAL = 26;

    // the vehicle, parked (Enemy type 13) or with John in it (PlayerSprite.drawHud)
    public static final int IMG_HUD = 27;
    public static final int IMG_BAR_LEFT = 28;
    public static final int IMG_BAR_FILL = 29;
    public static final int turretBaseImg = IMG_HUD;
    public static final int turretBodyImg = IMG_BAR_LEFT;
    public static final int turretGunImg = IMG_BAR_FILL;

    // Enemy
    public static final int enemyImg = 30;
    public static final int sentryImg = 31;
    public static final int idleImg = 32;
    public static final int doorImg = 33;
    public static final int pillarImg = 34;
    public static final int baseImg = 35;

    // Enemy2
    public static final int imgWalker = 36;
    public static final int imgChaser = 37;
    public static final int imgStrip = 38;
    public static final int imgExit = 39;

    // Enemy3, the bosses
    public static final int imgMain = 40;
    public static final int imgLeg = 41;
    public static final int imgBody = 42;
    public static final int imgFlameA = 43;
    public static final int imgFlameB = 44;
    public static final int imgSheet = 45;
    public static final int imgOverlay = 46;

    public static final int IMAGE_COUNT = 47;
}
