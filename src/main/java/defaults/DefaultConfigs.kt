package defaults

/**
 * The in-app defaults of the remote config keys that RemoteConfigHelper reads.
 */
object DefaultConfigs {
    /**
     * Numeric defaults are written as Long (20L, 3L), not Int; a key not listed here has no in-app
     * default.
     */
    val defaults: Map<String, Any> = mapOf(
        "Home_Paywall_Enabled" to false,
        "DelayAfterOpenAd" to 20L,
        "inter_clicks_count" to 3L,
        "EnableOpenAdsOnResume" to true,
        "ShowFreeTrial" to true,
        "AKS_CONFIGS_LIVE" to "{\"version\":\"1\",\"config\":{}}"
    )
}
