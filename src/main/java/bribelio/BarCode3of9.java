package bribelio;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a Code 39 (3 of 9) bar code: the string framed by the start/stop character '*', each
 * character nine elements (bar, space, bar, ... bar) of which three are wide, a narrow space
 * between characters, and a quiet zone of ten narrow elements at each end. The symbol is scaled to
 * fill the size given; with text inside, the string is written under the bars within that height.
 */
public class BarCode3of9 {
    // Wide elements are this many times as wide as narrow ones.
    private static final double WIDE_RATIO = 3.0;
    private static final int QUIET_ZONE = 10;

    private static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%";
    // Wide bars (1) of the five bars; the digit patterns of the two-of-five weights 1, 2, 4, 7.
    private static final String[] BARS = {
        "00110", "10001", "01001", "11000", "00101",
        "10100", "01100", "00011", "10010", "01010" };
    // Wide space (1) of the four spaces for each row of ten: 0-9, A-J, K-T, U-*.
    private static final String[] SPACES = { "0100", "0010", "0001", "1000" };
    // Three wide spaces and no wide bar for $ / + %.
    private static final String[] SPACES_NO_WIDE_BAR = { "1110", "1101", "1011", "0111" };

    private String string = new String();
    private int width = 0;
    private int height = 0;
    private boolean textInside = false;

    public void setString(String string) {
        this.string = string;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTextInside(boolean textInside) {
        this.textInside = textInside;
    }

    /**
     * Returns the nine elements of a character, '1' for wide, or null if Code 39 has no such
     * character.
     */
    private static String getPattern(char c) {
        int i = CHARACTERS.indexOf(Character.toUpperCase(c));
        if (i < 0) {
            return null;
        }
        String bars, spaces;
        if (i >= 40) {
            bars = "00000";
            spaces = SPACES_NO_WIDE_BAR[i - 40];
        } else {
            // Digits take the pattern of their own value; the letter rows run 1..9, 0.
            bars = BARS[i < 10 ? i : (i % 10 + 1) % 10];
            spaces = SPACES[i / 10];
        }
        StringBuffer pattern = new StringBuffer();
        for (int j = 0; j < 4; j++) {
            pattern.append(bars.charAt(j)).append(spaces.charAt(j));
        }
        return pattern.append(bars.charAt(4)).toString();
    }

    public void paintToPrintRegion(Graphics graphics, int x, int y) {
        StringBuffer patterns = new StringBuffer();
        String encoded = "*" + string + "*";
        for (int i = 0; i < encoded.length(); i++) {
            String pattern = getPattern(encoded.charAt(i));
            if (pattern != null) {
                if (patterns.length() != 0) {
                    patterns.append('0'); // the narrow space between characters
                }
                patterns.append(pattern);
            }
        }

        double units = 2 * QUIET_ZONE;
        for (int i = 0; i < patterns.length(); i++) {
            units += patterns.charAt(i) == '1' ? WIDE_RATIO : 1;
        }
        double narrow = width / units;

        Color oldColor = graphics.getColor();
        Font oldFont = graphics.getFont();
        int barHeight = height;
        Font font = null;
        FontMetrics fontMetrics = null;
        if (textInside) {
            font = new Font("Arial", Font.PLAIN, Math.max(1, height / 4));
            fontMetrics = graphics.getFontMetrics(font);
            barHeight = height - fontMetrics.getHeight();
        }

        graphics.setColor(Color.black);
        double position = x + QUIET_ZONE * narrow;
        for (int i = 0; i < patterns.length(); i++) {
            double elementWidth = patterns.charAt(i) == '1' ? narrow * WIDE_RATIO : narrow;
            // Even elements are bars, odd ones spaces; the gap after each character is odd too.
            if (i % 10 % 2 == 0) {
                ((Graphics2D) graphics).fill(new Rectangle2D.Double(position, y, elementWidth, barHeight));
            }
            position += elementWidth;
        }

        if (textInside) {
            graphics.setFont(font);
            graphics.drawString(string, x + (width - fontMetrics.stringWidth(string)) / 2,
                                y + barHeight + fontMetrics.getAscent());
        }
        graphics.setColor(oldColor);
        graphics.setFont(oldFont);
    }
}
