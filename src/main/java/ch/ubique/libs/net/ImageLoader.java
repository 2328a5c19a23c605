/*
 * Downloads an image file through CachedFileLoader and decodes it into a Bitmap, either at full
 * size or downsampled by a power of two when a required width or height is set. load and
 * loadPreResult both let the parent prepare the destination file, then decode that file.
 */
package ch.ubique.libs.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;
import ch.ubique.libs.net.exception.CancelledException;

import java.io.File;
import java.io.IOException;

public class ImageLoader extends CachedFileLoader<Bitmap> implements ImageViewLoader {

    /**
     * Integer.MAX_VALUE in both size fields means no limit and a full-size decode.
     */
    private int requiredWidth = Integer.MAX_VALUE;

    private int requiredHeight = Integer.MAX_VALUE;

    public ImageLoader(HttpUriRequest request) {
        super(request);
    }

    /**
     * The first pass reads only the dimensions; the sample size then doubles while both half
     * dimensions divided by it still exceed their targets. For 4000x3000 with 500x500 required,
     * the halves are 2000x1500, i grows to 2 then 4 and stops because 2000/4 is not above 500,
     * giving a 1000x750 bitmap.
     */
    private Bitmap decodeDownsampledBitmap() {
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(getDestinationFile().getAbsolutePath(), decodeOptions);

        int sourceHeight = decodeOptions.outHeight;
        int sourceWidth = decodeOptions.outWidth;

        int i = 1;
        if (sourceHeight > requiredHeight || sourceWidth > requiredWidth) {
            final int halfHeight = sourceHeight / 2;
            final int halfWidth = sourceWidth / 2;
            while ((halfHeight / i) > requiredHeight && (halfWidth / i) > requiredWidth) {
                i *= 2;
            }
        }

        decodeOptions.inSampleSize = i;
        decodeOptions.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(getDestinationFile().getAbsolutePath(), decodeOptions);
    }

    @Override
    public File getImageFile() {
        return getDestinationFile();
    }

    private Bitmap readBitmap() throws IOException {
        final Bitmap bitmap;
        if (requiredWidth < Integer.MAX_VALUE || requiredHeight < Integer.MAX_VALUE) {
            bitmap = decodeDownsampledBitmap();
        } else {
            bitmap = BitmapFactory.decodeFile(getDestinationFile().getAbsolutePath());
        }
        // Decoding returns null for a file that is not a readable image; that becomes an
        // IOException.
        if (bitmap == null) {
            throw new IOException("Bitmap file could not be decoded");
        }
        return bitmap;
    }

    /**
     * Zero or negative sizes are rejected, so a set limit is always positive.
     */
    public ImageLoader setRequiredHeight(int requiredHeight) {
        if (requiredHeight <= 0) {
            throw new IllegalArgumentException();
        }
        this.requiredHeight = requiredHeight;
        return this;
    }

    public ImageLoader setRequiredSize(int requiredWidth, int requiredHeight) {
        setRequiredWidth(requiredWidth);
        setRequiredHeight(requiredHeight);
        return this;
    }

    public ImageLoader setRequiredWidth(int requiredWidth) {
        if (requiredWidth <= 0) {
            throw new IllegalArgumentException();
        }
        this.requiredWidth = requiredWidth;
        return this;
    }

    @Override
    public Bitmap load() throws CancelledException, IOException {
        super.load();

        return readBitmap();
    }

    @Override
    public Bitmap loadPreResult() throws IOException {
        super.loadPreResult();

        return readBitmap();
    }

}
