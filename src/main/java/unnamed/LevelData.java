/*
 * Holds the spawn table for the current level and saves settings and the level between sessions.
 * generateLevel fills entries for level 1, 2 or 3 through addEntry, which writes rows at cursor.
 * It then rewinds cursor so that hasNext, nextEntry and readCurrentEntry walk the same rows from
 * the start, so a table must be built before it is read. saveProgress and loadSaved exchange a
 * sound flag and the level number with two MIDP record stores, and loadSaved deletes both stores
 * after reading them.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Builds the level layout data (enemy spawn tables) and walks through it
 * with a cursor. Also handles game-state persistence via the MIDP record
 * store.
 */
public final class LevelData {

    // ---------------------------------------------------------------------------
    // Fields
    // ---------------------------------------------------------------------------

    public int[][] entries;
    /**
     * The write position while a builder runs and the read position afterwards. generateLevel
     * resets it to 0 both before and after building.
     */
    public int cursor;
    /**
     * entryX/entryY hold the current row's trigger values as set by readCurrentEntry. -1 means the
     * table is exhausted or nothing has been read yet.
     */
    public int entryX;
    public int entryY;
    /**
     * Captured once from Game.instance at construction, so a later replacement of Game.instance is
     * not seen here.
     */
    public Game game;

    // ---------------------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------------------

    public LevelData() {
        cursor = 0;
        entryX = -1;
        entryY = -1;
        game = Game.instance;
    }

    // ---------------------------------------------------------------------------
    // Level generation
    // ---------------------------------------------------------------------------

    /**
     * Dispatches to the appropriate level builder based on the current
     * level and resets transient game state.
     */
    public final void generateLevel() {
        // Clearing state and rewinding cursor first makes the builder write from row 0.
        System.gc();
        Game.clearState();
        this.cursor = 0;

        switch (Game.level) {
            case 1:
                buildStage1();
                break;

            case 2:
                buildStage2();
                break;

            case 3:
                buildStage3();
                break;

            // Any other level number builds nothing, and entries keeps whatever table it held
            // before.
            default:
                break;
        }

        // Rewinding after the build leaves cursor at 0 rather than after the last written row, so
        // reading starts with the first spawn.
        Game.clearState();
        this.cursor = 0;
    }

    // ---------------------------------------------------------------------------
    // Level builders  (entry encoding: {type, triggerX, triggerZ})
    // ---------------------------------------------------------------------------

