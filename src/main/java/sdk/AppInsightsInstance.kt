package sdk

import app.insights.AppInsightsImpl

/** The usage-event tracker that [app.appinsights.AppInsights.init] created; the upload worker reads its options. */
internal var appInsightsInstance: AppInsightsImpl? = null
