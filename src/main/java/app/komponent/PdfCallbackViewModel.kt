/*
 * Keeps a Runnable in LiveData inside an AndroidViewModel.
 */
package app.komponent

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class PdfCallbackViewModel(application: Application) : AndroidViewModel(application) {
    val callback = MutableLiveData<Runnable>()
}
