/*
 * Wraps a Bitmap as a texture source. The constructor pads the image into a power-of-two bitmap
 * and keeps both the original and the padded sizes. attachToGLTexture uploads the pixels with
 * GLUtils.texImage2D on the current GL context and then recycles the bitmap. A null bitmap leaves
 * every size at zero and makes the upload a no-op.
 */
package app.map.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import ch.bk.voteinfo.shared.map.TextureHolder;

public final class BitmapTexture extends TextureHolder {
    /**
     * imageWidth and imageHeight keep the source size, while textureWidth and textureHeight keep
     * the padded size; for example, a 300x100 image gives a 512x128 texture.
     */
    public int imageWidth;
    public int imageHeight;
    public int textureWidth;
    public int textureHeight;
    public final Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        if (bitmap != null) {
            // Texture dimensions are rounded up to the next power of two
            int potTextureWidth = 2;
            // The size starts at 2 and doubles until it reaches the bitmap size: for a width of
            // 300 it goes 2, 4, ..., 256, 512. The smallest possible texture side is 2, even for a
            // 1-pixel image.
            while (potTextureWidth < bitmap.getWidth()) {
                potTextureWidth *= 2;
            }
            int potTextureHeight = 2;
            while (potTextureHeight < bitmap.getHeight()) {
                potTextureHeight *= 2;
            }
            this.imageWidth = bitmap.getWidth();
            this.imageHeight = bitmap.getHeight();
            this.textureWidth = potTextureWidth;
            this.textureHeight = potTextureHeight;
            // Only a source whose size is not already a power of two is copied. It is drawn at the
            // top-left of a new ARGB_8888 bitmap, whose padding stays transparent. The source is
            // then recycled, so the caller's Bitmap can no longer be used after construction.
            if (bitmap.getWidth() != this.textureWidth || bitmap.getHeight() != this.textureHeight) {
                Bitmap newBitmap = Bitmap.createBitmap(this.textureWidth, this.textureHeight, Bitmap.Config.ARGB_8888);
                new Canvas(newBitmap).drawBitmap(bitmap, 0.0f, 0.0f, null);
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }
        this.bitmap = bitmap;
    }

    @Override
    public final void attachToGLTexture() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            // Once uploaded, the pixels live in GL memory, so the Java bitmap is freed right away.
            bitmap.recycle();
        }
    }

    @Override
    public final int getImageWidth() {
        return this.imageWidth;
    }

    @Override
    public final int getImageHeight() {
        return this.imageHeight;
    }

    @Override
    public final int getTextureWidth() {
        return this.textureWidth;
    }

    @Override
    public final int getTextureHeight() {
        return this.textureHeight;
    }
}
