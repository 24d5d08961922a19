/*
 * Turns sound off and on from the main menu, checking the item's label, the soundOn flag and the
 * menu music player players[1]. It then turns sound off, exits, and starts the MIDlet again on the
 * same record stores to check the setting was kept: the restart shows Sound Off and plays no menu
 * music.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

    private static boolean menuMusicPlays(Phone phone) {
        Player player = phone.midlet.players[1];
        return player != null && player.getState() == Player.STARTED;
    }

    @Test
    public void soundFlipsTheItemAndTheMenuMusicAndIsKeptAfterExit() {
        Phone phone = Phone.startAtMenu();
        assertTrue(menuMusicPlays(phone));
        assertTrue(phone.midlet.isMusicPlaying());
        phone.choose("Sound On");
        phone.waitForMenu();
        assertFalse(phone.midlet.soundOn);
        assertEquals("Sound Off", phone.midlet.menuScreen.items[1]);
        // Turning sound off leaves no menu player at all, not just a stopped one.
        assertNull(phone.midlet.players[1]);
        phone.choose("Sound Off");
        phone.waitForMenu();
        assertEquals("Sound On", phone.midlet.menuScreen.items[1]);
        assertTrue(menuMusicPlays(phone));
        phone.choose("Sound On");
        phone.choose("Exit");

        phone = Phone.start();
        assertFalse(phone.midlet.soundOn);
        // start does not cut the splash short as startAtMenu does, so the loader thread is
        // interrupted here.
        phone.midlet.loader.thread.interrupt();
        phone.waitForMenu();
        assertEquals("Sound Off", phone.midlet.menuScreen.items[1]);
        assertFalse(menuMusicPlays(phone));
    }
}
