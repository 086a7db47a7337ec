/*
 * Mutable blur settings; sampling 0 lets BlurTransformation pick a downsample factor.
 */
package app.ads2

import android.content.Context

class BlurConfig(context: Context) {
    val context: Context = context
    var radius: Float = 5f
    var sampling: Int = 0
}
