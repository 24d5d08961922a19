/*
 * The first '8' lays John down (state 7) and the second drops him. On the platform he falls to the
 * floor at y 220. On the block, and on the floor, he only stands up again at the same height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DropTest {

    private static void lieAndDrop(Phone phone) {
        phone.press('8');
        assertEquals("lying", 7, PlayerSprite.state);
        phone.press('8');
    }

    @Test
    public void johnLiesDownAndDropsThroughAPlatformButNotThroughABlockOrTheFloor() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        phone.quiet();
        // level 1: platform on row 7 over columns 13 to 16, a block on row 8 at column 41
        phone.put(420, 7 * 30 - 50, 0);
        lieAndDrop(phone);
        Phone.waitFor("John on the floor", () -> PlayerSprite.state == 2 && PlayerSprite.screenY == 9 * 30 - 50, 5000);

        phone.put(41 * 30 + 3, 8 * 30 - 50, -1100);
        lieAndDrop(phone);
        assertEquals("stands up on the block", 2, PlayerSprite.state);
        assertEquals(8 * 30 - 50, PlayerSprite.screenY);

        lieAndDrop(phone);
        phone.put(300, 9 * 30 - 50, 0);
        lieAndDrop(phone);
        assertEquals("stands up on the floor", 2, PlayerSprite.state);
        assertEquals(9 * 30 - 50, PlayerSprite.screenY);
    }
}
