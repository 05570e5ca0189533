package bribelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This is the JPanel for printing labels/cards.
 *
 */

public class CardsPrintPanel extends JPanel implements Printable {

    // The width and height of the panel/label/card.
    private static final int PANEL_WIDTH = 260;
    private static final int PANEL_HEIGHT = 130;

    private String fullName;
    private Image image1; // The logo
    private Image image2; // The Picture
    private Dimension size;

    private int cardId;
    private String imageFileName;

    // Used for printing multiple cards/labels on a single sheet
    private static int MAX_COLUMNS_PER_PAGE=2;
    private static int MAX_ROWS_PER_PAGE=5;

    private CardsNode[] cardsNodes;         // This is used in printing, ignore at other times then.
    private int pages=0;

    public CardsPrintPanel() {
        fullName = new String();
        image1 = null;
        image2 = null;
        size = new Dimension(PANEL_WIDTH,PANEL_HEIGHT);
    }

    public CardsPrintPanel(CardsNode[] cardsNodes) {
        this.cardsNodes = cardsNodes;
        // Ten cards fit on a sheet, so 23 cards give ceil(2.3) = 3 pages. An empty array gives 0
        // pages, and print then reports no pages at all. This constructor leaves size null until
        // drawCard runs.
        pages = (int)Math.ceil((double)cardsNodes.length/(MAX_COLUMNS_PER_PAGE*MAX_ROWS_PER_PAGE));
    }

    /**
     * Draws the card (label) into the JPanel
     *
     * @param cardId The card ID
     * @param fullName The user's full name
     * @param imageFileName The image file name
     */
    public void drawCard(int cardId,String fullName,String imageFileName) {


        this.fullName = fullName;

        // Get the card logo (p2k-100.gif)
        image1 = Toolkit.getDefaultToolkit().getImage(BribeLioDB.getCardLogoImageFileName());

        // Drop any picture left over from a previous card
        image2 = null;

        // A null or empty file name leaves the card without a picture.
        if( imageFileName != null && imageFileName.length() != 0 ) {

            BitmapImage bitmapImage = new BitmapImage();

            try {

                image2=bitmapImage.getImage(imageFileName);

            } catch( BitmapImageFileReadErrorException exception ) {

                // A read failure is reported in a dialog, and the card is still drawn without the
                // picture.
                JOptionPane.showMessageDialog(this,exception.getMessage(),"Draw Card Error (read error)",JOptionPane.ERROR_MESSAGE);

            } catch( IOException exception ) {

                JOptionPane.showMessageDialog(this,exception.getMessage(),"Draw Card Error (IO)",JOptionPane.ERROR_MESSAGE);

            } // end of try...catch

        } // end of if( imageFileName != null && imageFileName.length() != 0 )

        // Wait for all of the images to load before continuing.
        MediaTracker mt = new MediaTracker(this);
        // Only the logo is registered with the tracker, so only it is waited for here.
        if( image1 != null ) {
            mt.addImage(image1,0);
        } // end of if( image1 != null )
        try {
            // wait for the images.
            mt.waitForAll();
        } catch( InterruptedException e ) {
            // On interrupt the card is still sized and drawn, and the logo may be only partly
            // loaded.
            System.out.println("setImageName: interrupted.");
            // fall through
        } // end of try...catch

        // Hardcoded for now, this could/should be dynamic
        size = new Dimension(PANEL_WIDTH,PANEL_HEIGHT);

        // The panel size is fixed at 260 by 130 whatever the contents.
        setSize(size);
    }

    /**
     * Only stores the values for printOLD. imageFileName is reset to empty, so no picture is
     * printed.
     */
    public void setDrawCard(int cardId,String fullName,String imageFileName) {
        this.cardId = cardId;
        this.fullName = fullName;
        this.imageFileName = new String();
    }

    /**
     * Paper size code 2 selects A4, and every other value falls back to letter.
     */
    public static PageFormat getDefaultPage(PageFormat pageFormat,CardsNode cardsNode) {

        // Paper size 2 is A4, anything else is letter
        if( cardsNode.getPaperSize() == CardsNode.PAPER_SIZE_A4 ) {

            return getA4Page(pageFormat);

        } // end of if( cardsNode.getPaperSize() == CardsNode.PAPER_SIZE_A4 )

        return getLetterPage(pageFormat);

    }

