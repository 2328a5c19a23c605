/*
 * Holds the data for a push registration: device ID, push token, push type, language, canton,
 * gemeinden and vorlagen subscriptions, and Options.
 */
package ch.bk.voteinfo.model.pushRegistration

data class PushRegistrationRequest(
    private val deviceId: String,
    private val pushToken: String,
    private val pushType: String,
    private val language: String,
    private val cantons: List<GeoSubscription>,
    private val gemeinden: List<GeoSubscription>,
    private val vorlagen: List<Vorlage>,
    private val options: Options
)