    /** Builds the level-3 spawn table. */
    private void buildStage3() {
        // A fresh 100-row table in which rows not written by addEntry stay {0, 0, 0}. This level
        // writes 40 rows.
        this.entries = null;
        this.entries = new int[100][3];

        // Each row is {type, triggerX, triggerZ}, with positions given as multiples of Game.scaleX
        // and scaleY plus small pixel nudges. For example, if scaleX were 16, this trigger would
        // sit at 144.
        this.addEntry(14, (Game.scaleX * 9),           (Game.scaleY * 6));
        this.addEntry(4, (Game.scaleX * 15),          (Game.scaleY * 4));
        this.addEntry(14, (Game.scaleX * 16),          (Game.scaleY * 7));
        this.addEntry(2, (Game.scaleX * 18),          (Game.scaleY * 7));
        this.addEntry(17, (Game.scaleX * 20),          (Game.scaleY * 9));
        this.addEntry(14, (Game.scaleX * 22),          (Game.scaleY * 6));
        this.addEntry(4, (Game.scaleX * 24),          (Game.scaleY * 9));
        this.addEntry(12, (Game.scaleX * 28),          (Game.scaleY * 9));
        this.addEntry(14, (Game.scaleX * 30),          (Game.scaleY * 9));
        this.addEntry(2, (Game.scaleX * 31),          (Game.scaleY * 7));
        this.addEntry(14, (Game.scaleX * 32),          (Game.scaleY * 6));
        this.addEntry(14, (Game.scaleX * 36),          (Game.scaleY * 5));
        this.addEntry(12, (Game.scaleX * 38),          (Game.scaleY * 9));
        this.addEntry(13, (Game.scaleX * 39),          (Game.scaleY * 9));
        this.addEntry(4, (Game.scaleX * 44),          (Game.scaleY * 9));
        this.addEntry(17, (Game.scaleX * 46),          (Game.scaleY * 6));
        this.addEntry(14, (Game.scaleX * 51),          (Game.scaleY * 6));
        this.addEntry(14, (Game.scaleX * 59),          (Game.scaleY * 5));
        this.addEntry(4, (Game.scaleX * 60),          (Game.scaleY * 7));
        this.addEntry(2, (Game.scaleX * 62),          (Game.scaleY * 7));
        this.addEntry(14, (Game.scaleX * 66),          (Game.scaleY * 6));
        this.addEntry(17, (Game.scaleX * 74),          (Game.scaleY * 9));
        this.addEntry(4, (Game.scaleX * 78),          (Game.scaleY * 6));
        this.addEntry(2, (Game.scaleX * 80),          (Game.scaleY * 7));
        this.addEntry(15, (Game.scaleX * 85),          (Game.scaleY * 7));
        this.addEntry(4, (Game.scaleX * 93),          (Game.scaleY * 9));
        this.addEntry(4, (Game.scaleX * 95),          (Game.scaleY * 9));
        this.addEntry(12, (Game.scaleX * 98),          (Game.scaleY * 9));
        this.addEntry(14, (Game.scaleX * 102),         (Game.scaleY * 5));
        this.addEntry(2, (Game.scaleX * 105),         (Game.scaleY * 7));
        this.addEntry(4, (Game.scaleX * 108),         (Game.scaleY * 9));
        this.addEntry(15, (Game.scaleX * 111),         (Game.scaleY * 4));
        this.addEntry(14, (Game.scaleX * 122),         (Game.scaleY * 6));
        this.addEntry(17, (Game.scaleX * 124),         (Game.scaleY * 6));
        this.addEntry(2, (Game.scaleX * 125),         (Game.scaleY * 7));
        this.addEntry(4, (Game.scaleX * 128),         (Game.scaleY * 5));
        this.addEntry(15, (Game.scaleX * 135),         (Game.scaleY * 6));
        this.addEntry(4, (Game.scaleX * 145),         (Game.scaleY * 9) + 5);
        // 103 is the type Enemy3 handles as the level-3 boss. Its x adds 10 pixels to column 146,
        // and one more row follows it.
        this.addEntry(103, (Game.scaleX * 146) + 10,     Game.scaleY * 6);   // boss trigger
        this.addEntry(2, (Game.scaleX * 148),         (Game.scaleY * 9));
    }

    /** Builds the level-2 spawn table. */
    private void buildStage2() {
        // This level writes 21 rows.
        this.entries = null;
        this.entries = new int[100][3];

        this.addEntry(14, (Game.scaleX * 11),          (Game.scaleY * 9));
        this.addEntry(2, (Game.scaleX * 16),          (Game.scaleY * 8));
        this.addEntry(4, (Game.scaleX * 22),          (Game.scaleY * 9) + 5);
        this.addEntry(14, (Game.scaleX * 23),          (Game.scaleY * 6));
        this.addEntry(4, (Game.scaleX * 29),          (Game.scaleY * 9) + 5);
        this.addEntry(15, (Game.scaleX * 33),          (Game.scaleY * 9));
        this.addEntry(14, (Game.scaleX * 39),          (Game.scaleY * 6));
        this.addEntry(2, (Game.scaleX * 44),          (Game.scaleY * 8));
        this.addEntry(2, (Game.scaleX * 54),          (Game.scaleY * 7));
        this.addEntry(12, (Game.scaleX * 63),          (Game.scaleY * 9));
        this.addEntry(15, (Game.scaleX * 71),          (Game.scaleY * 9));
        this.addEntry(4, (Game.scaleX * 97),          (Game.scaleY * 10) + 5);
        this.addEntry(14, (Game.scaleX * 98),          (Game.scaleY * 7));
        this.addEntry(2, (Game.scaleX * 113),         (Game.scaleY * 9));
        this.addEntry(4, (Game.scaleX * 116),         (Game.scaleY * 9));
        this.addEntry(4, (Game.scaleX * 128),         (Game.scaleY * 9));
        this.addEntry(14, (Game.scaleX * 139),         (Game.scaleY * 9));
        this.addEntry(4, (Game.scaleX * 142),         (Game.scaleY * 7));
        this.addEntry(15, (Game.scaleX * 143),         (Game.scaleY * 9));
        this.addEntry(4, (Game.scaleX * 146),         (Game.scaleY * 9));
        // The last row, type 102, is the value Enemy3 treats as the dragon. Its triggerZ is a
        // single scaleY.
        this.addEntry(102, (Game.scaleX * 147),         (Game.scaleY));
    }

