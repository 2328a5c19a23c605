/*
 * Maps each kind to a numeric typeId for lookup, and makes the enum Parcelable by writing only its
 * constant name.
 */
package ch.bk.voteinfo.model.vorlagenResponse

import android.os.Parcel
import android.os.Parcelable

enum class VorlagenType(val typeId: Int) : Parcelable {
    ABSTIMMUNG(0),
    MAJORZWAHL(1);

    companion object {
        /**
         * Linear scan over values() that returns null for an unmatched id, e.g. fromTypeId(2).
         */
        fun fromTypeId(typeId: Int): VorlagenType? {
            values().forEach {
                if (it.typeId == typeId) return it
            }
            return null
        }

        @JvmField val CREATOR: Parcelable.Creator<VorlagenType> = object : Parcelable.Creator<VorlagenType> {
            override fun createFromParcel(source: Parcel): VorlagenType {
                // Reads back the name written by writeToParcel; valueOf throws on an unknown name,
                // and a null string fails at the !! check.
                return VorlagenType.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<VorlagenType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
