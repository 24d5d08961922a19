/*
 * Draws text from one image that holds proportional glyphs side by side. buildWidthTable turns the
 * per-glyph advances into each glyph's starting x in the sheet. drawString converts a Graphics
 * anchor to a top-left point, drawText walks the string, and drawLetter clips to one glyph cell
 * and draws the sheet shifted so only that glyph shows. All state is static and shared by every
 * caller.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    public static byte[] charAdvances;
    public static short[] charWidthOffsets;
    public static Image fontSheet;
    public static int align;
    public static int spaceWidth;
    public static int tabWidth;
    public static int clipping;
    
    static {
        // Advances indexed by c - '!' for '!' through '}'; drawLetter assumes the sheet holds the
        // glyphs in this order, each exactly its advance wide.
        BitmapFont.charAdvances = new byte[] { 3, 6, 10, 9, 15, 10, 3, 6, 6, 7, 9, 4, 6, 4, 7, 9, 7, 9, 9, 9, 8, 9, 9, 9, 9, 3, 4, 9, 9, 9, 6, 12, 9, 9, 9, 10, 8, 8, 10, 10, 5, 6, 8, 9, 11, 10, 11, 9, 11, 9, 9, 9, 10, 9, 14, 9, 9, 8, 5, 7, 5, 10, 11, 4, 8, 8, 8, 8, 8, 7, 8, 8, 3, 4, 8, 3, 11, 8, 8, 8, 8, 7, 7, 6, 8, 7, 11, 9, 9, 7, 6, 3, 6 };
        BitmapFont.fontSheet = null;
        align = 0;
        spaceWidth = 4;
        tabWidth = 8;
        clipping = 0;
        // A failed load is swallowed and leaves fontSheet null.
        try {
            BitmapFont.fontSheet = Image.createImage("/fonts.png");
        }
        catch (Exception ex) {}
    }
    
    /**
     * Prefix sums: entry i is where glyph i starts in the sheet, e.g. 0, 3, 9, 19 for the first
     * glyphs. It must run before drawString, which reads this table.
     */
    public static void buildWidthTable() {
        BitmapFont.charWidthOffsets = new short[BitmapFont.charAdvances.length + 1];
        BitmapFont.charWidthOffsets[0] = 0;
        for (int i = 0; i < BitmapFont.charAdvances.length; ++i) {
            BitmapFont.charWidthOffsets[i + 1] = (short)(BitmapFont.charWidthOffsets[i] + BitmapFont.charAdvances[i]);
        }
    }
    
    /**
     * Only align 0 or 1 gives 15; any other value gives 0, so vertical anchoring then moves
     * nothing.
     */
    private static int getFontHeight() {
        int n = 0;
        switch (BitmapFont.align) {
            case 0:
            case 1: {
                n = 15;
                break;
            }
        }
        return n;
    }
    
    public static int charWidth(final char c) {
        // '~' and anything above it fall outside the table and measure 0.
        if (c > ' ' && c < '~') {
            return BitmapFont.charAdvances[c - '!'];
        }
        if (c == ' ') {
            return BitmapFont.spaceWidth;
        }
        if (c == '\t') {
            return BitmapFont.tabWidth;
        }
        return 0;
    }
    
    public static int stringWidth(final String s) {
        int n = 0;
        for (int length = s.length(), i = 0; i < length; ++i) {
            n += charWidth(s.charAt(i));
        }
        return n;
    }
    
    /**
     * Anchor bits are the standard Graphics constants; BASELINE matches no test and is placed like
     * TOP. Example: "Hi" with RIGHT measures 10 + 3 = 13, so x moves 13 left, and VCENTER moves y
     * up 15 / 2 = 7.
     */
    public static void drawString(final Graphics graphics, final String s, int x, int y, final int anchor) {
        BitmapFont.clipping = 1;
        int horizAlign = 0;
        int vertAlign = 0;
        if ((anchor & 0x4) != 0x0) {
            horizAlign = 1;
        }
        else if ((anchor & 0x8) != 0x0) {
            horizAlign = 2;
        }
        else if ((anchor & 0x1) != 0x0) {
            horizAlign = 3;
        }
        if ((anchor & 0x10) != 0x0) {
            vertAlign = 1;
        }
        else if ((anchor & 0x20) != 0x0) {
            vertAlign = 2;
        }
        else if ((anchor & 0x2) != 0x0) {
            vertAlign = 3;
        }
        switch (horizAlign) {
            case 2: {
                x -= stringWidth(s);
                break;
            }
            case 3: {
                x -= stringWidth(s) / 2;
                break;
            }
        }
        switch (vertAlign) {
            case 2: {
                y -= getFontHeight();
                break;
            }
            case 3: {
                y -= getFontHeight() / 2;
                break;
            }
        }
        drawText(graphics, s, x, y);
    }
    
    private static void drawText(final Graphics graphics, final String s, int x, final int y) {
        for (int length = s.length(), i = 0; i < length; ++i) {
            x += drawLetter(graphics, s.charAt(i), x, y);
        }
        // A wide clip again, so later drawing is not confined to the last glyph's cell.
        graphics.setClip(0, 0, 1000, 1000);
    }
    
    private static int drawLetter(final Graphics graphics, final char c, final int x, final int y) {
        if (c > ' ' && c < '~') {
            switch (BitmapFont.clipping) {
                case 1: {
                    // For example, '#' has offset 9 and advance 10, so the sheet goes to x - 9 and
                    // only its columns 9–18 fall inside the clip. Anchor 20 is TOP|LEFT.
                    graphics.setClip(x, y, BitmapFont.charAdvances[c - '!'], BitmapFont.fontSheet.getHeight());
                    graphics.drawImage(BitmapFont.fontSheet, x - BitmapFont.charWidthOffsets[c - '!'], y, 20);
                    break;
                }
            }
            return BitmapFont.charAdvances[c - '!'];
        }
        // Space and tab draw nothing but still advance x.
        return charWidth(c);
    }
}