    /**
     * This method returns a letter page size for the printer.
     */
    public static PageFormat getLetterPage(PageFormat pageFormat) {

        // Works on a clone, so the caller's PageFormat is left unchanged.
        PageFormat pf = (PageFormat) pageFormat.clone();

        // This is the page size.
        double pageWidth = 612;  // width in 1/72th of an inch.  612=8.5"
        double pageHeight = 792; // height in 1/72th of an inch.  792=11"

        // This is the size for the active printable area
        double marginWidth=0;
        double marginHeight=0;
        double imageWidth=pageWidth-(marginWidth*2);
        double imageHeight=pageHeight-(marginHeight*2);

        // Set the page size
        Paper paper = pf.getPaper();
        paper.setSize(pageWidth,pageHeight);
        // Zero margins make the imageable area the whole sheet. Any margin has to be added by the
        // drawing code.
        paper.setImageableArea(marginWidth,marginHeight,imageWidth,imageHeight);
        pf.setPaper(paper);

        // Always set letter page to portrait.
        pf.setOrientation(PageFormat.PORTRAIT);

        return pf;

    }

    /**
     * This method returns an A4 page size for the printer.
     */
    public static PageFormat getA4Page(PageFormat pageFormat) {

        PageFormat pf = (PageFormat) pageFormat.clone();

        // This is the page size.
        double pageWidth = 595.27584;   // size in 1/72th of an inch. (A4=210mm)
        double pageHeight = 841.8888;   // size in 1/72th of an inch. (A4=297mm)

        // This is the size for the active printable area
        double marginWidth=0;
        double marginHeight=0;
        double imageWidth=pageWidth-(marginWidth*2);
        double imageHeight=pageHeight-(marginHeight*2);

        // Set the page size
        Paper paper = pf.getPaper();
        paper.setSize(pageWidth,pageHeight);
        paper.setImageableArea(marginWidth,marginHeight,imageWidth,imageHeight);
        pf.setPaper(paper);

        // Always set A4 page to portrait.
        pf.setOrientation(PageFormat.PORTRAIT);

        return pf;

    }

