/*
 * '0' turns firing on, and the first shot flies right in pose 5. Each aim key then gives its pose
 * and direction. After FIRE, '8' and then the down key give pose 6 straight down. The left soft
 * key turns firing off, and the remaining shots leave the view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FireTest {

    private Projectile shot;

    // waits for a shot of John's flying in that pose's direction and checks that it moves that way
    private void flies(int pose, int dx, int dy) {
        Phone.waitFor("a shot in pose " + pose, () -> {
            for (int i = 0; i < Game.activeSprites.size(); i++) {
                Projectile p = (Projectile) Game.activeSprites.elementAt(i);
                if (p.direction == pose && !p.dead) {
                    shot = p;
                    return true;
                }
            }
            return false;
        }, 3000);
        int x = shot.x;
        int y = shot.y;
        Phone.waitFor("the shot to move", () -> shot.x != x || shot.y != y, 3000);
        assertEquals("x of pose " + pose, dx, Integer.signum(shot.x - x));
        assertEquals("y of pose " + pose, dy, Integer.signum(shot.y - y));
    }

    @Test
    public void keyZeroTurnsFiringOnAndOffAndTheShotsFlyInTheDirectionOfEachPose() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        phone.quiet();
        phone.press('0');
        assertTrue(Game.instance.firing);
        flies(5, 1, 0);
        // Each row is {key, pose, x sign, y sign}. For example, '3' fires in pose 0, moving right
        // and up.
        int[][] keys = {{'3', 0, 1, -1}, {'9', 1, 1, 1}, {'7', 2, -1, 1}, {'1', 3, -1, -1}, {'2', 4, 0, -1},
            {Phone.UP, 4, 0, -1}, {'4', 7, -1, 0}, {'6', 5, 1, 0}, {Phone.LEFT, 7, -1, 0}, {Phone.RIGHT, 5, 1, 0}};
        for (int i = 0; i < keys.length; i++) {
            // Moves John back and clears the shots, so only shots in the new pose can be found.
            phone.put(100, 220, 0);
            phone.run(() -> Game.activeSprites.removeAllElements());
            phone.press(keys[i][0]);
            flies(keys[i][1], keys[i][2], keys[i][3]);
        }
        // Runs once with '8', once with Phone.DOWN, and stops when key becomes 0.
        for (int key = '8'; key != 0; key = key == '8' ? Phone.DOWN : 0) {
            Phone.waitFor("John on the ground", () -> PlayerSprite.state == 2, 8000);
            phone.press(Phone.FIRE);
            phone.press(key);
            flies(6, 0, 1);
        }
        phone.press(Phone.LEFT_SOFT);
        assertFalse(Game.instance.firing);
        Phone.waitFor("the last shots to leave the view", () -> Game.activeSprites.isEmpty(), 5000);
        Phone.sleep(500);
        assertTrue("no more shots", Game.activeSprites.isEmpty());
    }
}
