package app.appinsights

import android.content.Context
import app.insights.AppInsightsImpl
import app.insights.AppInsightsOptions
import sdk.appInsightsInstance

/** Entry of the usage events: the app starts them once, at its start. */
object AppInsights {
    fun init(context: Context, options: AppInsightsOptions) {
        if (appInsightsInstance == null) appInsightsInstance = AppInsightsImpl(context.applicationContext, options)
    }
}