    /** Builds the level-1 spawn table. */
    private void buildStage1() {
        // This level writes 25 rows.
        this.entries = null;
        this.entries = new int[100][3];

        this.addEntry(12, (Game.scaleX * 15) - 22,    (Game.scaleY * 7) - 5);
        this.addEntry(2, (Game.scaleX * 30),          (Game.scaleY * 7));
        this.addEntry(4, (Game.scaleX * 33),          (Game.scaleY * 9) + 2);
        this.addEntry(14, (Game.scaleX * 37),          (Game.scaleY * 7));
        this.addEntry(4, (Game.scaleX * 50),          (Game.scaleY * 6) + 2);
        this.addEntry(14, (Game.scaleX * 53),          (Game.scaleY * 8));
        this.addEntry(2, (Game.scaleX * 54),          (Game.scaleY * 7));
        this.addEntry(15, (Game.scaleX * 57),          (Game.scaleY * 8));
        this.addEntry(12, (Game.scaleX * 62),          (Game.scaleY * 7));
        this.addEntry(14, (Game.scaleX * 70),          (Game.scaleY * 7));
        this.addEntry(4, (Game.scaleX * 75),          (Game.scaleY * 8));
        this.addEntry(14, (Game.scaleX * 85),          (Game.scaleY * 6));
        // Rows are read back in the order they are written, not sorted by triggerX, so this row at
        // 83 comes after the one at 85.
        this.addEntry(2, (Game.scaleX * 83),          (Game.scaleY * 7));
        this.addEntry(4, (Game.scaleX * 92),          (Game.scaleY * 9) + 8);
        this.addEntry(4, (Game.scaleX * 101),         (Game.scaleY * 8) + 8);
        this.addEntry(14, (Game.scaleX * 102),         (Game.scaleY * 5));
        this.addEntry(4, (Game.scaleX * 105),         (Game.scaleY * 8) + 8);
        this.addEntry(12, (Game.scaleX * 120),         (Game.scaleY * 7));
        this.addEntry(2, (Game.scaleX * 122),         (Game.scaleY * 7));
        this.addEntry(2, (Game.scaleX * 123),         (Game.scaleY * 7));
        this.addEntry(15, (Game.scaleX * 124),         (Game.scaleY * 8));
        this.addEntry(4, (Game.scaleX * 140),         (Game.scaleY * 8) + 2);
        this.addEntry(14, (Game.scaleX * 143),         (Game.scaleY * 6));
        this.addEntry(4, (Game.scaleX * 144),         (Game.scaleY * 8) + 2);
        this.addEntry(101, (Game.scaleX * 147),         (Game.scaleY * 2));
    }

    // ---------------------------------------------------------------------------
    // Iterator — reads entry table into entryX / entryY
    // ---------------------------------------------------------------------------

    /**
     * Copies the current table entry into {@link #entryX}/{@link #entryY}.
     * Marks both as -1 when the table is exhausted.
     */
    public final void readCurrentEntry() {
        // Bounded by the full 100-row length, not by the number of rows written. Past the last
        // spawn it still reads zeros from the unused rows until cursor reaches 100.
        if (this.cursor >= this.entries.length) {
            // These are the same sentinel values the constructor sets.
            this.entryX = -1;
            this.entryY = -1;
        } else {
            this.entryX = this.entries[this.cursor][1];
            this.entryY = this.entries[this.cursor][2];
        }
    }

    /**
     * Returns the next spawn entry `{type, triggerX, triggerZ}` and
     * advances the cursor.
     *
     * @return the entry element, or null when the table is exhausted
     */
    public final int[] nextEntry() {
        // Returns the stored row array itself, so a caller that changes it changes the table.
        // After the written rows, the {0,0,0} rows are returned until all 100 are consumed, then
        // null.
        if (this.hasNext()) {
            ++this.cursor;
            return this.entries[this.cursor - 1];
        }
        return null;
    }

    /**
     * @return true when there are unread entries in the spawn table
     */
    public final boolean hasNext() {
        // Needs a built table, since entries is null until a builder runs.
        return this.cursor < this.entries.length;
    }

    // ---------------------------------------------------------------------------
    // Save / load state via MIDP record store
    // ---------------------------------------------------------------------------

