/*
 * Converts a Message to and from JSON, using one adapter for the int id, one for the required
 * localized lists and one that accepts null for url and urlTitle. Reading collects each known
 * field into a local, skips unknown names and records in a bit mask which of the two defaulted
 * fields appeared. When both appeared, the Message constructor is called directly. Otherwise the
 * Kotlin default-argument constructor is looked up by reflection, cached in constructorRef and
 * called with the mask, so absent fields take their defaults.
 */
package ch.bk.voteinfo.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import java.lang.NullPointerException
import java.lang.reflect.Constructor

@Suppress("SpellCheckingInspection")
class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "content", "url",
      "urlTitle")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")
  private val listOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocalizedString::class.java),
      emptySet(), "title")
  private val nullableListOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocalizedString::class.java),
      emptySet(), "url")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Message").append(')')
  }

  /**
   * Cached reflective constructor, volatile so that a reference stored by one thread is seen by
   * others; two threads racing here only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Message>? = null

  override fun fromJson(reader: JsonReader): Message {
      var id: Int? = null
      var title: List<LocalizedString>? = null
      var content: List<LocalizedString>? = null
      var url: List<LocalizedString>? = null
      var urlTitle: List<LocalizedString>? = null
      // All 32 bits start set, and bit n stands for constructor parameter n; a cleared bit means
      // that parameter was read from JSON.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
              1 -> {
                  title = listOfLocalizedStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
              }
              2 -> {
                  content = listOfLocalizedStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
              }
              3 -> {
                  // Has a default value, so its presence is tracked in the mask.
                  url = nullableListOfLocalizedStringAdapter.fromJson(reader)
                  // Clears bit 3 for url, the fourth parameter. An explicit JSON null still counts
                  // as present and is passed on as null.
                  mask0 = mask0 and 0xfffffff7.toInt() // = 1111 1111 1111 1111 1111 1111 1111 0111
              }
              4 -> {
                  // Has a default value, so its presence is tracked in the mask.
                  urlTitle = nullableListOfLocalizedStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffef.toInt() // = 1111 1111 1111 1111 1111 1111 1110 1111
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // 0xffffffe7 has every bit set except bits 3 and 4, meaning both url and urlTitle appeared.
      // Example: if only url is present, the mask stays 0xfffffff7, so the reflective branch runs
      // and urlTitle gets its default.
      if (mask0 == 0xffffffe7.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return Message(
              id = id ?: throw Util.missingProperty("id", "id", reader),
              title = title ?: throw Util.missingProperty("title", "title", reader),
              content = content ?: throw Util.missingProperty("content", "content", reader),
              url = url,
              urlTitle = urlTitle
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<Message> = this.constructorRef ?:
          Message::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              List::class.java, List::class.java, List::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
          // Arguments follow the declared parameter order, then the mask, then null for the
          // trailing marker parameter. Required fields missing from the JSON throw while the
          // arguments are evaluated, before the constructor is called.
          return localConstructor.newInstance(
              id ?: throw Util.missingProperty("id", "id", reader),
              title ?: throw Util.missingProperty("title", "title", reader),
              content ?: throw Util.missingProperty("content", "content", reader),
              url,
              urlTitle,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: Message?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value_.id)
      writer.name("title")
      listOfLocalizedStringAdapter.toJson(writer, value_.title)
      writer.name("content")
      listOfLocalizedStringAdapter.toJson(writer, value_.content)
      // Both optional keys are always written, with a JSON null when the value is null, so reading
      // the output back clears both mask bits.
      writer.name("url")
      nullableListOfLocalizedStringAdapter.toJson(writer, value_.url)
      writer.name("urlTitle")
      nullableListOfLocalizedStringAdapter.toJson(writer, value_.urlTitle)
      writer.endObject()
  }
}
