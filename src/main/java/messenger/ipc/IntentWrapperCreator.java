/*
 * Rebuilds an IntentWrapper by reading field headers up to the end position given by the outer
 * header. It keeps field 1 as the intent and checks that reading stopped at that end.
 */
package messenger.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class IntentWrapperCreator implements Parcelable.Creator {
	@Override // android.os.Parcelable.Creator
	public final Object createFromParcel(Parcel parcel) {
		// Stays null when the parcel has no field 1, so the wrapper can hold a null intent.
		Intent intent = null;
		int end = ParcelReader.readHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Field 1 holds the wrapped intent; any other field is skipped.
			if ((65535 & header) != 1) {
				ParcelReader.skipField(parcel, header);
			} else {
				intent = ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
			}
		}
		// Runs after the loop so a parcel whose fields overran the declared end is caught here.
		ParcelReader.checkEnd(parcel, end);
		return new IntentWrapper(intent);
	}

	@Override // android.os.Parcelable.Creator
	public final Object[] newArray(int size) {
		return new IntentWrapper[size];
	}
}
