/*
 * Applies a reported close-button size to the close image inside the fragment's native ad view.
 */
package app.ads2

import android.util.Log
import android.view.View
import androidx.core.view.updateLayoutParams
import app.ads.listener.SizeListener
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.R

internal class SizeReadyListener(
  private val owner: FullscreenNativeFragment,
) : SizeListener {

  override fun applyCloseSize(
    width:  Int,
    height: Int,
  ) {
    val intArray = IntArray(2)
    val d = owner.resources.displayMetrics.density
    // The dp values are only logged: at density 2.0, width 300 logs 150, while the layout gets the
    // raw 300 pixels. A null binding throws here.
    intArray[0] = Math.round((width / d).toFloat())
    intArray[1] = Math.round((height / d).toFloat())
    Log.d("LOGTAG::", "onSizeReady FSN: width : " + intArray[0] + ", height: " + intArray[1])
    (owner.binding!!.nativeAd as NativeAdView)
      .findViewById<View>(R.id.imageClose)
      ?.updateLayoutParams { this.width = width; this.height = height }
  }
}
