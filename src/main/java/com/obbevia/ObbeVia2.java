/*
 * Runs a Java ME game's shell: it builds a splash canvas, a list menu, a text form and the game
 * canvas, and routes every menu action through integer state codes. commandAction turns a selected
 * row into a code by appending the row index to pendingState. navigate maps that code to an action
 * that depends on whether a saved game exists, and showScreen and loadScreen then fill the list or
 * show text, the game or exit. The players array holds up to five music players that playMusic
 * creates and stopAllMusic or stopPlayer release. Once a new game starts, run keeps updating and
 * repainting the game canvas.
 */
package com.obbevia;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.BitmapFont;
import unnamed.Game;
import unnamed.GameConstants;
import unnamed.LevelData;
import unnamed.ListScreen;
import unnamed.SplashCanvas;
import unnamed.TextScreen;

/**
 * Serves as the Runnable for both the worker thread and Display.callSerially, and is assigned as
 * command listener of the menu list and the text form in the constructor.
 */
public class ObbeVia2 extends MIDlet implements Runnable,
        CommandListener {

    /**
     * Index of the help page shown last (0 story, 1 how to play, 2 controls); showScreen(15) uses
     * it as the help list's highlighted row, so Back returns to the entry just read.
     */
    public int helpPage = 0;
    /**
     * Code of the list content last built by showScreen, or 20 while a help page is shown; Back in
     * commandAction branches on it, and navigate ignores requests for 1 and 11 while it is 13.
     */
    private int screenState = 1;
    /**
     * Prefix for the next selection, which commandAction multiplies by 10 before adding the row: 1
     * on the main menu, 11 on the level list, 21 on the help list, 13 after the about page.
     */
    public int pendingState;

    // Menu Parameter
    public int menuSelection = 0;

    //Display
    public static Display display;
    //User interaction
    public boolean keyLocked = false;
    /**
     * Text form shared by the about page and the three help pages; loadScreen rewraps its text
     * each time it is shown.
     */
    public TextScreen infoForm = null;
    public ListScreen menuScreen;

    /**
     * Resource names indexed by playMusic's fileID; each is opened from the jar root by prefixing
     * "/".
     */
    public String[] musicFiles = {"Menu.mid", "Splash.mid", "GamePlayMaster.mid", "a.mp3"};
    /**
     * Player slots indexed by playMusic's channel; trackPlaying has the same five entries and
     * marks which slot was started.
     */
    public javax.microedition.media.Player[] players = new javax.microedition.media.Player[5];
    public Command okCommand = new Command("Ok", Command.OK, 2);
    public Command backCommand = new Command("Back", Command.BACK, 1);
    public Command exitCommand = new Command("Exit", Command.CANCEL, 2);
    public Command selectCommand = new Command("Select", Command.OK, 1);
    public short tick;
    /**
     * When set, the next Back or Ok only sets pendingState to 11 and clears the flag, without
     * changing screens.
     */
    public boolean backPending;
    //music
    public boolean soundOn = true;
    //Canvas
    public Game gameCanvas;
    //Thread
    public Thread thread;
    public static String appVersion;
    /**
     * Chooses between the two main menu layouts; with a saved game an extra Continue row comes
     * first, so navigate reads codes 12 to 16 differently.
     */
    public static boolean hasSavedGame = false;
    //persistence
    public LevelData storage;
    /**
     * Ensures thread.start is attempted only once across new games, because starting a Thread
     * twice throws IllegalThreadStateException.
     */
    public boolean threadStarted = false;
    public int initialX = GameConstants.SCREEN_WIDTH;
    public int initialY = GameConstants.SCREEN_HEIGHT;
    public int leftSoftKey = -6;
    public int rightSoftKey = -7;
    public boolean[] trackPlaying = new boolean[5];
    public SplashCanvas loader;

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void paintScreen(Canvas g) {
    }

    /**
     * Goes through navigate's code 1 path, so the list is rebuilt and made current.
     */
    public void showMainMenu() {
        navigate(1);
    }

    /**
     * Saves through the game canvas's level data, frees all players and pauses 50 ms before
     * notifyDestroyed; an interrupted sleep is ignored.
     */
    public void destroyApp(boolean unconditional) {
        gameCanvas.levelData.saveProgress();
        stopAllMusic();
        try {
            Thread.sleep(50);
        } catch (Exception e) {
        }
        notifyDestroyed();
    }

    /**
     * Select builds the next state code from the highlighted row, Back and Ok step back one level
     * based on screenState, and Exit shuts down.
     */
    public void commandAction(Command c, Displayable s) {
        if ((c == List.SELECT_COMMAND) || (c == selectCommand)) {
            // the next state is the current state followed by the chosen menu index
            int nxtScreen = 0;
            // Example without key lock: on the main menu pendingState is 1, so row 0 gives
            // nxtScreen 1 and state 11; on the level list pendingState is 11, so row 0 gives state
            // 110, which starts level 1. The extra 1 makes main menu row 0 map to 11 rather than
            // 10.
            if (pendingState / 10 == 0) {
                if (!keyLocked) {
                    nxtScreen = menuScreen.selectedIndex + 1;
                } else {
                    nxtScreen = menuScreen.selectedIndex + 0;
                }
            } else {
                nxtScreen = menuScreen.selectedIndex;
            }
            int nextState = (pendingState * 10) + nxtScreen;
            navigate(nextState);
        } else if ((c == backCommand) || (c == okCommand)) {
            if (backPending) {
                pendingState = 11;
                backPending = false;
                return;
            }
            switch (screenState) {
                case 13:
                    // On the options list a first Back hides the score view and redraws the
                    // options; a later Back sets the main menu row to 2 and opens the help list.
                    if (menuScreen.showScores) {
                        menuScreen.showScores = false;
                        showScreen(13);
                    } else {
                        menuSelection = 2;
                        showScreen(15);
                    }
                    break;
                case 14:
                    navigate(1);
                    break;
                case 15:
                    // navigate(1) then overwrites pendingState with 1 once the main menu is
                    // rebuilt.
                    pendingState = 11;
                    navigate(1);
                    break;
                case 20:
                    // From a help page the route back depends on the menu layout: code 14 with a
                    // saved game and 13 without both end in loadScreen(13), the help list.
                    if (hasSavedGame) {
                        navigate(14);
                    } else {
                        navigate(13);
                    }
                    display.setCurrent(menuScreen);
                    break;
                default:
                    // Drops the last digit of the prefix: after the about page pendingState is 13,
                    // so this becomes navigate(1), the main menu.
                    navigate(pendingState / 10);
                    break;
            }
        } else if (c == exitCommand) {
            destroyApp(true);
        }
    }

    /**
     * Records the new screenState, then rebuilds menuScreen's rows, title, selection and commands
     * for codes 1, 13, 14 and 15; code 11 hands off to loadScreen instead, and any other code only
     * updates screenState.
     */
    public final void showScreen(int screen) {
        int prevScreen = screenState;
        screenState = screen;
        int index;

        switch (screen) {
            case 1:
                helpPage = 0;
                index = 0;
                menuScreen.clearItems();
                if (prevScreen == 13) {
                    if (hasSavedGame) {
                        menuScreen.selectedIndex = 2;
                    } else {
                        menuScreen.selectedIndex = 1;
                    }
                }
                // The row finally highlighted is menuSelection, which callers set to the row of
                // the action just taken.
                menuScreen.selectedIndex = menuSelection;
                // With a saved game the menu has six rows starting with Continue; without one it
                // has five starting with New Game, so each later row's index is one lower.
                if (hasSavedGame) {
                    menuScreen.title = "Super Commando";
                    menuScreen.addItem("Continue");
                    menuScreen.addItem("New game");
                    if (soundOn) {
                        menuScreen.addItem("Sound On");
                    } else {
                        menuScreen.addItem("Sound Off");
                    }
                    menuScreen.addItem("Help");
                    menuScreen.addItem("About");
                    menuScreen.addItem("Exit");
                } else {
                    menuScreen.title = "Super Commando";
                    menuScreen.addItem("New Game");
                    if (soundOn) {
                        menuScreen.addItem("Sound On");
                    } else {
                        menuScreen.addItem("Sound Off");
                    }
                    menuScreen.addItem("Help");
                    menuScreen.addItem("About");
                    menuScreen.addItem("Exit");
                }
                // The main menu offers Select and never Back.
                menuScreen.removeCommand(backCommand);
                menuScreen.addCommand(selectCommand);
                break;
            case 11:
                // With a saved game code 11 resumes play through loadScreen(12); without one it
                // opens the level list through loadScreen(11).
                if (hasSavedGame) {
                    loadScreen(12);
                } else {
                    loadScreen(11);
                }
                break;
            case 13:
                // The row count is read before the loop, and row 0 is removed that many times,
                // emptying the list regardless of how removal shifts indices.
                index = menuScreen.itemCount;
                for (int i = 0; i < index; i++) {
                    menuScreen.removeItem(0);
                }
                menuScreen.title = "Option";
                try {
                    if (soundOn) {
                        menuScreen.addItem("Sound On");
                    } else {
                        menuScreen.addItem("Sound Off");
                    }
                } catch (Exception e) {
                }
                menuScreen.selectedIndex = menuSelection;
                menuScreen.removeCommand(exitCommand);
                menuScreen.addCommand(backCommand);
                break;
            case 14:
                index = menuScreen.itemCount;
                for (int i = 0; i < index; i++) {
                    menuScreen.removeItem(0);
                }
                menuScreen.title = "Level";
                try {
                    // One row per unlocked level from 1 to Game.level; row r selects level r+1
                    // through codes 110 to 112, and a Game.level below 1 leaves the list empty.
                    for (int i = 1; i <= Game.level; i++) {
                        menuScreen.addItem("Level " + i);
                    }
                } catch (Exception e) {
                }
                menuScreen.selectedIndex = menuSelection;
                menuScreen.removeCommand(exitCommand);
                menuScreen.addCommand(selectCommand);
                menuScreen.addCommand(backCommand);
                break;
            case 15:
                index = menuScreen.itemCount;
                for (int i = 0; i < index; i++) {
                    menuScreen.removeItem(0);
                }
                menuScreen.title = "Help";
                try {
                    menuScreen.addItem("Objactive ");
                    menuScreen.addItem("How to play ");
                    menuScreen.addItem("control ");
                } catch (Exception e) {
                }
                menuScreen.selectedIndex = helpPage;
                menuScreen.removeCommand(exitCommand);
                menuScreen.addCommand(selectCommand);
                menuScreen.addCommand(backCommand);
                break;
            default:
        }
    }

    /**
     * Maps a state code to an action. Without a saved game, main menu rows give 11 new game, 12
     * sound, 13 help, 14 about, 15 exit; with one they give 11 continue, 12 new game, 13 sound, 14
     * help, 15 about, 16 exit, which is why codes 12 to 16 test hasSavedGame.
     */
    public void navigate(int screen) {
        // menuScreen is still null during the constructor's navigate(0), which runs before the
        // list is created.
        if (menuScreen != null) {
            menuScreen.menuOpen = true;
        }
        switch (screen) {
            case 0:
                display.setCurrent(loader);
                pendingState = 0;
                break;
            case 1:
            case 11:

                // While the options list (13) is up, requests for 1 and 11 leave the screen
                // unchanged.
                switch (screenState) {
                    case 13:
                        break;
                    default:
                        showScreen(screen);
                        if (screen == 1) {
                            if (display.getCurrent() != menuScreen) {
                                display.setCurrent(menuScreen);
                            }
                            menuScreen.selectedIndex = menuSelection;
                        }
                        pendingState = screen;
                        break;
                }
                // pendingState 13 is left over from the about page; it becomes 1 even when the
                // request above was ignored.
                if (pendingState == 13) {
                    pendingState = 1;
                }
                break;
            case 12:
                switch (screenState) {
                    case 13:
                        menuSelection = 1;
                        break;

                    default:
                        if (hasSavedGame) {
                            menuSelection = 1;
                            pendingState = 11;
                            loadScreen(11);
                        } else {
                            menuSelection = 0;
                            loadScreen(16);
                        }
                }
                break;

            case 13:
                if (hasSavedGame) {
                    menuSelection = 0;
                    loadScreen(16);
                } else {
                    menuSelection = 2;
                    pendingState = 21;
                    loadScreen(13);
                }
                break;
            case 14:
                if (hasSavedGame) {
                    menuSelection = 0;
                    pendingState = 21;
                    loadScreen(13);
                } else {
                    menuSelection = 3;
                    loadScreen(14);
                }
                break;
            case 15:
                if (hasSavedGame) {
                    menuSelection = 4;
                    loadScreen(14);
                } else {
                    menuSelection = 4;
                    loadScreen(15);
                }
                break;
            case 16:
                if (hasSavedGame) {
                    menuSelection = 0;
                    loadScreen(15);
                } else {
                    menuSelection = 0;
                    loadScreen(15);
                }
                break;

            // Level list codes: prefix 11 plus row 0 to 2 picks level 1 to 3, then loadScreen(17)
            // starts a new game.
            case 110:
                Game.level = 1;
                loadScreen(17);
                break;
            case 111:
                Game.level = 2;
                loadScreen(17);
                break;
            case 112:
                Game.level = 3;
                loadScreen(17);
                break;
            // Help list codes: prefix 21 plus row 0 to 2 show controls, how to play and story
            // pages, and menuSelection records the row.
            case 212:
                menuSelection = 2;
                loadScreen(212);
                break;
            case 211:
                menuSelection = 1;
                loadScreen(211);
                break;
            case 210:
                menuSelection = 0;
                loadScreen(210);
                break;

            default:
        }
    }

    public static void idle() {
    }

    /**
     * Stops, closes and clears each allocated slot, then marks the current slot as not playing; an
     * exception from one player ends the loop early and is ignored.
     */
    public void stopAllMusic() {
        try {
            for (int count = 0; count < 5; count++) {
                if (players[count] != null) {
                    players[count].deallocate();
                    players[count].stop();
                    players[count].close();
                    players[count] = null;
                    System.gc();
                }
            }
        } catch (Exception e) {
        }
        try {
            trackPlaying[currentSlot] = false;
        } catch (Exception e) {
        }
    }

    /**
     * Checks slots 0 to 3 only; a player in slot 4 is never reported.
     */
    public boolean isMusicPlaying() {
        try {

            for (int i = 0; i < 4; i++) {
                if (players[i] != null && players[i].getState() == javax.microedition.media.Player.STARTED) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Stops every player first, so the requested slot is normally rebuilt: a player is created
     * from the named resource as audio/midi, realized, prefetched, set to loop and started. An
     * out-of-range fileID, missing resource or media failure is swallowed and leaves silence.
     * Example: loadScreen(16) calls playMusic(0, 1), looping musicFiles[0] in slot 1.
     */
    public void playMusic(int fileID, int channel) {
        stopAllMusic();
        currentSlot = channel;
        try {
            if (channel < 5) {
                if (fileID != currentTrack && players[channel] != null) {
                    players[channel].deallocate();
                    players[channel].stop();
                    players[channel].close();
                    players[channel] = null;
                    currentTrack = fileID;
                    System.gc();
                }
                if (players[channel] == null && musicFiles[fileID] != null) {
                    players[channel] = javax.microedition.media.Manager.createPlayer(
                            new DataInputStream(getClass().getResourceAsStream("/" + musicFiles[fileID])), "audio/midi");
                    if (players[channel] != null) {
                        players[channel].realize();
                        players[channel].prefetch();
                    }
                }
                if (players[channel].getState() != javax.microedition.media.Player.STARTED) {
                    if (players[channel] == null && musicFiles[fileID] != null) {
                        players[fileID] = javax.microedition.media.Manager.createPlayer(
                                new DataInputStream(getClass().getResourceAsStream("/" + musicFiles[fileID])), "audio/midi");
                    }
                    players[channel].getControl("VolumeControl");
                    if (players[channel] != null) {
                        // A loop count of -1 makes the player repeat until stopped.
                        players[channel].setLoopCount(-1);
                        players[channel].start();
                        trackPlaying[currentSlot] = true;
                    }
                }
            }
        } catch (Exception longerthan33kstring) {
        }
    }

    /**
     * Each call advances the game, queues itself again through callSerially so the next frame runs
     * on the event thread after pending repaints, then steps and repaints the canvas. The first
     * call comes from the worker thread started in loadScreen(17).
     */
    public void run() {
        gameCanvas.update();
        display.callSerially(this);

        gameCanvas.step();
        gameCanvas.repaint();
    }

    /**
     * Performs the effect behind a state code: building lists, resuming or starting the game,
     * about and help text, toggling sound and exiting.
     */
    public void loadScreen(int state) {
        switch (state) {
            case 11:
                try {
                    menuSelection = 0;
                    showScreen(14);
                } catch (Exception e) {
                }
                break;
            case 12:
                // Music stops before the game canvas takes the display, and the list trades Exit
                // and Select for Back for when it is shown again.
                stopAllMusic();
                display.setCurrent(gameCanvas);
                gameCanvas.resumeGame();
                menuScreen.removeCommand(exitCommand);
                menuScreen.removeCommand(selectCommand);
                menuScreen.addCommand(backCommand);
                break;
            case 13:
                // Highlights the Help row for the later return to the main menu: row 3 with a
                // saved game, row 2 without.
                if (hasSavedGame) {
                    menuSelection = 3;
                } else {
                    menuSelection = 2;
                }
                showScreen(15);
                break;
            case 14:
                infoForm.wrapText("Developed by:\rExample Game Studio, Springfield\rApplication Name:\rRunner Egg \rVersion:\r1.0\r");
                infoForm.removeCommand(backCommand);
                infoForm.addCommand(backCommand);
                display.setCurrent(infoForm);
                // pendingState 13 sends Back through commandAction's default branch to code 1, the
                // main menu.
                pendingState = 13;
                break;
            case 15:
                // Saves through storage, whereas destroyApp saves through the game canvas's level
                // data.
                storage.saveProgress();
                stopAllMusic();
                notifyDestroyed();
                break;
            case 17:
                // Starting over clears the saved-game flag, so the main menu afterwards has no
                // Continue row.
                hasSavedGame = false;
                gameCanvas.stage = 0;
                display.setCurrent(gameCanvas);
                gameCanvas.startNewGame();
                // thread.start runs run once on the worker; from then on run keeps itself going
                // through callSerially.
                if (!threadStarted) {
                    if (!thread.isAlive()) {
                        thread.start();
                    }
                    threadStarted = true;
                }
                break;
            case 16:
                soundOn = !soundOn;
                if (soundOn) {
                    stopAllMusic();
                    playMusic(0, 1);
                } else {
                    stopAllMusic();
                }
                // Highlights the Sound row (2 with a save, 1 without) and rebuilds the main menu
                // so its label matches soundOn.
                if (hasSavedGame) {
                    menuSelection = 2;
                } else {
                    menuSelection = 1;
                }
                showScreen(1);
                break;
            case 212:
                // screenState 20 routes Back to the help list, and helpPage makes that list
                // highlight this page.
                screenState = 20;
                helpPage = 2;
                // Devices with pointer support get the on-screen joystick text; others get the key
                // map.
                if (menuScreen.isPointerSupported()) {

                    String s = "TO CONTROL JOHN USE OF KEYS IS AS FOLLOWS: \n \n    KEYS    ACTION \n \n "
                            + "LEFT SOFT KEY:\n KEY 0: \nFIRE\n \n "
                            + "RIGHT SOFT KEY: \nBACK/PAUSE\n \n "
                            + "KEY 1:\n MOVES LEFT AND FIRES DIAGONALLY UPWARD \n \n "
                            + "KEY 2/ KEY UP:\n FIRE UPWARD DIRECTION\n \n "
                            + "KEY 3:\n MOVES RIGHT AND FIRES  DIAGONALLY UPWARD \n \n "
                            + "KEY 4/KEY LEFT:\n MOVES LEFT AND FIRES IN LEFT DIRECTION \n \n "
                            + "KEY 5/KEY FIRE: \nJUMP\n \n "
                            + "KEY 6/KEY RIGHT:\nMOVES RIGHT AND FIRES IN RIGHT DIRECTION \n \n "
                            + "KEY 7:\n MOVES LEFT AND FIRES DIAGONALLY DOWNWARD \n \n "
                            + "KEY 8/KEY DOWN:\n FIRE IN DOWNWARD DIRECTION \n \n "
                            + "KEY 9:\n MOVES RIGHT AND FIRES  DIAGONALLY DOWNWARD \n \n "
                            + "KEY STAR:\nJUMP BACKWORD \n  \n "
                            + "KEY POUND:\nJUMP FORWARD \n \n";

                    infoForm.wrapText(s);
                } else {
                    String s = "Use on screen joystic to move player or use jump button to jump and fire button to start and stop firing.\r";
                    infoForm.wrapText(s);
                }
                infoForm.removeCommand(backCommand);
                infoForm.addCommand(backCommand);
                display.setCurrent(infoForm);
                break;
            case 211:
                screenState = 20;
                helpPage = 1;
                String s = "Start firing to destroy enemies. Jump up or forward and backward to go heigh, forward or backward. Whenever a bullet hits John, he will die and a life will be deducted.\r";
                infoForm.wrapText(s);
                infoForm.removeCommand(backCommand);
                infoForm.addCommand(backCommand);
                display.setCurrent(infoForm);
                break;
            case 210:
                screenState = 20;
                helpPage = 0;
                s = "John has been called back in this new spine-tingling mobile adventure and this time new and big challenges are waiting for him. When we last left him, he had destroyed the sinister plan of Greenskull and a year later he has been called back to duty in order to defeat the leader of terrorist organization the mastermind of all terrorist activities. Army chief extracted information from Greenskull who was arrested in last mission, Greenskull is only a pawn of a vast terrorist group, and Thorny the head of this terrorist group, has set a base station in nasca desert to train his ruthless army. On the basis of this intelligence, Chief commands Super Commando John to put down the base station and arrest Thorny.\r";
                infoForm.wrapText(s);
                infoForm.removeCommand(backCommand);
                infoForm.addCommand(backCommand);
                display.setCurrent(infoForm);
                break;
            default:
        }

    }

    public int currentTrack;
    public int currentSlot;

    /**
     * Releases one slot the same way stopAllMusic does, without touching trackPlaying; an index
     * outside 0 to 4 is swallowed.
     */
    public final void stopPlayer(int p) {
        try {
            if (players[p] != null) {
                players[p].deallocate();
                players[p].stop();
                players[p].close();
                players[p] = null;
                System.gc();
            }
        } catch (Exception Ex) {
        }
    }

    /**
     * Order matters: display and loader must exist before navigate(0) shows the splash, and
     * menuScreen is created only afterwards, hence the null check in navigate. Saved data is
     * loaded before any menu is built, and the worker thread is created here at minimum priority
     * but started only by loadScreen(17).
     */
    public ObbeVia2() {
        appVersion = getAppProperty("MIDlet-Version");
        gameCanvas = new Game(this);
        storage = new LevelData();
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY);
        display = Display.getDisplay(this);
        storage.loadSaved();
        loader = new SplashCanvas(this);
        navigate(0);
        menuScreen = new ListScreen("Menu", this);
        BitmapFont.buildWidthTable();
        menuScreen.listener = this;
        infoForm = new TextScreen("form", this);
        infoForm.commandListener = this;

    }
}
