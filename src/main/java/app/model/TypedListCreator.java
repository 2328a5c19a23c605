/*
 * Rebuilds a TypedListHolder from a field-tagged parcel: field 1 is an int value, field 2 is a
 * list of TypedItem read with TypedItem.CREATOR, and other ids are skipped. Missing fields leave
 * the value at 0 and the list null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SafeParcelReader;

import java.util.ArrayList;

public final class TypedListCreator implements Parcelable.Creator {
    @Override
    public TypedListHolder createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int value = 0;
        ArrayList<TypedItem> items = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    value = SafeParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    int size = SafeParcelReader.readSize(parcel, header);
                    int start = parcel.dataPosition();
                    if (size == 0) {
                        // an empty field stands for a null list
                        items = null;
                        break;
                    }
                    items = parcel.createTypedArrayList(TypedItem.CREATOR);
                    // Jumps to the end of the field by its declared size, so any bytes the list
                    // reader did not consume are not taken as the next field header.
                    parcel.setDataPosition(start + size);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TypedListHolder(items, value);
    }

    @Override
    public TypedListHolder[] newArray(int size) {
        return new TypedListHolder[size];
    }
}
