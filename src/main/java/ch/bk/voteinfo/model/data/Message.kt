/*
 * Holds a message with a localized title and content plus an optional localized link and link
 * title, readable from JSON and passable between Android components as a Parcelable. writeToParcel
 * and the Creator must stay in step. Each writes or reads the id, then each list as a count
 * followed by its entries as Serializable objects. The two optional lists are each preceded by a
 * presence flag.
 */
package ch.bk.voteinfo.model.data

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import java.util.ArrayList

/**
 * Class holding a message with an optional additional link.
 *
 * @property id identifies the message
 * @property title title of the message
 * @property content main content of the message
 * @property url additional link
 * @property urlTitle title of additional link
 *
 * **/

@JsonClass(generateAdapter = true)
data class Message(
        val id: Int,
        val title: List<LocalizedString>,
        val content: List<LocalizedString>,
        val url: List<LocalizedString>? = null,
        val urlTitle: List<LocalizedString>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(title.size); for (m: LocalizedString in title) dest.writeSerializable(m)
        dest.writeInt(content.size); for (m: LocalizedString in content) dest.writeSerializable(m)
        // A flag of 0 marks null and nothing follows it, while 1 is followed by the count.
        // Example: url null and urlTitle with two entries writes 0, 1, 2 and then the two entries.
        if (url == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(url.size)
            for (m: LocalizedString in url) dest.writeSerializable(m)
        }
        if (urlTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(urlTitle.size)
            for (m: LocalizedString in urlTitle) dest.writeSerializable(m)
        }
    }

    class Creator : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            // Named arguments are evaluated in source order, so the reads happen in exactly the
            // order writeToParcel wrote the values.
            return Message(
                    id = parcel.readInt(),
                    title = List(parcel.readInt()) { parcel.readSerializable() as LocalizedString },
                    content = List(parcel.readInt()) { parcel.readSerializable() as LocalizedString },
                    url = if (parcel.readInt() != 0) {
                        List(parcel.readInt()) { parcel.readSerializable() as LocalizedString }
                    } else {
                        null
                    },
                    urlTitle = if (parcel.readInt() != 0) {
                        List(parcel.readInt()) {
                            parcel.readSerializable()
                        } as ArrayList<LocalizedString>?
                    } else {
                        null
                    }
            )
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on Message, which is where Android looks for
         * it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = Creator()
    }
}
