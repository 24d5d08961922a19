/*
 * On level 3, walks John into the parked vehicle and checks that he rides it, that no type 13
 * sprite remains among the enemies, that Fire leaves him standing or in state 4, and that failing
 * the level ends the ride.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VehicleTest {

    @Test
    public void onLevelThreeJohnBoardsTheVehicleUntilHeNextDies() {
        Phone phone = Phone.startAtMenu();
        Game.level = 3;
        phone.startLevel(3);
        // the vehicle is parked on the floor at 39 x 30
        phone.put(39 * 30 - 60, 220, -1000);
        phone.hold(Phone.RIGHT);
        Phone.waitFor("John to board", () -> Game.instance.riding, 5000);
        phone.release(Phone.RIGHT);
        for (int i = 0; i < Game.instance.enemies.size(); i++) {
            assertFalse("the parked vehicle is gone", ((Sprite) Game.instance.enemies.elementAt(i)).type == 13);
        }
        phone.press(Phone.FIRE);
        assertTrue("no jumping in it", PlayerSprite.state == 2 || PlayerSprite.state == 4);
        phone.run(() -> Game.instance.levelFailed());
        assertFalse(Game.instance.riding);
    }
}
