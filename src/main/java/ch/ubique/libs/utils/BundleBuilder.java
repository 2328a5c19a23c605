/*
 * Fluent wrapper around an Android Bundle. Each put method passes its key and value to the
 * matching Bundle call on one shared instance and returns the builder, so entries can be chained,
 * and build() returns the filled Bundle. The bundle is either created fresh or taken from the
 * caller. In the second case every put writes into the caller's own Bundle. Putting a key that is
 * already present replaces the earlier value, as Bundle itself does, and build() may be called
 * more than once because it always returns the same object.
 */
package ch.ubique.libs.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class BundleBuilder {

    /**
     * The one Bundle that all put methods write to; because it is final, a builder never switches
     * to another bundle after construction.
     */
    private final Bundle bundle;

    /**
     * Returns the live bundle, not a snapshot, so a put called after build() still changes the
     * Bundle that was returned.
     */
    public Bundle build() {
        return this.bundle;
    }

    /**
     * Copies every mapping from the argument into this builder's bundle; keys already present are
     * overwritten by the argument's values.
     */
    public BundleBuilder putAll(final Bundle bundle) {
        this.bundle.putAll(bundle);
        return this;
    }

    /**
     * The typed put methods pass values straight through, so putting the same key twice, even with
     * a different type, keeps only the last value.
     */
    public BundleBuilder putBoolean(final String key, final boolean value) {
        this.bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putBooleanArray(final String key, final boolean[] vaues) {
        this.bundle.putBooleanArray(key, vaues);
        return this;
    }

    public BundleBuilder putBundle(final String key, final Bundle value) {
        this.bundle.putBundle(key, value);
        return this;
    }

    public BundleBuilder putByte(final String key, final byte value) {
        this.bundle.putByte(key, value);
        return this;
    }

    public BundleBuilder putByteArray(final String key, final byte[] values) {
        this.bundle.putByteArray(key, values);
        return this;
    }

    public BundleBuilder putChar(final String key, final char value) {
        this.bundle.putChar(key, value);
        return this;
    }

    public BundleBuilder putCharArray(final String key, final char[] values) {
        this.bundle.putCharArray(key, values);
        return this;
    }

    public BundleBuilder putCharSequence(final String key, final CharSequence value) {
        this.bundle.putCharSequence(key, value);
        return this;
    }

    public BundleBuilder putCharSequenceArray(final String key, final CharSequence[] values) {
        this.bundle.putCharSequenceArray(key, values);
        return this;
    }

    public BundleBuilder putCharSequenceArrayList(final String key, final ArrayList<CharSequence> value) {
        this.bundle.putCharSequenceArrayList(key, value);
        return this;
    }

    public BundleBuilder putDouble(final String key, final double value) {
        this.bundle.putDouble(key, value);
        return this;
    }

    public BundleBuilder putDoubleArray(final String key, final double[] values) {
        this.bundle.putDoubleArray(key, values);
        return this;
    }

    public BundleBuilder putFloat(final String key, final float value) {
        this.bundle.putFloat(key, value);
        return this;
    }

    public BundleBuilder putFloatArray(final String key, final float[] values) {
        this.bundle.putFloatArray(key, values);
        return this;
    }

    public BundleBuilder putInt(final String key, final int value) {
        this.bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putIntArray(final String key, final int[] values) {
        this.bundle.putIntArray(key, values);
        return this;
    }

    public BundleBuilder putIntegerArrayList(final String key, final ArrayList<Integer> value) {
        this.bundle.putIntegerArrayList(key, value);
        return this;
    }

    public BundleBuilder putLong(final String key, final long value) {
        this.bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder putLongArray(final String key, final long[] values) {
        this.bundle.putLongArray(key, values);
        return this;
    }

    public BundleBuilder putParcelable(final String key, final Parcelable value) {
        this.bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder putParcelableArray(final String key, final Parcelable[] values) {
        this.bundle.putParcelableArray(key, values);
        return this;
    }

    public BundleBuilder putParcelableArrayList(final String key, final ArrayList<? extends Parcelable> value) {
        this.bundle.putParcelableArrayList(key, value);
        return this;
    }

    public BundleBuilder putSerializable(final String key, final Serializable value) {
        this.bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putShort(final String key, final short value) {
        this.bundle.putShort(key, value);
        return this;
    }

    public BundleBuilder putShortArray(final String key, final short[] values) {
        this.bundle.putShortArray(key, values);
        return this;
    }

    /**
     * Size exists only from LOLLIPOP on, and the annotation does not guard the call, so callers on
     * older devices must check the API level themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BundleBuilder putSize(final String key, final Size value) {
        this.bundle.putSize(key, value);
        return this;
    }

    /**
     * Same API-level rule as putSize, because SizeF also exists only from LOLLIPOP on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BundleBuilder putSizeF(final String key, final SizeF value) {
        this.bundle.putSizeF(key, value);
        return this;
    }

    public BundleBuilder putSparseParcelableArray(final String key, final SparseArray<? extends Parcelable> value) {
        this.bundle.putSparseParcelableArray(key, value);
        return this;
    }

    public BundleBuilder putString(final String key, final String value) {
        this.bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putStringArray(final String key, final String[] values) {
        this.bundle.putStringArray(key, values);
        return this;
    }

    public BundleBuilder putStringArrayList(final String key, final ArrayList<String> value) {
        this.bundle.putStringArrayList(key, value);
        return this;
    }

    /**
     * Starts with an empty Bundle owned by this builder.
     */
    public BundleBuilder() {
        this.bundle = new Bundle();
    }

    /**
     * Creates a new builder upon an existing bundle.
     *
     * @param bundle the prepared bundle
     */
    public BundleBuilder(final Bundle bundle) {
        // A null argument falls back to an empty Bundle, so the builder always has a bundle to
        // write to. A non-null bundle is adopted as it is, and its existing entries stay and are
        // returned by build() together with any new ones.
        this.bundle = (bundle == null) ? new Bundle() : bundle;
    }

}
