// Stand-in for the GPrinter SDK (com.gprinter.command.EscCommand), not served: builds the ESC/POS byte
// stream of a receipt from the calls made on it.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {

    public enum ENABLE {
        OFF, ON
    }

    public enum FONT {
        FONTA, FONTB
    }

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);

        private final int value;

        JUSTIFICATION(int value) {
            this.value = value;
        }
    }

    private final Vector<Byte> command = new Vector<Byte>();

    private void add(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }

    /** ESC @ */
    public void addInitializePrinter() {
        add(0x1B, 0x40);
    }

    /** LF */
    public void addPrintAndLineFeed() {
        add(0x0A);
    }

    /** ESC d n: print and feed n lines. */
    public void addPrintAndFeedLines(byte n) {
        add(0x1B, 0x64, n);
    }

    /** ESC a n */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(0x1B, 0x61, justification.value);
    }

    /** ESC ! n: bit 0 font B, bit 3 emphasized, bit 4 double height, bit 5 double width, bit 7 underline. */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth,
                                    ENABLE underline) {
        int n = 0;
        if (font == FONT.FONTB) {
            n |= 0x01;
        }
        if (emphasized == ENABLE.ON) {
            n |= 0x08;
        }
        if (doubleHeight == ENABLE.ON) {
            n |= 0x10;
        }
        if (doubleWidth == ENABLE.ON) {
            n |= 0x20;
        }
        if (underline == ENABLE.ON) {
            n |= 0x80;
        }
        add(0x1B, 0x21, n);
    }

    /** ESC $ nL nH: the print position n dots from the start of the line. */
    public void addSetAbsolutePrintPosition(short n) {
        add(0x1B, 0x24, n & 0xFF, (n >> 8) & 0xFF);
    }

    /** GS V 1: cut the paper. */
    public void addCutPaper() {
        add(0x1D, 0x56, 0x01);
    }

    /** The text in the printer's Chinese code page. */
    public void addText(String text) {
        addText(text, "GBK");
    }

    public void addText(String text, String charsetName) {
        if (text == null) {
            return;
        }
        for (byte b : text.getBytes(Charset.forName(charsetName))) {
            command.add(b);
        }
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
