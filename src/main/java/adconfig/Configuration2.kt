/*
 * Holds test device ids plus fixed defaults for the bundled ads file name and analytics keys.
 */
package adconfig

data class Configuration2(
    val testDeviceIds: List<String>
) {
    /**
     * debug is declared in the body, so the generated equals and copy ignore it, as they do the
     * fixed strings.
     */
    var debug: Boolean = false
    val defaultAds: String = "app_config.JSON"
    val appsflyerKey: String = "YOUR_APPSFLYER_DEV_KEY"
    val appmetricaNetwork: String = "YOUR_APPMETRICA_API_KEY"

    // Only testDeviceIds varies; the fixed values still take part in the hash
    override fun hashCode(): Int {
        // Each later part is folded in as result * 31 + part, so the order of the parts changes
        // the result.
        var result = defaultAds.hashCode()
        result = result * 31 + false.hashCode()
        result = result * 31 + testDeviceIds.hashCode()
        result = result * 31 + appsflyerKey.hashCode()
        return result * 31 + appmetricaNetwork.hashCode()
    }

    override fun toString(): String =
        "Configuration(defaultAds=$defaultAds, isDebug=false, testDeviceIds=$testDeviceIds" +
            ", appsflyerKey=$appsflyerKey, appmetricaNetwork=$appmetricaNetwork)"
}
