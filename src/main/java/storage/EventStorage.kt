/*
 * Keeps analytics events in memory and mirrors them to JSON files in the cache directory: a list
 * of pending events and a map of batches keyed by a random id. Events are appended first, then
 * moved as a whole into a new batch, which stays stored until the caller removes it by id. init()
 * must run first, to create the directory and load earlier files. Each collection has its own
 * mutex, and batch creation takes the events lock and then the batches lock inside it.
 */
package storage

import ch.ubique.android.appinsights.models.Event
import ch.ubique.android.appinsights.models.EventBatch
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.UUID

class EventStorage(cacheDir: File) {

    private val storageDir = File(cacheDir, "app-insights")
    private val eventsFile = File(storageDir, "events.json")
    private val eventsMutex = Mutex()
    private val batchesFile = File(storageDir, "batches.json")
    private val batchesMutex = Mutex()

    private val eventsAdapter: JsonAdapter<List<Event>>
    private val batchesAdapter: JsonAdapter<Map<String, EventBatch>>

    private val events: MutableList<Event> = mutableListOf()
    /**
     * Keys are the UUID strings made in createBatchFromCurrentEvents; the same map is written
     * whole to the batches file.
     */
    internal val batches: MutableMap<String, EventBatch> = mutableMapOf()

    init {
        val moshi = Moshi.Builder()
            .build()

        eventsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java))
        batchesAdapter = moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                EventBatch::class.java
            )
        )
    }

    companion object {

        @Volatile
        private var instance: EventStorage? = null

        /**
         * Double-checked locking with the volatile field, so only the first caller's cacheDir is
         * used and later contexts are ignored.
         */
        fun getInstance(context: Context): EventStorage =
            instance ?: synchronized(this) {
                instance ?: EventStorage(context.cacheDir).also {
                    instance = it
                }
            }
    }

    /**
     * Loading appends to the in-memory collections rather than replacing them.
     */
    suspend fun init() {
        withContext(Dispatchers.IO) {
            // writeText does not create parent folders, so the directory must exist before any
            // write.
            storageDir.mkdirs()

            loadEvents()
            loadBatches()
        }
    }

    suspend fun addEvent(event: Event) {
        eventsMutex.withLock {
            events.add(event)
            // The whole list is rewritten to the file on every change, so the file always matches
            // memory after the lock is released.
            writeEvents()
        }
    }

    suspend fun addEvents(newEvents: List<Event>) {
        // Returning early avoids rewriting an unchanged file.
        if (newEvents.isEmpty()) return

        eventsMutex.withLock {
            events.addAll(newEvents)
            writeEvents()
        }
    }

    suspend fun clearEvents() {
        eventsMutex.withLock {
            events.clear()
            writeEvents()
        }
    }

    suspend fun createBatchFromCurrentEvents(appId: String): Pair<String, EventBatch>? {
        return eventsMutex.withLock {
            // Without the copy, the batch would share the list that is cleared below and would end
            // up empty.
            val currentEvents = events.toList() // defensive copy
            // This return leaves the inline withLock block, which still releases the lock.
            if (currentEvents.isEmpty()) return null

            val batchId = UUID.randomUUID().toString()

            val batch = EventBatch(
                appId = appId,
                events = currentEvents
            )

            // The batch is saved before the events are cleared, so a failure in between leaves the
            // events in both files rather than in neither.
            batchesMutex.withLock {
                batches[batchId] = batch

                withContext(Dispatchers.IO) {
                    writeBatchesToFile()
                }
            }

            events.clear()
            writeEvents()

            Pair(batchId, batch)
        }
    }

    suspend fun removePendingBatch(batchId: String) {
        batchesMutex.withLock {
            batches.remove(batchId)
            withContext(Dispatchers.IO) {
                writeBatchesToFile()
            }
        }
    }

    private suspend fun writeEvents() {
        withContext(Dispatchers.IO) {
            writeEventsToFile()
        }
    }

    private fun writeEventsToFile() {
        eventsFile.writeText(eventsAdapter.toJson(events))
    }

    private fun writeBatchesToFile() {
        batchesFile.writeText(batchesAdapter.toJson(batches))
    }

    private suspend fun loadEvents() {
        withContext(Dispatchers.IO) {
            // A missing file means a first run, so there is nothing to load.
            if (!eventsFile.exists()) return@withContext

            val fileText = try {
                // Use a 8kb buffer. Same as java.io.BufferedReader
                eventsFile.bufferedReader(bufferSize = 8 * 1024).use { it.readText() }
            } catch (e: Exception) {
                // If the read fails, the list stays as it was.
                return@withContext
            }

            try {
                val eventList = eventsAdapter.fromJson(fileText)
                // fromJson returns null for a JSON null document, which is treated as no events.
                events.addAll(eventList ?: emptyList())
            } catch (e: Exception) {
                // Deserializing failed, the stored events are dropped
                return@withContext
            }
        }
    }

    private suspend fun loadBatches() {
        withContext(Dispatchers.IO) {
            if (!batchesFile.exists()) return@withContext

            val fileText = try {
                // Use a 8kb buffer. Same as java.io.BufferedReader
                batchesFile.bufferedReader(bufferSize = 8 * 1024).use { it.readText() }
            } catch (e: Exception) {
                return@withContext
            }

            try {
                val eventBatches = batchesAdapter.fromJson(fileText)
                // putAll merges by key, so an id already in memory is overwritten by the stored
                // batch.
                batches.putAll(eventBatches ?: emptyMap())
            } catch (e: Exception) {
                // Deserializing failed, the stored batches are dropped
                return@withContext
            }
        }
    }

}
