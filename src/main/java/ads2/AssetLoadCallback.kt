/*
 * Turns a boolean asset-download outcome into a LoadResult for the waiting callback. On success it
 * passes the parsed ad unit through. On failure it records a tracking error and reports an
 * invalid-response exception.
 */
package ads2

import app.ads.error.AdRequestException
import app.ads.error.RequestErrorType

class AssetLoadCallback(
    @JvmField val owner: AdUnitOwner,
    @JvmField val callback: LoadCallback,
    @JvmField val loaderParams: LoaderParams,
    @JvmField val openRtbAdUnit: AdUnit
) : BooleanCallback {

    override fun onResult(success: Boolean) {
        if (success) {
            callback(
                LoadResult(
                    request = loaderParams.request,
                    parsedData = openRtbAdUnit,
                    error = null
                )
            )
            // Returning here keeps the success path from also tracking an error and calling the
            // callback a second time.
            return
        }

        // A null request location is tracked as an empty string.
        owner.trackError(
            AssetType.ASSET_DOWNLOAD_ERROR,
            loaderParams.request.name,
            loaderParams.request.location ?: "",
            "ASSETS_DOWNLOAD_FAILURE"
        )

        callback(
            LoadResult(
                request = loaderParams.request,
                error = AdRequestException(
                    RequestErrorType.INVALID_RESPONSE,
                    "Error parsing response"
                )
            )
        )
    }
}
