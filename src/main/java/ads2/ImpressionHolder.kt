/*
 * Pairs an optional ad view with an optional error code.
 */
package ads2

import app.ads.error.ErrorCode

internal data class ImpressionHolder(
  val impression: AdView2?,
  val error: ErrorCode?
)
