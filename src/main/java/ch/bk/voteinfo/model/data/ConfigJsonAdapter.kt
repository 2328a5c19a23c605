/*
 * Converts a Config to and from a JSON object whose single "message" key holds a Message, handing
 * the nested value to the Message adapter obtained from Moshi. Reading loops over the object's
 * names, keeps the last "message" value seen and builds the Config only after the object is
 * closed.
 */
package ch.bk.voteinfo.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException

@Suppress("SpellCheckingInspection")
class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")
  private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java,
      emptySet(), "message")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Config").append(')')
  }

  override fun fromJson(reader: JsonReader): Config {
      var message: Message? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An explicit JSON null for "message" fails here, while a missing key fails later
              // when the Config is built.
              0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                  "message", reader)
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
          }
      }
      reader.endObject()
      return Config(
          message = message ?: throw Util.missingProperty("message", "message", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: Config?) {
      if (value_ == null) {
          // Writing a null Config is refused, and the exception text names nullSafe() as the way
          // to allow null values.
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("message")
      messageAdapter.toJson(writer, value_.message)
      writer.endObject()
  }
}
