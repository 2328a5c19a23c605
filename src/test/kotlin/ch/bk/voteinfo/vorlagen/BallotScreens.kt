package ch.bk.voteinfo.vorlagen

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.Application
import ch.bk.voteinfo.Backend
import kotlinx.coroutines.runBlocking
import voteinfo.api.VorlagenServiceController
import voteinfo.api.VorlagenServiceSpec

/** The intent a ballot list builds (VorlagenActivity.IntentFactory) for ballot [id] of the stand-in's ballot list. */
fun ballotIntent(id: Int): Intent = runBlocking {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val vorlagen = VorlagenServiceController(VorlagenServiceSpec(app, Backend.url("v5/"), app.getHttpClient())).meineVorlagen(false)
    val vorlage = vorlagen.regionen.flatMap { it.abstimmtage }.flatMap { it.vorlagenGruppen }.flatMap { it.vorlagen }.first { it.vorlagenId == id }
    VorlagenActivity.IntentFactory.createIntentFromResponse(app, vorlage)
}

/** The shown TextView under [root] whose text is [text], or null. */
fun shownText(root: View, text: String): TextView? {
    if (!root.isShown) return null
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) shownText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Taps the shown [text] under [root] as a person would: the clickable view around it takes the tap. */
fun tap(root: View, text: String) {
    var view: View? = shownText(root, text) ?: error("\"$text\" is not shown")
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
}
