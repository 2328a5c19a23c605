package repository

import android.content.Context
import app.ui2.AssetLoader
import ch.bk.voteinfo.shared.gemeinden.Gemeinde
import ch.bk.voteinfo.shared.gemeinden.MetadataDatabase
import java.io.File

/**
 * The Gemeinden of the database the app ships (assets/gemeinden.csv), copied to a file that the native
 * MetadataDatabase opens.
 */
class GemeindeRepository(context: Context) {
    companion object {
        private const val DATABASE = "gemeinden.csv"
        private val holder = AssetLoader<GemeindeRepository, Context>(::GemeindeRepository)
        fun getInstance(context: Context) = holder.get(context)
    }

    val source: MetadataDatabase

    init {
        val file = File(context.filesDir, DATABASE)
        context.assets.open(DATABASE).use { input -> file.outputStream().use { input.copyTo(it) } }
        // The shipped file is plain text and needs no access token.
        source = MetadataDatabase.databaseWithPath(file.path, "")
    }

    /** The Gemeinden with these BFS numbers, in their order; unknown numbers are left out. */
    fun gemeindenByIds(ids: ArrayList<Int>): ArrayList<Gemeinde> = source.gemeinden(ids)
}
