/*
 * Binds an already inflated web view screen: bind takes the view, finds the WebView beneath it and
 * keeps both. It never inflates.
 */
package databinding

import android.view.View
import android.webkit.WebView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R

/** View binding of fragment_web_view: the browser's WebView. */
class FragmentWebViewBinding(private val rootView: View, val myWebView: WebView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Throws NullPointerException naming the id when myWebView is not among the view's
         * descendants. Pass the screen root, not the WebView itself.
         */
        @JvmStatic
        fun bind(view: View): FragmentWebViewBinding = FragmentWebViewBinding(
            view, ViewBindings.findChildViewById(view, R.id.myWebView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.myWebView))
        )
    }
}
