/*
 * Holds right on level 1 with no enemies and checks that John stays at screen x 50 while the view
 * scrolls, that scrolling stops on release and does not reverse when he walks back, and that near
 * the end of the map the view stops within 6 pixels of maxScrollX while John walks on to screen x
 * 160.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WalkTest {

    @Test
    public void walkingRightScrollsTheViewUpToTheEndOfTheMap() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        phone.quiet();
        phone.hold(Phone.RIGHT);
        Phone.waitFor("the view to scroll", () -> Game.scrollX < -200, 10000);
        assertEquals("John stays at the left of the view", 50, PlayerSprite.screenX);
        phone.release(Phone.RIGHT);
        Phone.sleep(300);
        int stopped = Game.scrollX;
        Phone.sleep(300);
        assertEquals("releasing the key ends walking", stopped, Game.scrollX);

        phone.press(Phone.LEFT);
        phone.hold(Phone.LEFT);
        Phone.waitFor("John to walk back", () -> PlayerSprite.screenX < 30, 5000);
        phone.release(Phone.LEFT);
        assertEquals("the view does not scroll back", stopped, Game.scrollX);

        int end = Game.instance.maxScrollX;
        // John lands at screen x end - 300 - (end - 350) = 50, with the view's right edge 110
        // pixels short of the end.
        phone.put(end - 300, 220, -(end - 350));
        phone.hold(Phone.RIGHT);
        // 2 * 240 / 3 is 160, two thirds of the screen's width.
        Phone.waitFor("the end of the map", () -> PlayerSprite.screenX >= 2 * 240 / 3, 10000);
        phone.release(Phone.RIGHT);
        assertTrue(-Game.scrollX + 240 <= end);
        assertTrue(-Game.scrollX + 240 + 6 >= end);
    }
}
