/*
 * Checks the five items of the main menu and how the selection moves: by dragging the pointer, by
 * the up and down keys with wrapping at the top, and then that Fire opens the selected About
 * screen and the left soft key opens the Help list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class MainMenuTest {

    // drags the pointer from y to y2, 10 pixels an event, each handled before the next
    private static void drag(Phone phone, int y, int y2) {
        // The emulator's display access delivers pointer events as a touch screen would.
        DisplayAccess touch = MIDletBridge.getMIDletAccess(phone.midlet).getDisplayAccess();
        int step = y2 > y ? 10 : -10;
        touch.pointerPressed(120, y);
        // Stops once y2 itself is sent: from 330 to 200 the drags go to 320, 310 and on to 200,
        // thirteen events; ends that differ by other than a multiple of 10 would never stop the
        // loop.
        for (int at = y + step; at != y2 + step; at += step) {
            touch.pointerDragged(120, at);
            // An empty run waits until the event thread has handled the drag.
            phone.run(() -> { });
        }
        touch.pointerReleased(120, y2);
        phone.run(() -> { });
    }

    @Test
    public void upAndDownMoveTheSelectionAndFireOrTheLeftSoftKeyOpensIt() {
        final Phone phone = Phone.startAtMenu();
        final ListScreen menu = phone.midlet.menuScreen;
        assertEquals("New Game|Sound On|Help|About|Exit",
                menu.items[0] + "|" + menu.items[1] + "|" + menu.items[2] + "|" + menu.items[3] + "|" + menu.items[4]);
        assertEquals(0, menu.selectedIndex);
        drag(phone, 330, 200);
        assertEquals("a drag of 130 pixels up moves two rows down", 2, menu.selectedIndex);
        drag(phone, 200, 330);
        assertEquals("and down, two rows up", 0, menu.selectedIndex);
        phone.press(Phone.DOWN);
        phone.press(Phone.DOWN);
        // Sleeps to let the selection settle before it is read.
        Phone.sleep(200);
        assertEquals(2, menu.selectedIndex);
        phone.press(Phone.UP);
        phone.press(Phone.UP);
        phone.press(Phone.UP);
        Phone.sleep(200);
        // From row 2, three steps up reach 1, 0 and then wrap to row 4.
        assertEquals("wraps to Exit", 4, menu.selectedIndex);
        // One more up moves to About, row 3.
        phone.press(Phone.UP);
        Phone.sleep(200);

        phone.press(Phone.FIRE);
        Phone.waitFor("About", () -> phone.current() == phone.midlet.infoForm, 5000);
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForMenu();
        // Back from the info form, the menu keeps About selected.
        assertEquals("About", menu.items[menu.selectedIndex]);
        phone.press(Phone.UP);
        Phone.sleep(200);
        assertEquals("Help", menu.items[menu.selectedIndex]);
        phone.press(Phone.LEFT_SOFT);
        // The Help list reuses the menu screen with its title changed.
        Phone.waitFor("the Help list", () -> "Help".equals(menu.title) && menu.menuOpen, 5000);
    }
}
