/*
 * Plays levels 1 to 3 in turn through the menu and checks, for each, the level and stage numbers,
 * the map's size, that the level table's boss entry is where expected, where John stands and that
 * the level music has started. Before that it writes level 3's map, less its last byte, where the
 * loader finds it first, and deletes it in every case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.Test;

public class LevelTest {

    @Test
    public void eachLevelOfTheListStartsWithItsMapItsTableAndItsMusic() throws Exception {
        // level 3's map with no newline after its last line, found before the built one
        Path map = Paths.get("target/test-classes/level3.txt");
        byte[] built = Files.readAllBytes(Paths.get("target/classes/level3.txt"));
        Files.write(map, Arrays.copyOf(built, built.length - 1));
        try {
            playEachLevel();
        } finally {
            // Deleting it in finally keeps the shortened map from shadowing the built one in later
            // tests, even after a failed assertion.
            Files.delete(map);
        }
    }

    private void playEachLevel() {
        Phone phone = Phone.startAtMenu();
        // Starting a level sets Game.level to that level, so it is set back to 3 here and again
        // after each return to the menu.
        Game.level = 3;
        for (int level = 1; level <= 3; level++) {
            phone.startLevel(level);
            Game game = Game.instance;
            assertEquals(level, Game.level);
            assertEquals(level, Game.stage);
            assertEquals(13, game.tiles.length);
            assertEquals("the last row", 152, game.tiles[12].length);
            // Each of the 152 columns is Game.scaleX pixels wide, so this is the map's full width.
            assertEquals(152 * Game.scaleX, game.maxScrollX);
            int[][] table = game.levelData.entries;
            int last = 0;
            // Stops at the entry before the first row whose first value is 0; without that zero
            // row the loop would run past the table.
            while (table[last + 1][0] != 0) {
                last++;
            }
            // Boss entries hold 100 plus the level, so level 2's last entry must hold 102; on
            // level 3 the boss is second to last.
            assertEquals("the boss ends the table", 100 + level, table[level == 3 ? last - 1 : last][0]);
            assertEquals("John stands on the floor", 9 * Game.scaleY - PlayerSprite.frameHeight, PlayerSprite.screenY);
            Player music = phone.midlet.players[3];
            // players[3] is the level music; the right soft key then returns to the menu.
            assertTrue(music != null && music.getState() == Player.STARTED);
            phone.press(Phone.RIGHT_SOFT);
            phone.waitForMenu();
            Game.level = 3;
        }
    }
}
