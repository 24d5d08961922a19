/*
 * Checks the Help list's three items as spelled and the opening text of each page. The control
 * page scrolls one line per key: topLine is 2 after two downs and back to 1 after one up. The
 * right soft key steps back to the Help list, then to the main menu, and About then opens the same
 * text screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {

    /**
     * Joins the screen's lines with no separator, so a phrase split across two lines still
     * matches.
     */
    private static String text(TextScreen screen) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < screen.lineCount; i++) {
            text.append(screen.lines[i]);
        }
        return text.toString();
    }

    private static void open(final Phone phone, String item) {
        phone.choose(item);
        Phone.waitFor(item, () -> phone.current() == phone.midlet.infoForm, 5000);
        Phone.sleep(200);
    }

    @Test
    public void eachHelpPageOpensScrollsAndGoesBack() {
        final Phone phone = Phone.startAtMenu();
        final ListScreen menu = phone.midlet.menuScreen;
        phone.choose("Help");
        phone.waitForMenu();
        assertEquals("Objactive |How to play |control ", menu.items[0] + "|" + menu.items[1] + "|" + menu.items[2]);
        TextScreen page = phone.midlet.infoForm;

        open(phone, "Objactive ");
        assertTrue(text(page).startsWith("John has been called back"));
        phone.press(Phone.RIGHT_SOFT);
        open(phone, "How to play ");
        assertTrue(text(page).startsWith("Start firing to destroy enemies."));
        phone.press(Phone.RIGHT_SOFT);
        open(phone, "control ");
        assertTrue(text(page).indexOf("KEY 5/KEY FIRE:") >= 0);
        assertTrue(text(page).indexOf("KEY POUND:") >= 0);
        phone.press(Phone.DOWN);
        phone.press(Phone.DOWN);
        Phone.sleep(200);
        assertEquals(2, page.topLine);
        phone.press(Phone.UP);
        Phone.sleep(200);
        assertEquals(1, page.topLine);

        phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the Help list", () -> "Help".equals(menu.title) && phone.current() == menu, 5000);
        phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the main menu", () -> "Super Commando".equals(menu.title), 5000);
        assertEquals("New Game", menu.items[0]);
        phone.choose("About");
        Phone.waitFor("About after the Help list", () -> phone.current() == page, 5000);
    }
}
