/*
 * Uploads stored event batches to a server as a background WorkManager job. Construction needs the
 * SDK instance and a base URL in the input data. doWork either sends every stored batch or first
 * builds one batch from the current events. A batch is deleted from storage only after its upload
 * succeeds. Any failure is saved as a short error code and a timestamp in the preferences.
 */
package ch.ubique.android.appinsights.worker

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ch.ubique.android.appinsights.models.EventBatch
import retrofit2.HttpException
import app.insights.network.EventRepository
import sdk.appInsightsInstance
import server.ServerResponseException
import storage.EventStorage
import storage.AppInsightsPrefs as StatusStore
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class EventBatchUploadWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    private val statusStore: StatusStore = StatusStore(context)
    private val batchRepository = EventStorage.getInstance(context)
    private val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    private val uploadClient: EventRepository

    init {
        // Construction fails if the SDK is not set up yet or the base URL is missing. For example,
        // appId "x", version "1.2" and build 7 give the client name "Android/x-1.2-7".
        val appInsights = appInsightsInstance ?: throw IllegalArgumentException("AppInsights SDK not initialized")
        val options = appInsights.options
        val clientName = "Android/" + options.appId + "-" + options.appVersion + "-" + options.buildNumber
        uploadClient = EventRepository(
            requireNotNull(inputData.keyValueMap[ARG_BASE_URL] as? String),
            clientName
        )
    }

    companion object {
        const val ARG_APP_ID = "ARG_APP_ID"
        const val ARG_PENDING_BATCHES = "ARG_PENDING_BATCHES"
        const val ARG_BASE_URL = "ARG_BASE_URL"
    }

    override suspend fun doWork(): Result {
        try {
            val appId = inputData.keyValueMap[ARG_APP_ID] as? String ?: return Result.failure()
            // A missing or non-Boolean flag counts as false, so the worker builds a new batch from
            // the current events.
            val pendingBatches = inputData.keyValueMap[ARG_PENDING_BATCHES] as? Boolean ?: false
            if (pendingBatches) {
                // toMap takes a snapshot, so removing batches while they are sent does not change
                // the map being iterated.
                val nonEmptyBatches = batchRepository.batches.toMap()
                // sendBatch catches its own failures, so one failing batch does not stop the rest,
                // and doWork still returns success.
                nonEmptyBatches.forEach { (batchId, batch) -> sendBatch(batchId, batch) }
            } else {
                val pendingBatch = batchRepository.createBatchFromCurrentEvents(appId)
                // Null means there were no current events to send.
                if (pendingBatch != null) {
                    sendBatch(pendingBatch.first, pendingBatch.second)
                }
            }
            return Result.success()
        } catch (e: Exception) {
            recordFailure(e)
            return Result.failure()
        }
    }

    private suspend fun sendBatch(batchId: String, batch: EventBatch) {
        try {
            uploadClient.sendBatch(batch)
            // The batch is removed only if the upload returned without throwing, so a failed batch
            // stays stored for a later pending run.
            batchRepository.removePendingBatch(batchId)
            if (debuggable) {
                batch.toString()
            }
        } catch (e: Exception) {
            recordFailure(e)
        }
    }

    /**
     * Network exceptions map to "[NE]" codes (HTTP 503 gives "[NE] HTTP-503"). All others map to
     * "[GE]" plus the class name, such as "[GE] IllegalStateException".
     */
    private fun recordFailure(e: Exception) {
        statusStore.putLastErrorCode(
            when (e) {
                is HttpException -> "[NE] HTTP-${e.code()}"
                is UnknownHostException -> "[NE] DNS"
                is SocketTimeoutException -> "[NE] SOCKTOUT"
                is ConnectException -> "[NE] CONNEXC"
                is ServerResponseException -> "[NE] SR-${e.code}"
                else -> "[GE] ${e.javaClass.simpleName}"
            }
        )
        statusStore.lastErrorTime = System.currentTimeMillis()
    }
}
