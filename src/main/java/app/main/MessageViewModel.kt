/*
 * Fetches the app configuration once, when the view model is created, and publishes its message
 * through message. The request runs on the IO dispatcher in viewModelScope, so it is cancelled
 * along with the view model. Read state is kept per message id in private shared preferences,
 * independent of the fetch.
 */
package app.main

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui2.ViewModelFactory
import ch.bk.voteinfo.Backend
import ch.bk.voteinfo.model.data.Config
import ch.bk.voteinfo.model.data.Message
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads the app configuration and offers its message; remembers which messages the user has read.
 */
class MessageViewModel(private val appVersion: String, private val versionCode: Int) : ViewModel() {

    class Factory(services: ActivityServices, application: Application) : ViewModelFactory<MessageViewModel>() {
        val appVersion = services.appVersion
        val versionCode = services.versionCode
    }

    private val mutableMessage = MutableLiveData<Message?>()
    val message: LiveData<Message?> = mutableMessage

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The query is appended to what Backend.url returns. For example, version 4.2 with
            // code 42 adds ?appversion=4.2&versioncode=42.
            val url = Backend.url("v5/config.json") + "?appversion=$appVersion&versioncode=$versionCode"
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) {
                        val config = Moshi.Builder().build().adapter(Config::class.java).fromJson(response.body!!.source())
                        // postValue is needed because this runs off the main thread. An
                        // unsuccessful response posts nothing, and a config without a message
                        // posts null.
                        mutableMessage.postValue(config?.message)
                    }
                }
            } catch (e: Exception) {
                // no message without a configuration
            }
        }
    }

    /**
     * The id is used as the preference key, so a message that was never marked reads as unread.
     */
    fun isRead(context: Context, id: Int): Boolean =
        prefs(context).getBoolean(id.toString(), false)

    fun markAsRead(context: Context, id: Int) {
        prefs(context).edit().putBoolean(id.toString(), true).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("readMessages", Context.MODE_PRIVATE)
}
