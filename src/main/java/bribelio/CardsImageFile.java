package bribelio;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Holds a card's picture as the machines receive it: the bytes of the card's BMP file (or of the
 * default card picture when the card names none) and the width, height, compression and
 * colours-used fields of its BMP header. Everything is null or 0 until a load succeeds.
 */
public class CardsImageFile
{
    /** Offsets of the little-endian BMP header fields read by loadFile. */
    private static final int WIDTH_OFFSET = 18;
    private static final int HEIGHT_OFFSET = 22;
    private static final int COMPRESSION_OFFSET = 30;
    private static final int COLOURS_USED_OFFSET = 46;
    private static final int HEADER_LENGTH_MIN = COLOURS_USED_OFFSET + 4;

    private byte[] imageFileData = null;
    private int imageFileDataLength = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private int compressionType = 0;
    private int imagePaletteSize = 0;

    /**
     * Loads the picture of a card. The fields change only when the whole file was read and its
     * header is a BMP header.
     *
     * @param cardId the ID of the card whose picture is loaded.
     *
     * @exception CardsListCardIdNotFoundException the card is not in the cards list.
     * @exception IOException the picture file cannot be read.
     * @exception BitmapImageFileReadErrorException the picture file is not a BMP file.
     */
    public void loadFile(int cardId)
            throws CardsListCardIdNotFoundException, IOException, BitmapImageFileReadErrorException
    {
        CardsNode cardsNode = CardsList.getCardsNode(cardId);
        String imageFileName = cardsNode.getImageFileName();

        if (imageFileName == null || imageFileName.length() == 0)
        {
            imageFileName = BribeLioDB.getDefaultCardBmpImageFileName();
        }

        File imageFile = new File(imageFileName);
        byte[] data = new byte[(int) imageFile.length()];
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(imageFile));
        try
        {
            dataInputStream.readFully(data);
        }
        finally
        {
            dataInputStream.close();
        }

        if (data.length < HEADER_LENGTH_MIN || data[0] != 0x42 || data[1] != 0x4d)
        {
            throw new BitmapImageFileReadErrorException("Picture file \"" + imageFileName + "\" is not a valid BMP file.");
        }

        imageFileData = data;
        imageFileDataLength = data.length;
        imageWidth = readLittleEndianInt(data, WIDTH_OFFSET);
        imageHeight = readLittleEndianInt(data, HEIGHT_OFFSET);
        compressionType = readLittleEndianInt(data, COMPRESSION_OFFSET);
        imagePaletteSize = readLittleEndianInt(data, COLOURS_USED_OFFSET);
    }

    private static int readLittleEndianInt(byte[] data, int offset)
    {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)
            | ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
    }

    public byte[] getImageFileData()
    {
        return imageFileData;
    }

    public int getImageFileDataLength()
    {
        return imageFileDataLength;
    }

    public int getImageWidth()
    {
        return imageWidth;
    }

    public int getImageHeight()
    {
        return imageHeight;
    }

    public int getCompressionType()
    {
        return compressionType;
    }

    public int getImagePaletteSize()
    {
        return imagePaletteSize;
    }
} // public class CardsImageFile
