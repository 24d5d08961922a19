/*
 * Beats each boss in turn. The table cursor is moved to the boss entry, other enemies are cleared
 * and John gets 99 lives. John is then placed before the boss and fires until Enemy3.allDone, then
 * walks right until the level changes. After the third boss the menu returns, and New Game lists
 * up to Level 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BossTest {

    // John's place on the map before each boss, and the key that aims at it
    private static final int[] PLACE = {4380, 4450, 4380};
    private static final int[] AIM = {'6', '2', '6'};

    private static void beat(Phone phone, int level) {
        phone.run(() -> {
            LevelData table = Game.instance.levelData;
            // Skips entries up to type 100 + level, so the boss is the next enemy to come in.
            while (table.entries[table.cursor][0] != 100 + level) {
                table.cursor++;
            }
            Game.instance.enemies.removeAllElements();
            Game.instance.lives = 99;
        });
        int end = Game.instance.maxScrollX;
        // Puts John at the boss place with the scroll at -(end - 240), so the view shows the map's
        // last screen.
        phone.put(PLACE[level - 1], 220, -(end - 240));
        Phone.waitFor("the boss", () -> !Game.instance.enemies.isEmpty(), 2000);
        Enemy3 boss = (Enemy3) Game.instance.enemies.elementAt(0);
        assertEquals(100 + level, boss.type);
        phone.press(AIM[level - 1]);
        phone.press('0');
        Phone.waitFor("the boss to fall", () -> {
            // Presses the aim key again whenever John stands in a pose other than straight up (4)
            // on level 2, or facing right (5) on the others.
            if (PlayerSprite.state == 2 && PlayerSprite.pose != (level == 2 ? 4 : 5)) {
                phone.press(AIM[level - 1]);
            }
            return Enemy3.allDone;
        }, 60000);
        assertTrue(boss.ammo[0] <= 0);
        assertFalse("the boss is dropped", Game.instance.enemies.contains(boss));
        // The second '0' turns firing off.
        phone.press('0');
        Phone.waitFor("the next level", () -> {
            if (PlayerSprite.state == 2 && !Game.instance.walkRight) {
                phone.hold(Phone.RIGHT);
            }
            // Done once the level advances, or once another screen shows after the third boss.
            return Game.level == level + 1 || phone.current() != Game.instance;
        }, 10000);
        phone.release(Phone.RIGHT);
    }

    @Test
    public void eachBossFallsToJohnsFireThenTheNextLevelStartsAndAfterTheThirdTheMenu() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        for (int level = 1; level <= 2; level++) {
            beat(phone, level);
            assertEquals(level + 1, Game.stage);
            assertEquals("the new level starts fresh", 0, Game.scrollX);
            Phone.waitFor("John to land", () -> PlayerSprite.state == 2, 5000);
            assertEquals(9 * 30 - 50, PlayerSprite.screenY);
        }
        beat(phone, 3);
        phone.waitForMenu();
        assertEquals("New Game", phone.midlet.menuScreen.items[0]);
        phone.choose("New Game");
        phone.waitForMenu();
        assertEquals("Level 3", phone.midlet.menuScreen.items[2]);
    }
}
