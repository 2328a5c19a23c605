/*
 * Converts Event to and from JSON. fromJson reads names in any order and records in a bit mask
 * which of the six parameters with Kotlin defaults were present. If all six were present it calls
 * the normal constructor; otherwise it calls the synthetic defaults constructor, so missing ones
 * get their declared defaults. The adapters are built once per instance, and tags and stringFields
 * share one map adapter.
 */
package ch.ubique.android.appinsights.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
  /**
   * Index order fixes the when branches below: 0 is timestamp, 1 is key, and so on up to 6 for
   * booleanFields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "key", "tags",
      "stringFields", "intFields", "doubleFields", "booleanFields")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "key")

  private val stringMapAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "tags")

  private val longMapAdapter: JsonAdapter<Map<String, Long>> =
      moshi.adapter<Map<String, Long>>(Types.newParameterizedType(Map::class.java, String::class.java,
      Long::class.javaObjectType), emptySet(), "intFields")

  private val doubleMapAdapter: JsonAdapter<Map<String, Double>> =
      moshi.adapter<Map<String, Double>>(Types.newParameterizedType(Map::class.java, String::class.java,
      Double::class.javaObjectType), emptySet(), "doubleFields")

  private val booleanMapAdapter: JsonAdapter<Map<String, Boolean>> =
      moshi.adapter<Map<String, Boolean>>(Types.newParameterizedType(Map::class.java, String::class.java,
      Boolean::class.javaObjectType), emptySet(), "booleanFields")

  /**
   * Caches the reflective constructor lookup; volatile so that a reference stored by one thread is
   * visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<Event>? = null

  public override fun fromJson(reader: JsonReader): Event {
    // Placeholder only: when timestamp is absent, its mask bit stays set and the constructor uses
    // the current time instead of this 0.
    var timestamp: Long = 0L
    var key: String? = null
    var tags: Map<String, String>? = null
    var stringFields: Map<String, String>? = null
    var intFields: Map<String, Long>? = null
    var doubleFields: Map<String, Double>? = null
    var booleanFields: Map<String, Boolean>? = null
    // All bits set means every default applies. Bit positions follow parameter positions:
    // timestamp is bit 0, key is bit 1 (never cleared, since key has no default), and tags through
    // booleanFields are bits 2 to 6. Each field read clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("timestamp", "timestamp", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> {
          tags = stringMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          stringFields = stringMapAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("stringFields", "stringFields", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          intFields = longMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intFields",
              "intFields", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          doubleFields = doubleMapAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("doubleFields", "doubleFields", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          booleanFields = booleanMapAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("booleanFields", "booleanFields", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff82 has bits 0 and 2 to 6 clear, so this holds only when all six defaulted fields
    // were read. Example: JSON with just key and timestamp leaves mask0 at 0xfffffffe, so the else
    // branch runs and the four maps and tags become empty.
    return if (mask0 == 0xffffff82.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Event(
          timestamp = timestamp,
          key = key ?: throw Util.missingProperty("key", "key", reader),
          tags = tags!!,
          stringFields = stringFields!!,
          intFields = intFields!!,
          doubleFields = doubleFields!!,
          booleanFields = booleanFields!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Event> = this.constructorRef ?: Event::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
          Map::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the synthetic constructor's shape: the declared parameters, then the
      // mask, where a set bit tells Kotlin to use that parameter's default, then null for the
      // marker parameter. The nulls passed for absent maps are therefore replaced by their
      // defaults.
      localConstructor.newInstance(
          timestamp,
          key ?: throw Util.missingProperty("key", "key", reader),
          tags,
          stringFields,
          intFields,
          doubleFields,
          booleanFields,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all seven names on every call, empty maps included, so fromJson reads the output back
   * through the direct-constructor path.
   */
  public override fun toJson(writer: JsonWriter, value_: Event?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("tags")
    stringMapAdapter.toJson(writer, value_.tags)
    writer.name("stringFields")
    stringMapAdapter.toJson(writer, value_.stringFields)
    writer.name("intFields")
    longMapAdapter.toJson(writer, value_.intFields)
    writer.name("doubleFields")
    doubleMapAdapter.toJson(writer, value_.doubleFields)
    writer.name("booleanFields")
    booleanMapAdapter.toJson(writer, value_.booleanFields)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Event").append(')') }
}
