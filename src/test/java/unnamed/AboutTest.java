/*
 * Opens About from the menu and checks its first line and the line before the last. It then goes
 * back with the right soft key and checks that the main menu shows again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AboutTest {

    @Test
    public void aboutShowsItsTextAndBackReturnsToTheMenu() {
        final Phone phone = Phone.startAtMenu();
        phone.choose("About");
        Phone.waitFor("About", () -> phone.current() == phone.midlet.infoForm, 5000);
        assertEquals("Developed by:", phone.midlet.infoForm.lines[0]);
        assertEquals("1.0", phone.midlet.infoForm.lines[phone.midlet.infoForm.lineCount - 2]);
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForMenu();
        assertEquals("New Game", phone.midlet.menuScreen.items[0]);
    }
}
