/*
 * Costs John his three lives on level 1, by a shot, the touch of an enemy and a fall into a pit,
 * and checks that afterwards the menu offers no Continue. First it checks that his own shots, and
 * a shot passing over him while he lies down, cost nothing. losesALife waits for the count and,
 * unless it was the last life, for the respawn, then ends the blinking as the test does at its
 * start before each new hazard.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LifeTest {

    private static void losesALife(Phone phone, int left) {
        Phone.waitFor("a life to be lost", () -> Game.instance.lives == left, 5000);
        if (left > 0) {
            // State 10 follows a loss while lives remain; state 2 is standing, which startLevel
            // also waits for.
            assertEquals(10, PlayerSprite.state);
            Phone.waitFor("John to respawn", () -> PlayerSprite.state == 2, 8000);
            assertTrue("blinking", PlayerSprite.introActive);
            // Set on the event thread so the flag does not change in the middle of a frame.
            phone.run(() -> PlayerSprite.introActive = false);
        }
    }

    @Test
    public void aShotATouchAndAFallEachCostALifeAndWithNoneLeftTheGameIsOver() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        phone.quiet();
        phone.run(() -> PlayerSprite.introActive = false);

        // his own shots, fired down from inside him in the air, do not
        phone.press('0');
        phone.press(Phone.FIRE);
        phone.press('8');
        Phone.waitFor("John to land", () -> PlayerSprite.state == 2, 3000);
        phone.press('0');
        // Still the three lives a level starts with.
        assertEquals(3, Game.instance.lives);

        // a shot at his chest passes over him lying down, and hits him standing
        phone.press('8');
        phone.run(() -> {
            // A type 3 shot 60 pixels ahead of John, 20 pixels below the 220 at which he stands;
            // both shots start at the same spot and only his pose differs.
            Game.instance.projectilePool[0].reset(3, PlayerSprite.screenX + 60, 220 + 20, 7, Game.instance);
            Game.activeSprites.addElement(Game.instance.projectilePool[0]);
        });
        Phone.waitFor("the shot to pass", () -> Game.instance.projectilePool[0].dead, 5000);
        assertEquals(3, Game.instance.lives);
        // A second press of '8' ends the lying down, so the same shot now meets him.
        phone.press('8');
        phone.run(() -> {
            Game.instance.projectilePool[0].reset(3, PlayerSprite.screenX + 60, 220 + 20, 7, Game.instance);
            Game.activeSprites.addElement(Game.instance.projectilePool[0]);
        });
        losesALife(phone, 2);

        // Map x is screen x minus scrollX, so the type 4 enemy stands 40 pixels right of John and
        // he walks into it.
        phone.run(() -> Game.instance.enemies.addElement(new Enemy2(4, PlayerSprite.screenX - Game.scrollX + 40, 270)));
        phone.hold(Phone.RIGHT);
        losesALife(phone, 1);
        phone.release(Phone.RIGHT);

        // level 1 has a pit at column 21
        phone.put(21 * 30 - 30, 220, -400);
        phone.hold(Phone.RIGHT);
        losesALife(phone, 0);
        phone.release(Phone.RIGHT);
        phone.waitForMenu();
        assertEquals("no Continue", "New Game", phone.midlet.menuScreen.items[0]);
    }
}
