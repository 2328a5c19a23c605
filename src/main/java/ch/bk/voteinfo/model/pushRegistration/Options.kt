/*
 * Push-registration switches, one per notification kind: Vorlagen ready, new video, vote reminder,
 * first and final results.
 */
package ch.bk.voteinfo.model.pushRegistration

data class Options(
    private val vorlagenReady: Boolean,
    private val newVideo: Boolean,
    private val voteReminder: Boolean,
    private val firstResults: Boolean,
    private val finalResults: Boolean
)
