/*
 * Result of one ad load: an ad unit or an error (both default null), plus two Long counters
 * defaulting to zero.
 */
package ads2

import app.ads.error.AdRequestException

data class LoadResult(
    val appRequest: AdConfig,
    val adUnit: AdUnit? = null,
    val error: AdRequestException? = null,
    val requestResponseCodeNs: Long = 0,
    val readDataNs: Long = 0
)
