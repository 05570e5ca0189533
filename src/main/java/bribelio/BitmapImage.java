package bribelio;

import java.awt.Image;
import java.awt.image.DirectColorModel;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * Loads an uncompressed 24-bit BMP with a 40-byte info header into packed RGB ints, stored top row
 * first.
 */
public class BitmapImage extends JPanel {
    private int[] imageData = null;
    private int width = 0, height = 0;

    public BitmapImage() {
    }

    /**
     * An empty name returns and keeps earlier image data. Width and height are set before later
     * checks, so a throw can leave them out of step with imageData.
     */
    public void loadBitmapImage(String bitmapFileName) throws IOException, FileNotFoundException, BitmapImageFileReadErrorException {
        if (bitmapFileName.length() == 0) return;

        File bitmapFile = new File(bitmapFileName);
        FileInputStream fileInputStream = new FileInputStream(bitmapFile);
        // Closed in the finally block, also when a check below throws.
        try {
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            int i = 0;
            byte b, g, r;

            // check 0x42_4D 'BM' magic code
            if (dataInputStream.readByte() != 0x42)
                throw(new BitmapImageFileReadErrorException("Bitmap file is not a valid BMP file (failed 0x42 check)."));
            if (dataInputStream.readByte() != 0x4d)
                throw(new BitmapImageFileReadErrorException("Bitmap file is not a valid BMP file (failed 0x4d check)."));


            // skip next 12 bytes
            for (i=0; i<12; i++) dataInputStream.readByte();
        
            // check version 3 reported
            if (dataInputStream.readByte() != 0x28)
                throw(new BitmapImageFileReadErrorException("Bitmap file is not a version 3 BMP file (failed 0x28 check)."));

            // skip next 3 bytes
            for (i=0; i<3; i++) dataInputStream.readByte();

            // read width
            width = dataInputStream.readByte() & 0xff;
            // Little-endian: bytes 20 03 00 00 give 800. A top byte of 0x80 or more overflows int and
            // gives a negative value.
            width += (dataInputStream.readByte() & 0xff) * 256;
            width += (dataInputStream.readByte() & 0xff) * 65536;
            width += (dataInputStream.readByte() & 0xff) * 0x1000000;

            // read height
            height = dataInputStream.readByte() & 0xff;
            height += (dataInputStream.readByte() & 0xff) * 256;
            height += (dataInputStream.readByte() & 0xff) * 65536;
            height += (dataInputStream.readByte() & 0xff) * 0x1000000;
            // A negative height marks rows stored top-down. Negating Integer.MIN_VALUE leaves it
            // negative, which the check below rejects.
            boolean topDown = height < 0;
            if (height < 0 ) {
                System.out.println("height is negative, compensating.");
                height = -height;
            }
            System.out.println("width: "+String.valueOf(width)+" height: "+String.valueOf(height));
            if (width < 0 || height < 0)
                throw(new BitmapImageFileReadErrorException("Bitmap file has invalid image dimensions."));
            // Each row is padded to a multiple of 4 bytes: width 5 takes 15 bytes, rounded up to 16.
            long rowSize = (((long) width * 3) + 3) / 4 * 4;
            // Rejects headers whose rows could not fit in the file before the array is allocated.
            if ((long) width * height > Integer.MAX_VALUE || rowSize * height > bitmapFile.length())
                throw(new BitmapImageFileReadErrorException("Bitmap file image dimensions exceed the file size."));

            // check single plane BMP
            if (dataInputStream.readByte() != 0x01)
                throw(new BitmapImageFileReadErrorException("Bitmap file is not a single plane bitmap file."));
            // skip next byte
            dataInputStream.readByte();

            // check 24 bit BMP
            if (dataInputStream.readByte() != 0x18)
                throw(new BitmapImageFileReadErrorException("Bitmap file is not a 24 bit RGB bitmap file."));
            // skip next byte
            dataInputStream.readByte();

            // check not compressed BMP
            byte tempByte;
            for (i=0; i<4; i++) {
                tempByte = dataInputStream.readByte();
                if (tempByte != 0x00)
                    throw(new BitmapImageFileReadErrorException("Bitmap file is compressed, unable to read."));
            }



            // skip next 20 bytes
            for (i=0; i<20; i++) dataInputStream.readByte();



            // Read image data, rows are stored bottom-up unless topDown
            int imageData[] = new int[width * height];
            // Pixels are read from byte 54, right after the headers. File row i lands at row
            // height-1-i (row i when topDown), so the array runs top-down.
            for (i=0; i<height; i++) {
                for (int j=0; j<width; j++) {
                    b = dataInputStream.readByte();
                    g = dataInputStream.readByte();
                    r = dataInputStream.readByte();
                    // The file stores blue, green, red, which is packed as 0x00RRGGBB.
                    imageData[j + (width * (topDown ? i : height - 1 - i))] = ((r & 0xff) << 16) + ((g & 0xff) << 8) + ((b & 0xff) << 0);
                }
                // skip row padding to a 4 byte boundary
                for (int p = 0; p < (4 - (width * 3) % 4) % 4; p++) dataInputStream.readByte();
            }

            // Stored only after every row is read, so a failed read keeps the previous array.
            this.imageData = imageData;
        } finally {
            fileInputStream.close();
        }
    }

    public Image getImage(String bitmapFileName) throws IOException, BitmapImageFileReadErrorException {
        Image image = null;
        loadBitmapImage(bitmapFileName);
        // The masks match the packing in loadBitmapImage. With no alpha mask, every pixel is
        // opaque.
        DirectColorModel directColorModel = new DirectColorModel(32, 0x00ff0000, 0x0000ff00, 0x000000ff, 0x00000000);
        MemoryImageSource memoryImageSource = new MemoryImageSource(width, height, directColorModel, imageData, 0, width);
        image = this.createImage(memoryImageSource);
        return image;        
    }

    public int[] getImageData() {
        return imageData;
    }

    /**
     * imageData is null until a load completes, so calling this earlier throws
     * NullPointerException.
     */
    public int getImageDataSize() {
        return imageData.length;
    }

}
