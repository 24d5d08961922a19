/*
 * Walks into level 1, pauses with the right soft key and checks that the menu offers Continue
 * while the frame counter stands still, that Continue resumes at the same scroll with play going
 * on, and that starting level 1 again from the paused menu resets the scroll and the lives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PauseTest {

    @Test
    public void theRightSoftKeyPausesToTheMenuWhichContinuesOrStartsAfresh() {
        Phone phone = Phone.startAtMenu();
        phone.startLevel(1);
        phone.quiet();
        phone.hold(Phone.RIGHT);
        // scrollX grows more negative as the view moves right.
        Phone.waitFor("the view to scroll", () -> Game.scrollX < -100, 10000);
        phone.release(Phone.RIGHT);
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForMenu();
        assertEquals("Continue", phone.midlet.menuScreen.items[0]);
        int scroll = Game.scrollX;
        int tick = Game.frameTick;
        Phone.sleep(500);
        assertEquals("the game stands still behind the menu", tick, Game.frameTick);

        phone.choose("Continue");
        // Waiting for frameTick to pass the saved value ensures frames run again before the scroll
        // is compared.
        Phone.waitFor("the game", () -> phone.current() == Game.instance && Game.frameTick > tick, 5000);
        assertEquals(scroll, Game.scrollX);
        phone.hold(Phone.RIGHT);
        Phone.waitFor("the view to scroll on", () -> Game.scrollX < scroll - 30, 5000);
        phone.release(Phone.RIGHT);

        phone.press(Phone.RIGHT_SOFT);
        phone.startLevel(1);
        assertSame(Game.instance, phone.current());
        assertEquals("afresh", 0, Game.scrollX);
        assertEquals(3, Game.instance.lives);
    }
}
