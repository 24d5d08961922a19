/*
 * With the floor on row 9, John stands at y 220, and on the row 7 platform at 160. FIRE jumps
 * straight up and lands on the floor. '#' from x 350 lands forward on column 13, and '*' from x
 * 503 lands back on column 16.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JumpTest {

    // level 1: the floor is row 9, a platform lies on row 7 over columns 13 to 16
    private static final int FLOOR = 9 * 30 - 50;
    private static final int PLATFORM = 7 * 30 - 50;

    private static void landed(int y) {
        Phone.waitFor("John to land", () -> PlayerSprite.state == 2, 5000);
        assertEquals(y, PlayerSprite.screenY);
    }

    @Test
    public void johnJumpsUpForwardOntoAPlatformAndBackOntoIt() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        phone.quiet();

        phone.press(Phone.FIRE);
        Phone.waitFor("John to rise", () -> PlayerSprite.screenY < FLOOR - 20, 2000);
        landed(FLOOR);

        phone.put(350, FLOOR, 0);
        phone.press('#');
        landed(PLATFORM);
        // John's map x is his screen x minus the scroll. A 12 pixel margin lets the box edge reach
        // column 13, which starts at 390.
        int x = PlayerSprite.screenX - Game.scrollX;
        assertTrue("forward onto column 13", x + 12 >= 13 * 30 && x < 400);

        phone.put(503, FLOOR, -300);
        phone.press('*');
        landed(PLATFORM);
        x = PlayerSprite.screenX - Game.scrollX;
        assertTrue("back onto column 16", x + 12 < 17 * 30 && x > 450);
    }
}
