/*
 * Builds the player sprite and level data on a separate thread and calls loadSaved, then sets
 * Game.gameState to 102; any exception skips that last step.
 */
package unnamed;

public final class GameLoader extends Thread
{
    private final Game game;
    
    public GameLoader(final Game game) {
        this.game = game;
    }
    
    @Override
    public final void run() {
        try {
            this.game.sprite = new PlayerSprite(this.game);
            this.game.levelData = new LevelData();
            this.game.levelData.loadSaved();
            System.gc();
            System.gc();
            Game.gameState = 102;
        }
        catch (Exception ex) {
        }
    }
}