    /**
     * Draws the single card held in the fields at the margin. The array length only decides how
     * many pages are reported.
     */
    public int printOLD(Graphics graphics,PageFormat pageFormat,int pageIndex) throws PrinterException {

        // This is the page size.
        double pageWidth = 612;  // width in 1/72th of an inch.  612=8.5"
        double pageHeight = 792; // height in 1/72th of an inch.  792=11"

        // This is the size for the active printable area
        double marginWidth=54;
        double marginHeight=36;
        double imageWidth=pageWidth-(marginWidth*2);
        double imageHeight=pageHeight-(marginHeight*2);

        // Assume the return value will be NO_SUCH_PAGE
        int rval = Printable.NO_SUCH_PAGE;

        if( pageIndex < this.cardsNodes.length ) {

        int iX = (int)marginWidth;
        int iY = (int)marginHeight;

        // These are the size of a card on the paper
        int cardWidth=244;
        int cardHeight=137;

        // Get the image files
        image1 = Toolkit.getDefaultToolkit().getImage(BribeLioDB.getImagesDirectoryName().concat(java.io.File.separator).concat("p2k-100.gif"));

            // setDrawCard empties imageFileName, so after it no picture is loaded here.
            if( imageFileName != null && imageFileName.length() != 0 ) {

                BitmapImage bitmapImage = new BitmapImage();

                try {

                    image2=bitmapImage.getImage(imageFileName);

                } catch( BitmapImageFileReadErrorException exception ) {

                    // We are ignoring this because it is fairly simple when we create the card
                    // to point out that the bmp/gif is bad don't use it.

                } catch( IOException exception ) {

                    // We are ignoring this because it is fairly simple when we create the card
                    // to point out that the bmp/gif is bad don't use it.

                } // end of try...catch

            } // end of if( imageFileName != null && imageFileName.length() != 0 )

            // Wait for all of the images to load before continuing.
            MediaTracker mt = new MediaTracker(this);
            if( image1 != null ) {
                mt.addImage(image1,0);
            } // end of if( image1 != null )
            try {
                // wait for the images.
                mt.waitForAll();

                // Hardcoded for now, this could/should be dynamic
                size = new Dimension(PANEL_WIDTH,PANEL_HEIGHT);

                setSize(size);

                getPreferredSize();

                int iParseHeight=75;    // This what the panel is hardcoded for (for now)
                int x=0;
                int y=0;

                // Paint the logo (p2k100.gif)
                if( image1 != null ) {
                    int logoHeight = image1.getHeight(null);
                    y=((iParseHeight-logoHeight)/2)-4; // -4 is the bottom border and not part of the "real" image
                    graphics.drawImage(image1,iX+0,iY+y,this);
                } // end of if( image1 != null )

                if( image2 != null ) {

                    int pictureWidth = image2.getWidth(null);
                    int pictureHeight = image2.getHeight(null);
                    pictureWidth = (pictureWidth*iParseHeight)/pictureHeight;
                    pictureHeight = iParseHeight;
                    graphics.drawImage(image2,iX+cardWidth-pictureWidth-9,iY,pictureWidth,pictureHeight,this);

                } // end of if( image2 != null )

                String pinballWebString = "company.example";
                graphics.setColor(Color.blue);
                Font font1 = new Font("Arial",Font.BOLD,7);
                graphics.setFont(font1);
                FontMetrics fontMetrics1 = graphics.getFontMetrics(font1);

                // print the web address string
                x = image1.getWidth(null)/2-fontMetrics1.stringWidth(pinballWebString)/2;
                y=image1.getHeight(null);
                y=((iParseHeight-y)/2)-2-4; // -4 is the bottom border and not part of the "real" image
                graphics.drawString(pinballWebString, iX+x, iY+y+image1.getHeight(null)+fontMetrics1.getHeight());
                graphics.setColor(Color.black);
                Font font2 = new Font("Arial",Font.BOLD,14);
                graphics.setFont(font2);
                FontMetrics fontMetrics2 = graphics.getFontMetrics(font2);

                // print full name
                int strLen = fontMetrics2.stringWidth(fullName);
                graphics.drawString(fullName,iX+0,iY+getHeight()/2+6+20);

                String cardNumber = new String();
                try {
                    // The "* " prefix needs the card found in CardsList. If the lookup fails, the
                    // number prints without it.
                    CardsNode cardsNode = CardsList.getCardsNode(this.cardId);
                    if( cardsNode.getAdministrator() ) {
                        cardNumber="* ";
                    } // end of if( cardsNode.getAdministrator() )
                } catch( CardsListCardIdNotFoundException exception ) {
                    // We should never get here, we should always find the cardId
                } // end of try...catch
                cardNumber = cardNumber.concat(String.valueOf(this.cardId));
                graphics.setColor(Color.red);
                Font font3 = new Font("Arial",Font.BOLD,7);
                graphics.setFont(font3);
                FontMetrics fontMetrics3 = graphics.getFontMetrics(font3);

                // print the cardNumber
                strLen = fontMetrics3.stringWidth(cardNumber);
                x=cardWidth-strLen-9;
                graphics.drawString(cardNumber,iX+x,iY+(getHeight()/2)+24);

                BarCode3of9 barCode3of9=new BarCode3of9();
                barCode3of9.setString(String.valueOf(this.cardId));
                barCode3of9.setSize(cardWidth,cardHeight/4);
                barCode3of9.setTextInside(false);
                barCode3of9.paintToPrintRegion(graphics,iX+0,iY+(cardHeight/2)+25+5);

                // These are to make the card visible on the paper
                graphics.drawLine(iX,iY+cardHeight,iX+cardWidth,iY+cardHeight);
                graphics.drawLine(iX+cardWidth,iY,iX+cardWidth,iY+cardHeight);

            } catch( InterruptedException e ) {
                System.out.println("setImageName: interrupted.");
                // fall through
            } // end of try...catch
            // We finally got to the point were we are printing the card.
            rval = Printable.PAGE_EXISTS;
        } // end of if( pageIndex < this.cardsNodes.length )

        return rval;

    }

