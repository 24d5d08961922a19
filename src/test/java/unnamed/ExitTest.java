/*
 * Sets the level to 2 and chooses Exit, then starts a fresh phone. The level read back is still 2,
 * and New Game lists exactly two levels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitSavesTheLevelReachedAndQuits() {
        final Phone phone = Phone.startAtMenu();
        Game.level = 2;
        phone.choose("Exit");
        Phone.waitFor("the game to quit", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet, 5000);

        Phone again = Phone.start();
        assertEquals(2, Game.level);
        again.midlet.loader.thread.interrupt();
        again.choose("New Game");
        again.waitForMenu();
        assertEquals(2, again.midlet.menuScreen.itemCount);
        assertEquals("Level 2", again.midlet.menuScreen.items[1]);
    }
}
