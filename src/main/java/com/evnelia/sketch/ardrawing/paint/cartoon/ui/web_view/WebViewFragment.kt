/*
 * Shows a web view that opens a fixed search page and, when its BrowserWebViewClient reports a URL
 * with a true flag, records that URL and hands it to the activity's gotoImprove. The recorded list
 * also decides what back does: step back in the page, or navigate home.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.web_view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import ads2.BrowserWebViewClient
import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import databinding.FragmentWebViewBinding
import extensions.addBackPressedCallback
import extensions.logEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.SearchViewModel

class WebViewFragment : BaseFragment<FragmentWebViewBinding>() {
    val viewModel: SearchViewModel by viewModel()
    /**
     * Becomes true only on the back path that navigates home instead of stepping back in the page.
     */
    var doNotShowInterAdsBack = false
    val webViewHistoryUrls = mutableListOf<String>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentWebViewBinding.bind(inflater.inflate(R.layout.fragment_web_view, container, false))

    override fun setupViews() {
        addBackPressedCallback {
            val webView = binding!!.myWebView
            // initialIndex is 0, so the second test only asks whether the list is non-empty. With
            // no recorded URL, back goes home even when the page itself could go back.
            if (webView.canGoBack() && initialIndex < webViewHistoryUrls.size) {
                webView.goBack()
            } else {
                doNotShowInterAdsBack = true
                findNavController().navigateSafe(R.id.action_webViewFragment_to_home)
            }
        }

        logEvent("web_browser_show", null)
        viewModel.query.observe(viewLifecycleOwner) { }

        val webView = binding!!.myWebView
        val webViewClient = BrowserWebViewClient()
        webViewClient.onDetected = { check: Boolean, url: String ->
            if (check && !webViewHistoryUrls.contains(url)) {
                webViewHistoryUrls.add(url)
                requireActivity().gotoImprove(url)
            }
        }
        webView.webViewClient = webViewClient

        logEvent("web_browser_click_image", null)
        webView.loadUrl("https://www.google.com/search?q=Easy line drawings")
    }

    companion object {
        const val initialIndex = 0
    }

}
