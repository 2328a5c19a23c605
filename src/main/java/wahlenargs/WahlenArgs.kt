package wahlenargs

import android.os.Bundle
import androidx.navigation.NavArgs
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp

/**
 * Arguments of the election screen, as the navigation actions to it put them (FavoritesToWahlenArgs,
 * WahlenNavigationArgs): the election, its type and day, the canton to show (-1 = none) and whether the results
 * tab opens first.
 */
data class WahlenArgs(
    val wahlId: Int,
    val wahlTyp: WahlTyp,
    val wahlDate: String,
    val geoLevelNumber: Int = -1,
    val showResults: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WahlenArgs = WahlenArgs(
            bundle.getInt("wahlId"),
            @Suppress("DEPRECATION") (bundle.getSerializable("wahlTyp") as WahlTyp),
            bundle.getString("wahltag") ?: "",
            bundle.getInt("geoLevelNumber", -1),
            bundle.getBoolean("openResults"),
        )
    }
}
