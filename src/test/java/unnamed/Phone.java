package unnamed;

import com.obbevia.ObbeVia2;

import java.io.File;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator, headless, with its record stores in
 * files under user.home (target/phone), and presses its keys the way the
 * emulator's keypad does.
 */
public final class Phone {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public final ObbeVia2 midlet;

    private Phone(ObbeVia2 midlet) {
        this.midlet = midlet;
    }

    /** Starts the MIDlet as a new phone start does; the record stores stay. */
    public static Phone start() {
        final ObbeVia2 before = (ObbeVia2) MIDletBridge.getCurrentMIDlet();
        new Thread() {
            public void run() {
                Headless.main(new String[] {"-d", "org/microemu/device/resizable/device.xml", "--resizableDevice", "240", "400",
                        "--rms", "file", "--appclassloader", "system", "com.obbevia.ObbeVia2"});
            }
        }.start();
        waitFor("the MIDlet to start", new Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() instanceof ObbeVia2 && MIDletBridge.getCurrentMIDlet() != before
                        && ((ObbeVia2) MIDletBridge.getCurrentMIDlet()).infoForm != null;
            }
        }, 20000);
        return new Phone((ObbeVia2) MIDletBridge.getCurrentMIDlet());
    }

    /** Starts the MIDlet with no saved data and waits for the main menu; the splash is cut short. */
    public static Phone startAtMenu() {
        deleteStores(new File(System.getProperty("user.home"), ".microemulator"));
        final Phone phone = start();
        phone.midlet.loader.thread.interrupt();
        waitFor("the main menu", new Condition() {
            public boolean holds() {
                phone.midlet.loader.thread.interrupt();
                return phone.current() == phone.midlet.menuScreen && !phone.midlet.menuScreen.transitioning;
            }
        }, 20000);
        return phone;
    }

    private static void deleteStores(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteStores(files[i]);
        }
        file.delete();
    }

    public Displayable current() {
        return ObbeVia2.display.getCurrent();
    }

    public void press(int key) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(key);
    }

    public void hold(int key) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
    }

    public void release(int key) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(key);
    }

    /** Moves to the menu item with that label and selects it; waits for the doors. */
    public void choose(final String label) {
        final ListScreen menu = midlet.menuScreen;
        waitFor("the menu", new Condition() {
            public boolean holds() {
                return current() == menu && !menu.transitioning;
            }
        }, 10000);
        for (int i = 0; i < menu.itemCount && !label.equals(menu.items[menu.selectedIndex]); i++) {
            press(DOWN);
            sleep(50);
        }
        if (!label.equals(menu.items[menu.selectedIndex])) {
            throw new AssertionError("no item " + label);
        }
        press(FIRE);
        waitFor("the doors after " + label, new Condition() {
            public boolean holds() {
                return menu.menuOpen;
            }
        }, 10000);
        sleep(200);
    }

    /** Runs code on the event thread, between two frames of the game, and waits for it. */
    public void run(final Runnable code) {
        final boolean[] done = new boolean[1];
        ObbeVia2.display.callSerially(new Runnable() {
            public void run() {
                code.run();
                done[0] = true;
            }
        });
        waitFor("the event thread", new Condition() {
            public boolean holds() {
                return done[0];
            }
        }, 10000);
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(String what, Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
