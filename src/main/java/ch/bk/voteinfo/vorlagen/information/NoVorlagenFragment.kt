/*
 * Fills one fixed layout from fragment arguments. The geo level number and level choose what is
 * shown: national and cantonal levels get a canton icon and the area name, while Bezirk and
 * Gemeinde levels hide the icon and take the title from the Gemeinde repository. The showToolbar
 * argument shows or hides the toolbar. Both repositories are fetched in onCreate so they are ready
 * before onViewCreated reads them.
 */
package ch.bk.voteinfo.vorlagen.information

import repository.CantonRepository
import repository.GemeindeRepository

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import app.canton.map.ClickHandler
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.ubique.libs.app.Fragment

class NoVorlagenFragment : Fragment(R.layout.fragment_no_vorlagen) {

    /**
     * Area number from the arguments; on the cantonal and national path it also names the
     * drawable, so 5 looks up "ic_canton_5".
     */
    private var geoLevelNummer: Int = 0
    /**
     * Only 0 to 3 map to a GeoLevelType; any other value, including the default -1 for a missing
     * argument, makes onViewCreated throw.
     */
    private var geoLevelLevel = 0
    private lateinit var cantonRepository: CantonRepository
    private lateinit var gemeindeRepository: GemeindeRepository

    /**
     * Any value set before onViewCreated is replaced by the showToolbar argument, which defaults
     * to true.
     */
    var showToolbar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cache it up front for use in onViewCreated
        cantonRepository = CantonRepository.getInstance(requireContext().assets)
        gemeindeRepository = GemeindeRepository.getInstance(requireContext())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read as Number and then converted with toInt, so any numeric argument type works; a
        // missing argument becomes -1.
        geoLevelNummer = getArgument<Number>("geoLevelNummer", -1).toInt()
        geoLevelLevel = getArgument<Number>("geoLevelLevel", -1).toInt()
        showToolbar = getArgument("showToolbar", true)
        val geoLevelType: GeoLevelType = when (geoLevelLevel) {
            0-> GeoLevelType.NATIONAL
            1-> GeoLevelType.KANTONAL
            2-> GeoLevelType.BEZIRK
            3-> GeoLevelType.GEMEINDE
            else -> throw IllegalArgumentException("no geo level defined ")
        }

        val icon = findViewById<ImageView>(R.id.image)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        if (showToolbar){
            toolbar.visibility = View.VISIBLE
        }else {
            toolbar.visibility = View.GONE
        }


        // The national level takes this path too, and the canton repository is queried with that
        // same number.
        if(geoLevelType == GeoLevelType.KANTONAL ||geoLevelType == GeoLevelType.NATIONAL ){
            val canton = cantonRepository.getAreaInformation(geoLevelNummer)
            val resourceId = resources.getIdentifier("ic_canton_$geoLevelNummer", "drawable", requireContext().packageName)
            icon.setImageResource(resourceId)
            toolbar.title = canton.getAreaName(context)
        }else {
            icon.visibility = View.GONE
            val message = findViewById<TextView>(R.id.message)
            // The icon is gone, so the top margin is cleared to move the message up; the params
            // are assigned back so the view picks up the change.
            val messageParam = message.layoutParams as ConstraintLayout.LayoutParams
            messageParam.topMargin = 0
            message.layoutParams = messageParam
            // The title becomes null when no Gemeinde has this number.
            toolbar.title = gemeindeRepository.source.gemeinde(geoLevelNummer)?.name
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener(ClickHandler(9, this))
    }

}
