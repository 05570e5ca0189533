/*
 * Tests the card list: adding, editing, deleting and restoring cards, saving and reloading,
 * refused input, and the paper size chosen in the new-card dialog. It also tests the printed page,
 * reading its logo and bar codes back from pixels, and loading a bitmap stored top-down. The
 * fixture is set up once per class and the card list is shared, so new ids come from
 * getUniqueCardId to avoid clashes. The bar-code reader works on the page drawn into a gray image
 * at 4 pixels per point, measuring the lengths of dark and light runs and looking up each
 * character in a Code 39 table.
 */
package bribelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CardsListTest {
    @BeforeClass
    public static void setUp() throws Exception {
        Pin2000Fixture.setUp();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        Pin2000Fixture.tearDown();
    }

    // What CardsNewEditDialog's OK passes, with the paper size combo's index + PAPER_SIZE_FIRST.
    private static void addOrEdit(int op, String id, String first, String last, boolean admin) throws Exception {
        CardsList.setDialogOp(op);
        // The paper size is the index of "LETTER" in paperSizeNames plus PAPER_SIZE_FIRST, the
        // same value the dialog passes.
        CardsList.addOrEdit(id, 0, first, last, "", "", "", "", "", "", "", "", "", admin,
                            Arrays.asList(CardsNode.paperSizeNames).indexOf("LETTER") + CardsNode.PAPER_SIZE_FIRST);
    }

    private static String nextId() {
        return String.valueOf(CardsList.getUniqueCardId());
    }

    private static String entryOf(DefaultListModel model, String id) {
        for (int i = 0; i < model.size(); i++) {
            // trim allows for spaces in front of the id in an entry.
            if (((String) model.get(i)).trim().startsWith(id + " ")) {
                return (String) model.get(i);
            }
        }
        return null;
    }

    @Test
    public void newEditDeleteRestoreSaveAndReload() throws Exception {
        String a = nextId();
        addOrEdit(CardsList.DIALOG_OP_NEW, a, "Ann", "Smith", false);
        String b = nextId();
        assertEquals(Integer.parseInt(a) + 1, Integer.parseInt(b));
        addOrEdit(CardsList.DIALOG_OP_NEW, b, "Bob", "Jones", true);
        addOrEdit(CardsList.DIALOG_OP_EDIT, a, "Ann", "Brown", false);
        String c = nextId();
        addOrEdit(CardsList.DIALOG_OP_NEW, c, "Cy", "Gone", false);
        String d = nextId();
        addOrEdit(CardsList.DIALOG_OP_NEW, d, "Di", "Kept", false);

        // Delete/Restore dialog: permanently delete c, delete b, permanently delete and restore d,
        // OK; then restore b, OK.
        CardsList.delete(c, true);
        // The boolean chooses permanent deletion, and nothing happens until
        // deleteRestoreAllMarkedNodes runs; restoring d cancels its permanent mark, so d survives.
        CardsList.delete(b, false);
        CardsList.delete(d, true);
        CardsList.restore(d);
        CardsList.deleteRestoreAllMarkedNodes();
        // c is gone entirely, while b is hidden from the edit list but still listed, with " X " in
        // its entry, for restoring.
        assertThrows(CardsListCardIdNotFoundException.class, () -> CardsList.getCardsNode(c));
        assertEquals("Kept", CardsList.getCardsNode(d).getLastName());
        assertTrue(entryOf(CardsList.getDeleteRestoreListModel(false), b).endsWith(" X Jones, Bob"));
        assertEquals(null, entryOf(CardsList.getEditListModel(), b));
        // The id token is parsed back out of b's delete/restore entry, as the dialog does with a
        // chosen line.
        CardsList.restore(CardsList.getDeleteRestoreListCardIdToken(entryOf(CardsList.getDeleteRestoreListModel(false), b)));
        CardsList.deleteRestoreAllMarkedNodes();

        // A text snapshot of the edit list at save time, compared after the reload.
        String saved = CardsList.getEditListModel().toString();
        assertTrue(entryOf(CardsList.getEditListModel(), a).endsWith(" - Brown, Ann"));
        assertTrue(entryOf(CardsList.getEditListModel(), b).endsWith(" - Jones, Bob"));
        CardsList.save();
        // This card is added after the save, so setup(false), which reloads from the file, drops
        // it and the list matches the snapshot again.
        addOrEdit(CardsList.DIALOG_OP_NEW, nextId(), "Not", "Saved", false);
        CardsList.setup(false);
        assertEquals(saved, CardsList.getEditListModel().toString());
        // The administrator flag survives the save and reload.
        assertTrue(CardsList.getCardsNode(b).getAdministrator());
    }

    @Test
    public void refusalsAddNothing() throws Exception {
        String id = nextId();
        addOrEdit(CardsList.DIALOG_OP_NEW, id, "Dee", "Taken", false);
        int size = CardsList.getEditListModel().size();
        // A blank first name, an id already taken and an id that is not a number are each refused;
        // the list size and the existing card stay unchanged.
        assertThrows(CardsNodeFirstNameBlankException.class, () -> addOrEdit(CardsList.DIALOG_OP_NEW, nextId(), "  ", "Blank", false));
        assertThrows(CardsListCardIdExistsException.class, () -> addOrEdit(CardsList.DIALOG_OP_NEW, id, "Eve", "Again", false));
        assertThrows(CardsListBadCardIdException.class, () -> addOrEdit(CardsList.DIALOG_OP_NEW, "12a", "Fay", "Bad", false));
        assertEquals(size, CardsList.getEditListModel().size());
        assertEquals("Taken", CardsList.getCardsNode(id).getLastName());
    }

    @Test
    public void paperSizeChosenInNewDialogSelectsThePrintedPage() throws Exception {
        for (String paper : new String[] { "A4", "LETTER" }) {
            CardsNewEditDialog dlg = new CardsNewEditDialog(null, "New Card", true);
            // The operation is set after the dialog is built and before OK, which adds the card.
            CardsList.setDialogOp(CardsList.DIALOG_OP_NEW);
            String id = nextId();
            dlg.jTextField1.setText(id);
            dlg.jTextField2.setText("Pat");
            dlg.jTextField3.setText(paper);
            dlg.jComboBox2.setSelectedItem(paper);
            dlg.jButton1_actionPerformed(null);
            PageFormat page = CardsPrintPanel.getDefaultPage(new PageFormat(), CardsList.getCardsNode(id));
            // The page width in points: A4 is about 595.3 and letter is 612 (8.5 inches at 72
            // points each); the 0.5 tolerance covers rounding.
            assertEquals(paper.equals("A4") ? 595.3 : 612, page.getWidth(), 0.5);
        }
    }

    // Code 39 as published: 1 = bar module, 0 = space module, narrow 1 module, wide 2.
    private static final String[] CODE39 = {
        "0", "101001101101", "1", "110100101011", "2", "101100101011", "3", "110110010101",
        "4", "101001101011", "5", "110100110101", "6", "101100110101", "7", "101001011011",
        "8", "110100101101", "9", "101100101101", "*", "100101101101" };

    // Reads the bar code on the row y (points) between x0 and x1 of a page drawn at 4 pixels a point.
    private static String readBarCode(BufferedImage page, int x0, int x1, int y) {
        // Inverts the table so that a module pattern looks up its character.
        Map<String, String> table = new HashMap<>();
        for (int i = 0; i < CODE39.length; i += 2) {
            table.put(CODE39[i + 1], CODE39[i]);
        }
        List<Integer> runs = new ArrayList<>();
        boolean dark = false;
        // Walks pixel row y * 4 from x0 * 4 to x1 * 4, counting runs of equal darkness (a low byte
        // under 128 counts as dark); the first pixel always starts a run.
        for (int x = x0 * 4; x < x1 * 4; x++) {
            boolean d = (page.getRGB(x, y * 4) & 0xff) < 128;
            if (d != dark || runs.isEmpty()) {
                runs.add(0);
                dark = d;
            }
            runs.set(runs.size() - 1, runs.get(runs.size() - 1) + 1);
        }
        // Drops the light margins at both ends, so the list starts and ends with a bar.
        runs = runs.subList(1, runs.size() - 1); // the quiet zones
        // Narrow and wide are split midway between the shortest and longest run; for example, runs
        // of 4 and 8 pixels give a threshold of 6.
        int threshold = (runs.stream().min(Integer::compare).get() + runs.stream().max(Integer::compare).get()) / 2;
        StringBuilder modules = new StringBuilder();
        // Even runs are bars and odd runs are spaces; a wide run adds a second module of the same
        // kind.
        for (int i = 0; i < runs.size(); i++) {
            modules.append(i % 2 == 0 ? "1" : "0");
            if (runs.get(i) > threshold) {
                modules.append(i % 2 == 0 ? "1" : "0");
            }
        }
        StringBuilder text = new StringBuilder();
        // Each character is 12 modules followed by a one-module gap, hence the step of 13; a
        // pattern missing from the table appends "null".
        for (int i = 0; i < modules.length(); i += 13) {
            text.append(table.get(modules.substring(i, i + 12)));
        }
        return text.toString();
    }

    @Test
    public void printedPageShowsLogoAndReadableBarCodes() throws Exception {
        // A ten-digit id, to check that long ids are encoded in full.
        addOrEdit(CardsList.DIALOG_OP_NEW, "1234567890", "Gus", "Digits", false);
        String b = nextId();
        addOrEdit(CardsList.DIALOG_OP_NEW, b, "Hal", "Admin", true);
        CardsNode[] cards = { CardsList.getCardsNode("1234567890"), CardsList.getCardsNode(b) };
        // A black logo in place of the (white) placeholder, to see where it is drawn.
        ImageIO.write(new BufferedImage(100, 40, BufferedImage.TYPE_BYTE_GRAY), "gif",
                      new File(BribeLioDB.getImagesDirectoryName(), "p2k-100.gif"));

        // A letter page of 612 by 792 points at 4 pixels per point, filled white so that anything
        // left undrawn reads as light.
        BufferedImage page = new BufferedImage(612 * 4, 792 * 4, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        // Scaling lets the panel draw in points onto the larger image.
        g.scale(4, 4);
        CardsPrintPanel panel = new CardsPrintPanel(cards);
        PageFormat pageFormat = CardsPrintPanel.getDefaultPage(new PageFormat(), cards[0]);
        // Both cards fit on page 0, so asking for page 1 gives NO_SUCH_PAGE.
        assertEquals(Printable.PAGE_EXISTS, panel.print(g, pageFormat, 0));
        assertEquals(Printable.NO_SUCH_PAGE, panel.print(g, pageFormat, 1));

        // Two cards side by side from the margin (54, 36); bar codes 98 to 132 points down.
        assertEquals("*1234567890*", readBarCode(page, 54, 297, 36 + 115));
        assertEquals("*" + b + "*", readBarCode(page, 314, 557, 36 + 115));
        // The logo (100 by 40) is drawn at the top left of the first card.
        assertEquals(0, page.getRGB(100 * 4, (36 + 30) * 4) & 0xff);
    }

    @Test
    public void bitmapKeepsTopDownRowsInOrderAndClosesARefusedFile() throws Exception {
        // 24-bit BMP, 1 by 2 pixels, stored top-down (negative height): red row, then blue row.
        ByteBuffer bmp = ByteBuffer.allocate(62).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(62).putInt(0).putInt(54);
        bmp.putInt(40).putInt(1).putInt(-2).putShort((short) 1).putShort((short) 24).putInt(0).putInt(8);
        // The pixel rows are placed at offset 54, where the header says the pixel data begins.
        bmp.position(54);
        bmp.put(new byte[] { 0, 0, (byte) 255, 0, (byte) 255, 0, 0, 0 });
        File topDown = new File(BribeLioDB.getImagesDirectoryName(), "topdown.bmp");
        Files.write(topDown.toPath(), bmp.array());
        BitmapImage image = new BitmapImage();
        image.loadBitmapImage(topDown.getPath());
        // Index 0 is the top row, so a top-down file must not come back with its rows reversed.
        assertEquals(0xff0000, image.getImageData()[0]);
        assertEquals(0x0000ff, image.getImageData()[1]);

        // Version byte 0x0c instead of 0x28: refused, and no descriptor is left open on the file.
        bmp.put(14, (byte) 12);
        File refused = new File(BribeLioDB.getImagesDirectoryName(), "refused.bmp");
        Files.write(refused.toPath(), bmp.array());
        // The loader refuses this header and raises its read-error exception.
        assertThrows(BitmapImageFileReadErrorException.class, () -> new BitmapImage().loadBitmapImage(refused.getPath()));
        // On Linux, /proc/self/fd lists this process's open descriptors as links to their targets;
        // none may point at the refused file.
        for (String fd : new File("/proc/self/fd").list()) {
            try {
                // A descriptor can close between the listing and this read (the directory
                // listing's own, for one), which raises IOException and is ignored.
                assertNotEquals(refused.getPath(), Files.readSymbolicLink(Paths.get("/proc/self/fd", fd)).toString());
            } catch (IOException closedMeanwhile) {
            }
        }
    }
}
