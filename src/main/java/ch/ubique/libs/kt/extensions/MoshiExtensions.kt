package ch.ubique.libs.kt.extensions

import ch.ubique.libs.kt.moshi.UbiquitousEnumJsonAdapter
import ch.ubique.libs.kt.moshi.UbiquitousPolymorphicJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Creates a preconfigured [Moshi] instance with all Moshi Adapter Factories from [Moshi.Builder],
 * these include the simple [Builtin, Json.Adapter][com.squareup.moshi] factories but also the enum and polymorphic factories configured here:
 * - [UbiquitousEnumJsonAdapter.Factory]
 * - [UbiquitousPolymorphicJsonAdapter.Factory]
 *
 * To add additional configuration use [moshiBuilder]
 */
fun moshi() = moshiBuilder().build()

/**
 * Creates a preconfigured [Moshi.Builder] instance of with all Moshi Adapter Factories from [Moshi.Builder],
 * these include the simple [Builtin, Json.Adapter][com.squareup.moshi] factories but also the enum and polymorphic factories configured here:
 * - [UbiquitousEnumJsonAdapter.Factory]
 * - [UbiquitousPolymorphicJsonAdapter.Factory]
 *
 * To add additional configuration use [moshiBuilder]
 */
fun moshiBuilder() = Moshi.Builder()
    .add(UbiquitousEnumJsonAdapter.Factory)
    .add(UbiquitousPolymorphicJsonAdapter.Factory)

inline fun <reified T> Moshi.fromJson(json: String?): T? {
    return if (json == null) null else adapter(T::class.java).fromJson(json)
}

inline fun <reified T> Moshi.fromJsonNotNull(json: String): T = adapter(T::class.java).fromJson(json)!!

inline fun <reified T> Moshi.listAdapter(): JsonAdapter<List<T>> =
    adapter(Types.newParameterizedType(List::class.java, T::class.java))

inline fun <reified T> Moshi.toJson(value: T): String = adapter(T::class.java).toJson(value)

/**
 * Adds an enum type adapter for the given type T and also uses the lower-case name as a serialization name.
 * The default exists to guarantee backwards-compatibility.
 */
inline fun <reified E : Enum<E>> Moshi.Builder.addEnumAdapter(fallback: E): Moshi.Builder =
    add(E::class.java, UbiquitousEnumJsonAdapter(E::class.java, fallback))
