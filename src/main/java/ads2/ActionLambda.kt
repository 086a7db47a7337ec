/*
 * Runs one of several unrelated small actions, picked by caseIndex, and casts the captured target
 * to whatever type that case needs. invoke returns a value for most cases. Cases 0 and 4 go
 * through runAction instead, which works by side effect and returns Unit. A target of the wrong
 * type for its index throws ClassCastException.
 */
package ads2

import app.ads.error.ErrorCode
import params.JsonParam
import source.CacheDataSourceFactory
import transform.Transformer

// Several small lambdas share this class; caseIndex selects which one runs.
internal class ActionLambda(private val target: Any, private val caseIndex: Int) :
    () -> Any? {
    /**
     * Case 5, and any index below 0 or above 9, falls to the final branch that builds a
     * CacheDataSourceFactory.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> runAction()
            1 -> (target as ConsentHolder).consentManager.value
            2 -> AdApiCallbackSender(
                uiPoster = ((target as JsonParam).value as AppServices).getConfig()
            )
            3 -> (((target as AppConfig).registry as ServiceRegistry).container.resolve() as ComponentProvider).get()
            4 -> runAction()
            // Returns null when the preferences hold no value for this key.
            6 -> (target as ConsentHolder).gppPrefs.value.preferences.getString("IABGPP_GppSID", null)
            7 -> (target as ComponentProvider).create()
            // Reading both lazy values here creates them, if needed, before the tracker is built.
            8 -> (target as SessionHolder).let { holder ->
                val omManager = holder.omManager.value
                val sessionFactory = holder.adSessionFactory.value
                OmImpressionTracker(omManager, sessionFactory)
            }
            9 -> (target as CacheHolder).setFactory.invoke()
            else -> CacheDataSourceFactory((target as TrackingListener).cacheDataSourceFactory, Transformer())
        }
    }

    fun runAction() {
        when (caseIndex) {
            0 -> {
                val state = target as AdViewState
                // Only acts while the page is still not loaded. It posts a timeout event with an
                // empty url, then reports a page-load timeout to the renderer's ad view.
                if (!state.loaded) {
                    logDebug("Webview seems to be taking more time loading the html content, so closing the view.", null)
                    val placementId = state.placementId
                    val requestId = state.requestId
                    state.post(
                        InvalidUrlEvent(
                            message = AdFormat2.TIMEOUT_EVENT,
                            url = "",
                            placementId = placementId,
                            requestId = requestId,
                            sessionId = state.sessionId
                        )
                    )
                    val renderer = state.renderer.value as AdUnitRenderer
                    // The ?. call skips the error report when the renderer has no ad view.
                    renderer.adView?.onError(ErrorCode.WEB_VIEW_PAGE_LOAD_TIMEOUT)
                }
            }
            4 -> {
                val containerView = target as ContainerView
                // Release runs before the child views are removed.
                containerView.release()
                containerView.removeAllViews()
            }
            else -> {
                // invoke sends only indices 0 and 4 here, so this branch runs only when runAction
                // is called directly with some other index.
                logError("Cannot display on host because view was not created!", null)
                val viewHost = target as ViewHost
                viewHost.onViewError(ErrorCode.ERROR_CREATING_VIEW)
            }
        }
    }
}