    /**
     * Restores saved game state (sound preference and current level)
     * from the MIDP record store and then deletes the stores. Fails
     * silently on any error.
     */
    public final void loadSaved() {
        RecordStore settingsStore = null;
        RecordStore levelStore = null;

        try {
            // Passing false means a missing store is not created, and openRecordStore then throws
            // RecordStoreNotFoundException, which is caught below. A first run therefore loads
            // nothing.
            settingsStore = RecordStore.openRecordStore("SettingsAndGameMode", false);

            if (settingsStore != null && settingsStore.getNumRecords() > 0) {
                byte[] settingsData = null;
                // MIDP record IDs start at 1, so this is the first record saveProgress added.
                settingsData = settingsStore.getRecord(1);

                if (settingsData != null) {
                    // Each pass overwrites soundOn, so the value from byte 2 is the one that
                    // remains. saveProgress writes the same value to all three bytes.
                    for (int i = 0; i < 3; ++i) {
                        if (settingsData[i] == 1) {
                            this.game.settings.soundOn = true;
                        } else {
                            this.game.settings.soundOn = false;
                        }
                    }
                }

                settingsStore.closeRecordStore();
                // Deleting after reading means a save is applied by one load only. The level store
                // is read only when the settings store had records.
                RecordStore.deleteRecordStore("SettingsAndGameMode");

                // Restore level
                levelStore = RecordStore.openRecordStore("level", false);
                byte[] levelData = null;
                levelData = levelStore.getRecord(1);
                if (levelData != null) {
                    // The stored byte widens to int with sign extension, so levels 0 to 127
                    // round-trip unchanged.
                    Game.level = levelData[0];
                }
                levelStore.closeRecordStore();
                RecordStore.deleteRecordStore("level");
            }
        } catch (Exception e) {
            // swallow - store may not exist yet
        } finally {
            // Both stores are usually closed by this point, so close throws and swallows the
            // error. The calls matter when an exception, or an empty settings store, left one
            // open.
            close(settingsStore);
            close(levelStore);
        }
    }

    /**
     * Persists current settings and level state to the MIDP record store.
     * Fails silently on any error.
     */
    public final void saveProgress() {
        RecordStore settingsStore = null;
        RecordStore levelStore = null;

        try {
            // Passing true creates the store if it is missing.
            settingsStore = RecordStore.openRecordStore("SettingsAndGameMode", true);
            byte[] settingsBuf = new byte[3];

            for (int i = 0; i < 3; ++i) {
                if (this.game.settings.soundOn) {
                    settingsBuf[i] = 1;
                } else {
                    settingsBuf[i] = 0;
                }
            }

            // addRecord appends a new record on every call, then setRecord overwrites record 1,
            // which is the one loadSaved reads. On a fresh store the appended record is itself
            // record 1.
            settingsStore.addRecord(settingsBuf, 0, settingsBuf.length);

            settingsStore.setRecord(1, settingsBuf, 0, 3);
            settingsStore.closeRecordStore();

            // Save current level
            levelStore = RecordStore.openRecordStore("level", true);
            // Only byte 0 carries data, and the cast keeps the low 8 bits of Game.level.
            byte[] levelBuf = new byte[10];

            levelBuf[0] = (byte) Game.level;
            levelStore.addRecord(levelBuf, 0, levelBuf.length);
            levelStore.setRecord(1, levelBuf, 0, levelBuf.length);
            levelStore.closeRecordStore();
        } catch (Exception e) {
            // swallow
        } finally {
            close(settingsStore);
            close(levelStore);
        }
    }

    // ---------------------------------------------------------------------------
    // Private helpers
    // ---------------------------------------------------------------------------

    // closes a store that an empty store or an error left open; one closed already throws here
    private static void close(RecordStore store) {
        try {
            // A null store throws NullPointerException here, which the catch also absorbs.
            store.closeRecordStore();
        } catch (Exception e) {
            // not open
        }
    }

    /**
     * Appends one spawn entry to the current table and advances the
     * internal write cursor.
     *
     * @param enemyType the enemy/prop type
     * @param triggerX  absolute trigger X
     * @param triggerZ  absolute trigger Z
     */
    private void addEntry(int enemyType, int triggerX, int triggerZ) {
        // Writes at cursor and then advances it. Each table has 100 rows, so a 101st call would
        // throw ArrayIndexOutOfBoundsException.
        this.entries[this.cursor][0]  = enemyType;
        this.entries[this.cursor][1]   = triggerX;
        this.entries[this.cursor][2]   = triggerZ;
        ++this.cursor;
    }
}
