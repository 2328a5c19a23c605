/*
 * Rebuilds a TypedItem from a field-tagged parcel. An object header gives the end position, and
 * each field then carries a header whose low 16 bits select the field id. Fields may come in any
 * order, missing ones keep their defaults, and unknown ids are skipped, so the reader tolerates
 * fields that are added or left out.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SafeParcelReader;

public final class RecordCreator implements Parcelable.Creator {

    @Override
    public TypedItem[] newArray(int size) {
        return new TypedItem[size];
    }

    @Override
    public TypedItem createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        int secondInt = 0;
        int thirdInt = 0;
        long firstLong = 0;
        long secondLong = 0;
        String firstString = null;
        String secondString = null;
        int fourthInt = 0;
        // Defaults to -1 when field 9 is absent, unlike the other fields, which default to 0 or
        // null.
        int fifthInt = -1;

        // Reads until the position reaches end, so a repeated field id is read again and its last
        // value wins.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits, so a header of 0x00080004 selects field
            // 4.
            switch ((char) header) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;

                case 3:
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    break;

                case 4:
                    SafeParcelReader.k(parcel, header, 8);
                    firstLong = parcel.readLong();
                    break;

                case 5:
                    SafeParcelReader.k(parcel, header, 8);
                    secondLong = parcel.readLong();
                    break;

                case 6:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;

                case 7:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;

                case 8:
                    fourthInt = SafeParcelReader.readInt(parcel, header);
                    break;

                case 9:
                    fifthInt = SafeParcelReader.readInt(parcel, header);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TypedItem(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString, secondString, fourthInt,
                fifthInt);
    }
}
