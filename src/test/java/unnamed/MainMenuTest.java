package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void upAndDownMoveTheSelectionAndFireOrTheLeftSoftKeyOpensIt() {
        final Phone phone = Phone.startAtMenu();
        final ListScreen menu = phone.midlet.menuScreen;
        assertEquals("New Game|Sound On|Help|About|Exit",
                menu.items[0] + "|" + menu.items[1] + "|" + menu.items[2] + "|" + menu.items[3] + "|" + menu.items[4]);
        assertEquals(0, menu.selectedIndex);
        phone.press(Phone.DOWN);
        phone.press(Phone.DOWN);
        Phone.sleep(200);
        assertEquals(2, menu.selectedIndex);
        phone.press(Phone.UP);
        phone.press(Phone.UP);
        phone.press(Phone.UP);
        Phone.sleep(200);
        assertEquals("wraps to Exit", 4, menu.selectedIndex);
        phone.press(Phone.UP);
        Phone.sleep(200);

        phone.press(Phone.FIRE);
        Phone.waitFor("About", () -> phone.current() == phone.midlet.infoForm, 5000);
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForMenu();
        assertEquals("About", menu.items[menu.selectedIndex]);
        phone.press(Phone.UP);
        Phone.sleep(200);
        assertEquals("Help", menu.items[menu.selectedIndex]);
        phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the Help list", () -> "Help".equals(menu.title) && menu.menuOpen, 5000);
    }
}
