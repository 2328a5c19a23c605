/*
 * Generic marker interface with key and value type parameters and no members.
 */
package lock

interface KeyValueType<Key, Value>