    /**
     * pageFormat is not read. The layout always uses letter-sized offsets.
     */
    public int print(Graphics graphics,PageFormat pageFormat,int pageIndex) throws PrinterException {

        // This is the page size.
        double pageWidth = 612;  // width in 1/72th of an inch.  612=8.5"
        double pageHeight = 792; // height in 1/72th of an inch.  792=11"

        // This is the size for the active printable area
        double marginWidth=54;
        double marginHeight=36;
        double imageWidth=pageWidth-(marginWidth*2);
        double imageHeight=pageHeight-(marginHeight*2);

        // Assume the return value will be NO_SUCH_PAGE
        int rval = Printable.NO_SUCH_PAGE;

        // Returning NO_SUCH_PAGE at pageIndex >= pages is what ends the print job.
        if( pageIndex < this.pages ) {

            // The margin comes from these fixed offsets, not from pageFormat. getLetterPage and
            // getA4Page set the imageable area to the whole sheet at origin 0.
            int iX = (int)marginWidth;
            int iY = (int)marginHeight;

            // These are the size of a card on the paper
            int cardWidth=244;
            int cardHeight=137;

            // Get the image files
            image1 = Toolkit.getDefaultToolkit().getImage(BribeLioDB.getImagesDirectoryName().concat(java.io.File.separator).concat("p2k-100.gif"));

            // Wait for all of the images to load before continuing.
            MediaTracker mt = new MediaTracker(this);
            if( image1 != null ) {
                mt.addImage(image1,0);
            } // end of if( image1 != null )
            // If the wait is interrupted, the whole loop is skipped, but the page is still
            // reported as existing, so it prints empty.
            try {
                // wait for the images.
                mt.waitForAll();

                int startingIndex=0;
                int maxIndex=MAX_COLUMNS_PER_PAGE*MAX_ROWS_PER_PAGE;
                if( pageIndex == 0 ) {
                    startingIndex = 0;
                    maxIndex=MAX_COLUMNS_PER_PAGE*MAX_ROWS_PER_PAGE;
                } else {
                    // Each page takes a fixed slice of ten cards, so page 2 covers indexes 20 to
                    // 29. The result depends only on pageIndex, so repeated calls for the same
                    // page draw the same cards.
                    startingIndex = pageIndex*MAX_COLUMNS_PER_PAGE*MAX_ROWS_PER_PAGE;
                    maxIndex=(pageIndex+1)*MAX_COLUMNS_PER_PAGE*MAX_ROWS_PER_PAGE;
                } // end of if...else( pageIndex == 0 )

                int column = 0;
                int row = 0;

                // Both bounds are needed because the last page is usually only partly filled.
                for( int i = startingIndex; i < maxIndex && i < this.cardsNodes.length; i++ ) {

                    // Cards sit on a 260 by 140 grid from the margin. On the last slot (column 1,
                    // row 4) the card spans x 314 to 558 and y 596 to 733. 558 is exactly 612
                    // minus the 54 margin, so a wider card or pitch runs off a letter sheet.
                    int iAddX = (PANEL_WIDTH)*column; // Width=260
                    int iAddY = (PANEL_HEIGHT+10)*row; // Height=130 plus a 10 gap
                    CardsNode cardsNode=this.cardsNodes[i];

                    // The fields are overwritten for every card. After printing, the panel holds
                    // the last card printed on the page.
                    this.imageFileName = cardsNode.getImageFileName();
                    this.fullName = new StringBuffer(String.valueOf(cardsNode.getFirstName())).append(" ").append(cardsNode.getLastName()).toString();
                    this.cardId = cardsNode.getCardId();

                    // Drop the picture of the previous card
                    image2 = null;

                    if( imageFileName != null && imageFileName.length() != 0 ) {

                        BitmapImage bitmapImage = new BitmapImage();

                        try {

                            image2=bitmapImage.getImage(imageFileName);

                        } catch( BitmapImageFileReadErrorException exception ) {

                            // We are ignoring this because it is fairly simple when we create the card
                            // to point out that the bmp/gif is bad don't use it.

                        } catch( IOException exception ) {

                            // We are ignoring this because it is fairly simple when we create the card
                            // to point out that the bmp/gif is bad don't use it.

                        } // end of try...catch

                    } // end of if( imageFileName != null && imageFileName.length() != 0 )

                    getPreferredSize();

                    int iParseHeight=75;    // This what the panel is hardcoded for (for now)
                    int x=0;
                    int y=0;

                    // Paint the logo (p2k100.gif)
                    if( image1 != null ) {
                        int logoHeight = image1.getHeight(null);
                        // Centres the logo vertically in the 75 band. A 50 high logo gives
                        // (75-50)/2-4 = 8.
                        y=((iParseHeight-logoHeight)/2)-4; // -4 is the bottom border and not part of the "real" image
                        graphics.drawImage(image1,iX+0+iAddX,iY+y+iAddY,this);
                    } // end of if( image1 != null )

                    if( image2 != null ) {

                        int pictureWidth = image2.getWidth(null);
                        int pictureHeight = image2.getHeight(null);
                        // Scales the picture to 75 high and keeps its aspect ratio. A 100 by 150
                        // picture becomes 50 by 75.
                        pictureWidth = (pictureWidth*iParseHeight)/pictureHeight;
                        pictureHeight = iParseHeight;
                        // Right-aligns the picture 9 points inside the card edge. A 50 wide
                        // picture lands at x 185 within the card.
                        graphics.drawImage(image2,iX+cardWidth-pictureWidth-9+iAddX,iY+iAddY,pictureWidth,pictureHeight,this);

                    } // end of if( image2 != null )

                    String pinballWebString = "company.example";
                    graphics.setColor(Color.blue);
                    Font font1 = new Font("Arial",Font.BOLD,7);
                    graphics.setFont(font1);
                    FontMetrics fontMetrics1 = graphics.getFontMetrics(font1);

                    // print the web address string
                    x = image1.getWidth(null)/2-fontMetrics1.stringWidth(pinballWebString)/2;
                    y=image1.getHeight(null);
                    y=((iParseHeight-y)/2)-2-4; // -4 is the bottom border and not part of the "real" image
                    graphics.drawString(pinballWebString, iX+x+iAddX, iY+y+iAddY+image1.getHeight(null)+fontMetrics1.getHeight());
                    graphics.setColor(Color.black);
                    Font font2 = new Font("Arial",Font.BOLD,14);
                    graphics.setFont(font2);
                    FontMetrics fontMetrics2 = graphics.getFontMetrics(font2);

                    // print full name
                    int strLen = fontMetrics2.stringWidth(this.fullName);
                    // The name and card number share the baseline 90 points below the card top.
                    graphics.drawString(this.fullName,iX+0+iAddX,iY+( PANEL_HEIGHT-40)+iAddY );

                    String cardNumber = new String();
                    // Administrators get a "* " prefix before the number.
                    if( cardsNode.getAdministrator() ) {
                        cardNumber="* ";
                    } // end of if( cardsNode.getAdministrator() )
                    cardNumber = cardNumber.concat(String.valueOf(this.cardId));
                    graphics.setColor(Color.red);
                    Font font3 = new Font("Arial",Font.BOLD,7);
                    graphics.setFont(font3);
                    FontMetrics fontMetrics3 = graphics.getFontMetrics(font3);

                    // print the cardNumber
                    strLen = fontMetrics3.stringWidth(cardNumber);
                    // Right-aligns the number 9 points inside the card edge, matching the picture.
                    x=cardWidth-strLen-9;
                    graphics.drawString(cardNumber,iX+x+iAddX,iY+( PANEL_HEIGHT-40)+iAddY);

                    BarCode3of9 barCode3of9=new BarCode3of9();
                    barCode3of9.setString(String.valueOf(this.cardId));
                    barCode3of9.setSize(cardWidth,cardHeight/4);
                    barCode3of9.setTextInside(false);
                    // The barcode starts 98 points below the card top and is 137/4 = 34 high. It
                    // ends at 132, just inside the 137 card outline.
                    barCode3of9.paintToPrintRegion(graphics,iX+0+iAddX,iY+(cardHeight/2)+25+5+iAddY);

                    // These are to make the card visible on the paper
                    graphics.drawLine(iX+0+iAddX,iY+0+iAddY+cardHeight,iX+0+iAddX+cardWidth,iY+0+iAddY+cardHeight);
                    graphics.drawLine(iX+cardWidth+iAddX,iY+0+iAddY,iX+0+iAddX+cardWidth,iY+0+iAddY+cardHeight);

                    column++;
                    // Wraps to the next row after two cards, filling the page row by row.
                    if( column >= MAX_COLUMNS_PER_PAGE ) {
                        row++;
                        column=0;
                    } // end of if( column >= MAX_COLUMNS_PER_PAGE )

                } // end of for(int i=startingIndex,i<maxIndex)

            } catch( InterruptedException e ) {
                System.out.println("setImageName: interrupted.");
                // fall through
            } // end of try...catch
            // We finally got to the point were we are printing the card.
            rval = Printable.PAGE_EXISTS;
        } // end of if( pageIndex < this.pages )

        return rval;

    }

