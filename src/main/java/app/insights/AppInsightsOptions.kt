package app.insights

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class AppInsightsOptions() {
    val appId: String = "YOUR_APP_ID"
    val baseUrl: String = ch.bk.voteinfo.Backend.url()

    val appVersion: String = "2.3.0"
    val buildNumber: Int = 0

    /**
     * [activeUserTimePeriod] is used to calculate the maximum of days to backdate events for.
     * Setting this to 30 means that events will always be backdated for at most 30 days
     */
    val activeUserTimePeriod: Int = 30

    // Validate the base url
    init {
        if (baseUrl.toHttpUrlOrNull() == null) {
            throw IllegalArgumentException("Base URL is not a valid HTTP URL")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInsightsOptions) return false
        if (appId != other.appId) return false
        if (baseUrl != other.baseUrl) return false
        if (appVersion != other.appVersion) return false
        if (buildNumber != other.buildNumber) return false
        return activeUserTimePeriod == other.activeUserTimePeriod
    }

    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + baseUrl.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + buildNumber
        result = 31 * result + activeUserTimePeriod
        return result
    }

    override fun toString(): String =
        "AppInsightsOptions(appId=$appId, baseUrl=$baseUrl, appVersion=$appVersion, buildNumber=$buildNumber, activeUserTimePeriod=$activeUserTimePeriod)"
}
