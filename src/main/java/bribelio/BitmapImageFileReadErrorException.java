/*
 * Checked exception, with an optional message, that is thrown when a bitmap file fails a BMP
 * format check.
 */
package bribelio;

public class BitmapImageFileReadErrorException extends Exception {
    public BitmapImageFileReadErrorException() {
        super();
    }

    public BitmapImageFileReadErrorException(String errorMessage) {
        super(errorMessage);
    }
}
