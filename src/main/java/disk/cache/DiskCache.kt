/*
 * Serves as a CacheStore over CacheCore. Each key is hashed to hex SHA-256 before lookup or edit,
 * so the core never sees raw keys. Core results are wrapped in the nested Editor and Snapshot, and
 * a null core result becomes null. Snapshot.edit and Editor.commit convert between the two
 * wrappers.
 */
package disk.cache

import V8.j_2
import V8.m_2
import V8.y

class DiskCache(maxSize: Long, @JvmField val fileSystem: m_2, directory: y, dispatcher: y8.y) : CacheStore {

    val cache = CacheCore(
        maxSize,
        fileSystem,
        directory,
        dispatcher
    )

    override fun get(key: String): Snapshot? {
        j_2.l
        // Entries are stored under the hex SHA-256 digest of the key.
        val snapshot = cache.g(
            j_2.a_2.b(key).f("SHA-256").i()
        )
        return if (snapshot == null) null else Snapshot(snapshot)
    }

    override fun getFileSystem(): m_2 {
        return fileSystem
    }

    override fun edit(key: String): Editor? {
        j_2.l
        val editor = cache.f(
            j_2.a_2.b(key).f("SHA-256").i()
        )
        return if (editor == null) null else Editor(editor)
    }

    /**
     * Slot 0 is the source and slot 1 the sink, and Snapshot reads the same two slots. abort
     * passes false to entry.a.
     */
    class Editor(val entry: CacheCore.EntryEditor) {

        fun abort() {
            entry.a(false)
        }

        fun commit(): Snapshot? {
            // Commits and reads the entry back while holding the cache lock.
            val snapshot = entry.commitAndGet()
            return if (snapshot == null) null else Snapshot(snapshot)
        }

        fun newSink(): y {
            return entry.b(1)
        }

        fun newSource(): y {
            return entry.b(0)
        }
    }

    class Snapshot(val entry: CacheCore.Entry) : CacheSnapshot {
        override fun close() {
            entry.close()
        }

        override fun getCleanSource1(): y {
            // A closed snapshot throws IllegalStateException through error.
            if (!entry.c) {
                return entry.b.c.get(1)
            } else {
                error("snapshot is closed")
            }
        }

        override fun getCleanSource0(): y {
            if (!entry.c) {
                return entry.b.c.get(0)
            } else {
                error("snapshot is closed")
            }
        }

        override fun edit(): Editor? {
            // Closes this snapshot and opens an editor while holding the cache lock.
            val editor = entry.closeAndEdit()
            return if (editor == null) null else Editor(editor)
        }
    }
}
