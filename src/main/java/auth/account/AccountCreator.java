/*
 * Rebuilds a GoogleSignInAccount from a Parcel. It reads tagged fields until the parcel position
 * reaches the end offset taken at the start, then passes all twelve collected values to the
 * constructor. Each field header is an int whose low 16 bits give a field id. Ids 1 to 12 fill the
 * matching local, and any other id goes to SafeParcelReader.i. Fields absent from the parcel keep
 * their defaults: 0 for the version and the long, null for the rest.
 */
package auth.account;

import I4.SafeParcelReader;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class AccountCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.j(parcel);
        int version = 0;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        Uri uri = null;
        String field7 = null;
        String field9 = null;
        ArrayList scopes = null;
        String field11 = null;
        String field12 = null;
        long field8 = 0;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value, since
        // each case simply assigns its local.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast to char keeps only the low 16 bits, so a header such as 65543 (65536 + 7)
            // selects case 7.
            switch ((char) readInt) {
                case 1:
                    version = SafeParcelReader.g(parcel, readInt);
                    continue;
                case 2:
                    field2 = SafeParcelReader.c(parcel, readInt);
                    continue;
                case 3:
                    field3 = SafeParcelReader.c(parcel, readInt);
                    continue;
                case 4:
                    field4 = SafeParcelReader.c(parcel, readInt);
                    continue;
                case 5:
                    field5 = SafeParcelReader.c(parcel, readInt);
                    continue;
                case 6:
                    uri = SafeParcelReader.b(parcel, readInt, Uri.CREATOR);
                    continue;
                case 7:
                    field7 = SafeParcelReader.c(parcel, readInt);
                    continue;
                // This char literal equals 8; the cases '\t', '\n' and '\f' below stand for ids 9,
                // 10 and 12.
                case '\b':
                    SafeParcelReader.k(parcel, readInt, 8);
                    field8 = parcel.readLong();
                    continue;
                case '\t':
                    field9 = SafeParcelReader.c(parcel, readInt);
                    continue;
                case '\n':
                    Parcelable.Creator<Scope> creator = Scope.CREATOR;
                    int size = SafeParcelReader.h(parcel, readInt);
                    int dataPosition = parcel.dataPosition();
                    // A size of 0 leaves the list null. Otherwise the list is built, and the
                    // position is then set exactly size bytes past where it started, so reading
                    // resumes at the next header whatever the list read consumed.
                    if (size == 0) {
                        scopes = null;
                        continue;
                    } else {
                        scopes = parcel.createTypedArrayList(creator);
                        parcel.setDataPosition(dataPosition + size);
                        continue;
                    }
                case 11:
                    field11 = SafeParcelReader.c(parcel, readInt);
                    continue;
                case '\f':
                    field12 = SafeParcelReader.c(parcel, readInt);
                    continue;
                default:
                    SafeParcelReader.i(parcel, readInt);
                    continue;
            }
        }
        // Runs once the loop stops, with the same end offset that bounded it.
        SafeParcelReader.e(parcel, end);
        return new GoogleSignInAccount(version, field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The new array holds only nulls; a negative size throws NegativeArraySizeException.
        return new GoogleSignInAccount[size];
    }
}