    public void update(Graphics graphics) {
        paint(graphics);
    }

    public void paint(Graphics graphics) {

        // Lets the superclass paint the background first, so the card is drawn on top of it.
        super.paint(graphics);

        Dimension dimension = getPreferredSize();

        int iParseHeight=75;    // This what the panel is hardcoded for (for now)
        int x=0;
        int y=0;

        // Paint the logo (p2k100.gif)
        if( image1 != null ) {
            int logoHeight = image1.getHeight(null);
            y=((iParseHeight-logoHeight)/2)-4; // -4 is the bottom border and not part of the "real" image
            graphics.drawImage(image1,0,y,this);
        } // end of if( image1 != null )

        if( image2 != null ) {

            int pictureWidth = image2.getWidth(null);
            int pictureHeight = image2.getHeight(null);
            pictureWidth = (pictureWidth*iParseHeight)/pictureHeight;
            pictureHeight = iParseHeight;
            // On screen the picture sits 1 pixel from the panel's right edge.
            graphics.drawImage(image2,(int)dimension.getWidth()-pictureWidth-1,0,pictureWidth,pictureHeight,this);

        } // end of if( image2 != null )

        String pinballWebString = "company.example";
        graphics.setColor(Color.blue);
        Font font1 = new Font("Arial",Font.BOLD,7);
        graphics.setFont(font1);
        FontMetrics fontMetrics1 = graphics.getFontMetrics(font1);

        // print the web address string
        x = image1.getWidth(null)/2-fontMetrics1.stringWidth(pinballWebString)/2;
        y=image1.getHeight(null);
        y=((iParseHeight-y)/2)-2-4; // -4 is the bottom border and not part of the "real" image
        graphics.drawString(pinballWebString, x, y+image1.getHeight(null)+fontMetrics1.getHeight());
        graphics.setColor(Color.black);
        Font font2 = new Font("Arial",Font.BOLD,14);
        graphics.setFont(font2);
        FontMetrics fontMetrics2 = graphics.getFontMetrics(font2);

        // print full name
        graphics.drawString(this.fullName,0,(getHeight()/2)+6+fontMetrics2.getHeight());

        String cardNumber = new String();
        try {
            // Looks the card up only to decide on the administrator "* " prefix.
            CardsNode cardsNode = CardsList.getCardsNode(this.cardId);
            if( cardsNode.getAdministrator() ) {
                cardNumber="* ";
            } // end of if( cardsNode.getAdministrator() )
        } catch( CardsListCardIdNotFoundException exception ) {
            // We should never get here, we should always find the cardId
        } // end of try...catch
        cardNumber = cardNumber.concat(String.valueOf(this.cardId));
        graphics.setColor(Color.red);
        Font font3 = new Font("Arial",Font.BOLD,7);
        graphics.setFont(font3);
        FontMetrics fontMetrics3 = graphics.getFontMetrics(font3);

        // print the cardNumber
        int strLen = fontMetrics3.stringWidth(cardNumber);
        x=(int)dimension.getWidth()-strLen-9;
        graphics.drawString(cardNumber,x,(getHeight()/2)+22);

    }

    public Dimension getMinimumSize() {
        return this.size;
    }

    /**
     * Returns the stored Dimension itself, so changing it changes the panel's size. It is null
     * when the panel was built from a card array.
     */
    public Dimension getPreferredSize() {
        return this.size;
    }

}
