package ch.bk.voteinfo

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Marks the onboarding as done, as after a first start (the home tab sends a first-time user to the onboarding). */
fun onboardingDone() {
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("prefOnbaording", Context.MODE_PRIVATE)
        .edit().putBoolean("prefKeyOnbaordingDone", true).commit()
}

/**
 * A returning user without favourites and without a canton chosen for the elections yet (the favourite storages live
 * as long as the process, so other tests' favourites would otherwise stay).
 */
fun noFavourites() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    KantonFavoritenStorage.get(context).preferences.edit().clear().commit()
    GemeindeFavoritenStorage.get(context).saveFavoriteIds(arrayListOf())
}

/** Runs the main looper until [cond] holds (replies arrive on OkHttp threads, then post to the main thread). */
fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** The texts of all visible TextViews under [v]. */
fun visibleTexts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (!v.isShown) return out
    if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
    if (v is ViewGroup) for (i in 0 until v.childCount) visibleTexts(v.getChildAt(i), out)
    return out
}

fun screenshot(activity: Activity, file: File): File {
    val root = activity.window.decorView
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    file.absoluteFile.parentFile.mkdirs()
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** The view tree: class, #id, text, bounds, visibility. */
fun dumpViews(v: View, indent: String = "", out: StringBuilder = StringBuilder()): StringBuilder {
    val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
    out.append(indent).append(v.javaClass.simpleName)
    if (id != null) out.append(" #").append(id)
    if (v is TextView) out.append(" \"").append(v.text).append('"')
    out.append(" [").append(v.left).append(',').append(v.top).append("][").append(v.width).append('x').append(v.height).append(']')
    if (v.visibility != View.VISIBLE) out.append(" visibility=").append(v.visibility)
    out.append('\n')
    if (v is ViewGroup) for (i in 0 until v.childCount) dumpViews(v.getChildAt(i), "$indent  ", out)
    return out
}
