package majorzwahlgebiet

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of a majority-election area's result page: the area's number. */
class GeoLevelArgs(val geoLevelNummer: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GeoLevelArgs = GeoLevelArgs(bundle.getInt("geoLevelNummer"))
    }
}
