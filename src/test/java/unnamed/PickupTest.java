/*
 * Puts John near a type 15 soldier on level 1, shoots until a type 5 sprite appears in the enemy
 * list, then moves him beside it and checks that taking it changes his weapon from 0 to 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PickupTest {

    @Test
    public void aKilledSoldierDropsAPickupThatChangesJohnsWeapon() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        // the soldier of type 15 stands on the platform of row 8 at 57 x 30
        phone.put(1560, 220, -1500);
        Phone.waitFor("the soldier", () -> {
            for (int i = 0; i < Game.instance.enemies.size(); i++) {
                if (((Sprite) Game.instance.enemies.elementAt(i)).type == 15) {
                    return true;
                }
            }
            return false;
        }, 2000);
        // With 99 lives, hits taken during the long wait cannot end the game.
        phone.run(() -> Game.instance.lives = 99);
        phone.press('0');
        // A one-element array lets the lambda hand the found sprite back.
        Enemy2[] drop = new Enemy2[1];
        Phone.waitFor("the drop", () -> {
            for (int i = 0; i < Game.instance.enemies.size(); i++) {
                Sprite e = (Sprite) Game.instance.enemies.elementAt(i);
                if (e.type == 5) {
                    drop[0] = (Enemy2) e;
                    return true;
                }
            }
            return false;
        }, 15000);
        phone.press('0');
        // Still the starting weapon until the drop is taken.
        assertEquals(0, PlayerSprite.weapon);
        Phone.waitFor("John back on his feet", () -> PlayerSprite.state == 2, 5000);
        // Five pixels left of the drop in map coordinates, with the same scroll.
        phone.put(drop[0].posX - 5, 220, -1500);
        phone.press(Phone.FIRE);
        Phone.waitFor("the pickup to be taken", () -> !Game.instance.enemies.contains(drop[0]), 3000);
        assertEquals("spread", 1, PlayerSprite.weapon);
    }
}
