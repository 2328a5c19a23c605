package app.listener

import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse

/**
 * Told when a Vorlage row of a list is tapped.
 */
interface VorlageClickListener {
    fun onVorlageClicked(vorlage: VorlageResponse)
}
