/*
 * The first table entry, a fire column of type 12, comes in only once the view's right edge passes
 * its x. Placed near the gun, John sees it fire, and his own fire then kills it in an explosion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnemyTest {

    /**
     * Matches either the current or the spawn x, so an enemy is found even after it has moved.
     */
    private static Sprite enemyAt(int x) {
        for (int i = 0; i < Game.instance.enemies.size(); i++) {
            Sprite e = (Sprite) Game.instance.enemies.elementAt(i);
            if (e.posX == x || e.spawnX == x) {
                return e;
            }
        }
        return null;
    }

    /**
     * An enemy shot is one of the ten objects of projectilePool in the active list.
     */
    private static boolean enemyShotFlies() {
        for (int i = 0; i < Game.activeSprites.size(); i++) {
            for (int j = 0; j < 10; j++) {
                if (Game.activeSprites.elementAt(i) == Game.instance.projectilePool[j]) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theTablesEnemiesComeInAsJohnReachesThemFireAtHimAndDieFromHisFire() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        assertTrue(Game.instance.enemies.isEmpty());
        phone.hold(Phone.RIGHT);
        Phone.waitFor("the first enemy", () -> !Game.instance.enemies.isEmpty(), 10000);
        phone.release(Phone.RIGHT);
        // level 1's first entry: a fire column at 15 x 30 - 22
        assertTrue(-Game.scrollX + 240 > 428 && -Game.scrollX + 240 < 440);
        assertEquals(12, ((Sprite) Game.instance.enemies.elementAt(0)).type);

        // the gun on the floor at 33 x 30
        phone.put(800, 220, -770);
        Phone.waitFor("the gun", () -> enemyAt(990) != null, 2000);
        Enemy2 gun = (Enemy2) enemyAt(990);
        Phone.waitFor("the gun to fire", EnemyTest::enemyShotFlies, 5000);

        phone.press('0');
        // A posX of -1 together with an effect is taken as the gun having died.
        Phone.waitFor("the gun to die in an explosion", () -> gun.posX == -1 && !Game.instance.effects.isEmpty(), 5000);
    }
}
