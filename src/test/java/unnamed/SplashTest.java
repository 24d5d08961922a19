/*
 * Follows a fresh start: the splash paints white at first, then something else at the same spot
 * once its front picture is ready, and later gives way to the five-item main menu with no key
 * pressed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SplashTest {

    /**
     * Paints the splash into an offscreen image the size of the screen and reads the pixel at (2,
     * 2), masking off alpha so plain RGB is compared.
     */
    private static int corner(SplashCanvas splash) {
        Image image = Image.createImage(240, 400);
        splash.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 2, 2, 1, 1);
        return pixel[0] & 0xffffff;
    }

    @Test
    public void showsTheLogoOnWhiteThenTheFrontPictureThenTheMenuByItself() {
        final Phone phone = Phone.fresh();
        final SplashCanvas splash = phone.midlet.loader;
        Phone.waitFor("the splash", () -> phone.current() == splash, 5000);
        assertEquals(0xffffff, corner(splash));
        Phone.waitFor("the front picture", () -> splash.frontReady, 5000);
        assertNotEquals(0xffffff, corner(splash));
        assertSame(splash, phone.current());
        Phone.waitFor("the main menu", () -> phone.current() == phone.midlet.menuScreen, 12000);
        assertEquals("New Game", phone.midlet.menuScreen.items[0]);
        assertTrue(phone.midlet.menuScreen.itemCount == 5);
    }
}
