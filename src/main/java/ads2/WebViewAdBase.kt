/*
 * Abstract WebView ad base that forwards its arguments to BaseWebViewAd, except
 * nativeBridgeCommand, which it wraps in a new NativeBridgeClient with a fresh CorsErrorHandler.
 */
package ads2

import android.content.Context
import webview.CorsErrorHandler

abstract class WebViewAdBase(context: Context, html: String, callback: TimeoutScheduler, impressionCallback: AdMarker,
                             adHtml: String?, nativeBridgeCommand: NativeBridgeCommand, eventTracker: EventTracker, cbWebViewFactory: Function1<*, *>
) : BaseWebViewAd(context, html, callback, impressionCallback, adHtml, eventTracker, cbWebViewFactory,
        NativeBridgeClient(0, nativeBridgeCommand, CorsErrorHandler(23))
    )
