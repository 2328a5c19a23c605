/*
 * Fluent builder that fills in a BitmapFactory.Options one field at a time and returns it from
 * build(). The options object is created once in the constructor. Every setter writes straight
 * into it and returns the same builder, so calls can be chained in any order. build() returns that
 * same instance, so a setter called after build() still changes an Options already handed out.
 */
package ch.ubique.libs.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class BitmapFactoryOptionsBuilder {

    /**
     * The single options object that all setters write to and build() returns; fields never set
     * keep the BitmapFactory.Options defaults.
     */
    private final BitmapFactory.Options options;

    public BitmapFactory.Options build() {
        return options;
    }

    public BitmapFactoryOptionsBuilder setBitmap(final Bitmap inBitmap) {
        options.inBitmap = inBitmap;
        return this;
    }

    public BitmapFactoryOptionsBuilder setDensity(final int density) {
        options.inDensity = density;
        return this;
    }

    public BitmapFactoryOptionsBuilder setDither(final boolean dither) {
        options.inDither = dither;
        return this;
    }

    public BitmapFactoryOptionsBuilder setJustDecodeBounds(final boolean justDecodeBounds) {
        options.inJustDecodeBounds = justDecodeBounds;
        return this;
    }

    public BitmapFactoryOptionsBuilder setMutable(final boolean inMutable) {
        options.inMutable = inMutable;
        return this;
    }

    public BitmapFactoryOptionsBuilder setPreferredConfig(final Bitmap.Config config) {
        options.inPreferredConfig = config;
        return this;
    }

    /**
     * The KITKAT annotation only silences lint, so callers must check the API level themselves
     * before calling this on older devices.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public BitmapFactoryOptionsBuilder setPremultiplied(final boolean premultiplied) {
        options.inPremultiplied = premultiplied;
        return this;
    }

    public BitmapFactoryOptionsBuilder setSampleSize(final int sampleSize) {
        options.inSampleSize = sampleSize;
        return this;
    }

    public BitmapFactoryOptionsBuilder setScaled(final boolean scaled) {
        options.inScaled = scaled;
        return this;
    }

    public BitmapFactoryOptionsBuilder setScreenDensity(final int screenDensity) {
        options.inScreenDensity = screenDensity;
        return this;
    }

    public BitmapFactoryOptionsBuilder setTargetDensity(final int targetDensity) {
        options.inTargetDensity = targetDensity;
        return this;
    }

    public BitmapFactoryOptionsBuilder setTempStorage(final byte[] tempStorage) {
        options.inTempStorage = tempStorage;
        return this;
    }

    /**
     * Allocates the one options object that every setter changes.
     */
    public BitmapFactoryOptionsBuilder() {
        options = new BitmapFactory.Options();
    }

}
