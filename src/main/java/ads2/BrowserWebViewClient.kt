package ads2

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The in-app browser's client: reports each page it finishes loading to onDetected, with true
 * when the page is a picture (a data:image URL or a path ending in an image extension).
 */
class BrowserWebViewClient : WebViewClient() {
    var onDetected: (Boolean, String) -> Unit = { _, _ -> }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val extension = Uri.parse(url).path.orEmpty().substringAfterLast('.', "").lowercase()
        onDetected(url.startsWith("data:image/") || extension in PICTURE_EXTENSIONS, url)
    }

    private companion object {
        val PICTURE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp")
    }
}
