/*
 * Forwards video playback events to an Open Measurement ad session and owns that session's
 * lifetime. startAndLoadSession must run first: it closes any earlier tracker and builds a new
 * session bundle through the AdSessionFactory. It stores the bundle in sessionTracker as an
 * OmSessionTracker, then starts the session and signals load when OM is enabled. Each on...
 * callback reads sessionTracker, returns with a debug log when it is null, and catches and logs
 * any exception so the caller never sees a failure. release tears down the view observer's job and
 * pre-draw listener but leaves sessionTracker untouched.
 */
package ads2

import android.view.ViewTreeObserver
import measurement.VastProperties
import org.json.JSONObject

class OmImpressionTracker(
    val openMeasurementManager: OpenMeasurementManager,
    val openMeasurementSessionBuilder: AdSessionFactory,
) {
    /**
     * Replaced on each startAndLoadSession; stays null if building the session failed, which turns
     * every callback into a logged no-op.
     */
    var sessionTracker: OmSessionTracker? = null
    /**
     * Read here only by release, which detaches it and sets it back to null.
     */
    var viewObserver: ViewObserver? = null

    fun onVolumeChanged(volume: Float) {
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("onImpressionNotifyVolumeChanged missing om tracker")
            return
        }
        try {
            tracker.logAndGetMediaEvents("signalMediaVolumeChange volume: $volume")?.volumeChange(volume)
        } catch (e: Exception) {logError("Error", e)
        }
    }

    fun onVideoStarted(duration: Float, volume: Float) {
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("onImpressionNotifyVideoStarted missing om tracker")
            return
        }
        // Reset progression events
        tracker.firstQuartileSent = false
        tracker.midpointSent = false
        tracker.thirdQuartileSent = false

        try {
            // If logAndGetMediaEvents returns null nothing is sent, but the quartile flags above
            // have already been reset, so each quartile can be reported again after this start.
            tracker.logAndGetMediaEvents("signalMediaStart duration: $duration and volume $volume")?.start(duration, volume)
        } catch (e: Exception) {logError("Error", e)
        }
    }

    fun onStateChanged(state: PlayerState) {
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("onImpressionNotifyStateChanged missing om tracker")
            return
        }
        try {
            tracker.logAndGetMediaEvents("signalMediaStateChange state: ${state.name}")?.let {
                val session = it.session
                // checkStarted runs before the send; if it throws, the catch logs it and no
                // "playerStateChange" event, whose payload carries the state under "state", goes
                // out.
                OmPreconditions.checkStarted(session)
                val stateJson = JSONObject()
                OmJsonUtil.put(stateJson, "state", state)
                session.adEvents.send("playerStateChange", stateJson)
            }
        } catch (e: Exception) {logError("Error", e)
        }
    }

    fun onVideoProgress(quartile: PlaybackPosition) {
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("onImpressionNotifyVideoProgress missing om tracker")
            return
        }
        // Only the three quartile positions are reported; any other PlaybackPosition is ignored.
        when (quartile) {
            PlaybackPosition.FIRST_QUARTILE -> try {  // trigger only once
                if (!tracker.firstQuartileSent) {
                    logDebug("Signal media first quartile")
                    tracker.logAndGetMediaEvents("signalMediaFirstQuartile")?.let {
                        val session = it.session
                        OmPreconditions.checkStarted(session)
                        session.adEvents.send("firstQuartile", null)
                    }
                    // The flag is set even when logAndGetMediaEvents returns null, so that
                    // quartile is not retried; only an exception thrown before this line leaves it
                    // false for a later call to try again.
                    tracker.firstQuartileSent = true
                }
            } catch (e: Exception) {logError("Error", e)
            }
            PlaybackPosition.MIDPOINT -> try {  // trigger only once
                if (!tracker.midpointSent) {
                    logDebug("Signal media midpoint")
                    tracker.logAndGetMediaEvents("signalMediaMidpoint")?.let {
                        val session = it.session
                        OmPreconditions.checkStarted(session)
                        session.adEvents.send("midpoint", null)
                    }
                    tracker.midpointSent = true
                }
            } catch (e: Exception) {logError("Error", e)
            }
            PlaybackPosition.THIRD_QUARTILE -> try {  // trigger only once
                if (!tracker.thirdQuartileSent) {
                    logDebug("Signal media third quartile")
                    tracker.logAndGetMediaEvents("signalMediaThirdQuartile")?.let {
                        val session = it.session
                        OmPreconditions.checkStarted(session)
                        session.adEvents.send("thirdQuartile", null)
                    }
                    tracker.thirdQuartileSent = true
                }
            } catch (e: Exception) {logError("Error", e)
            }
            else -> {}
        }
    }

    fun onBufferChanged(isBuffering: Boolean) {
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("onImpressionNotifyVideoBuffer missing om tracker")
            return
        }

        // Buffer start reuses loadedOrBufferStart, the same call startAndLoadSession makes to
        // signal load when there is no positive skip offset.
        if (isBuffering) {
            try {
                tracker.logAndGetMediaEvents("signalMediaBufferStart")?.loadedOrBufferStart()
            } catch (e: Exception) {logError("Error", e)
            }
        } else {
            try {
                tracker.logAndGetMediaEvents("signalMediaBufferFinish")?.bufferFinish()
            } catch (e: Exception) {logError("Error", e)
            }
        }
    }

    fun onVideoComplete() {
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("onImpressionNotifyVideoComplete missing om tracker")
            return
        }
        try {
            tracker.logAndGetMediaEvents("signalMediaComplete")?.let {
                val session = it.session
                OmPreconditions.checkStarted(session)
                session.adEvents.send("complete", null)
            }

            // Like the quartile flags, completeSent is set whenever no exception was thrown, even
            // if no event went out.
            tracker.completeSent = true
        } catch (e: Exception) {logError("Error", e)
        }
    }

    fun onVideoResumed() {
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("onImpressionNotifyVideoResumed missing om tracker")
            return
        }
        try {
            tracker.logAndGetMediaEvents("signalMediaResume")?.let {
                val session = it.session
                OmPreconditions.checkStarted(session)
                session.adEvents.send("resume", null)
            }
        } catch (e: Exception) {logError("Error", e)
        }
    }

    fun startAndLoadSession(
        mediaType: MediaType,
        webView: AdWebView,
        skipOffset: Int?,
        verificationScriptResourcesList: List<VerificationScriptResource>
    ) {
        // Clearing manager state and closing the previous tracker first keeps one session per
        // tracker; if the new build fails, sessionTracker stays null instead of pointing at the
        // closed one.
        openMeasurementManager.reset()
        sessionTracker?.close() //end previous event
        sessionTracker = null

        // A missing config or verification block counts as verification disabled with no scripts.
        val partner = OpenMeasurementManager.partner()
        val customContextData = openMeasurementManager.customReferenceData
        val isScriptVerificationEnabled = openMeasurementManager.config.get()?.verification?.enabled ?: false
        val verificationScriptResources = openMeasurementManager.config.get()?.verification?.scripts ?: emptyList()
        // create
        val omSessionDatas : OmSessionBundle? = try {
            val adSessionConfiguration = openMeasurementSessionBuilder.buildVideoConfig(mediaType)
            val adSessionContext =
                openMeasurementSessionBuilder.buildContext(
                    mediaType,
                    partner,
                    webView,
                    customContextData,
                    verificationScriptResourcesList,
                    verificationScriptResources,
                    isScriptVerificationEnabled
                )
            // Any throw from here to the bundle, including these checks, is caught below and
            // yields a null bundle.
            if (!OmAdSession.sdkState.isActive) {
                throw IllegalStateException("Method called before OM SDK activation")
            }
            OmPreconditions.checkNotNull(adSessionConfiguration, "AdSessionConfiguration is null")
            OmPreconditions.checkNotNull(adSessionContext, "AdSessionContext is null")
            // Creating an MediaEvent instance before calling the start() API on the AdSession
            val adSession = OmAdSessionImpl(adSessionConfiguration, adSessionContext)
            adSession.attach(webView)

            // A freshly built session should have no registered events yet; if it has some, the
            // throw aborts creation.
            if (adSession.adEvents.registeredAdEvents != null) {
                throw IllegalStateException("AdEvents already exists for AdSession")
            }
            OmPreconditions.checkNotFinished(adSession)
            // These OmEvents are registered on the session before start is called. The separate
            // events built by createMediaEvents for the media type are kept beside them in the
            // bundle.
            val mediaEvents = OmEvents(adSession, 1)
            adSession.adEvents.registeredAdEvents = mediaEvents
            val adEvents = openMeasurementSessionBuilder.createMediaEvents(mediaType, adSession)
            OmSessionBundle().also {
                it.session = adSession
                it.mediaEvents = mediaEvents
                it.builtMediaEvents = adEvents
            }
        } catch (e: Exception) {logError("OMSDK create session exception", e)
            null
        }

        // The tracker receives the manager's isEnabled value as it is now, and the start and load
        // steps below check the tracker's copy.
        if (omSessionDatas != null) {
            val isOmEnabled = openMeasurementManager.isEnabled
            sessionTracker = OmSessionTracker(omSessionDatas, isOmEnabled)
        }
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("startAndLoadSession missing tracker")
            return
        }
        val sessionBundle = tracker.session
    
            // Start and load are guarded separately, so a start failure is logged and load is
            // still attempted.
            val enabled = tracker.enabled

            //start
                        if (!enabled) {
                logError("OMSDK start session OM is disabled by the cb config!")
            } else {
                try {
                    val session = sessionBundle.session
                    if (session != null) {
                        session.start()
                        logDebug("Omid session started successfully! Version: 1.5.3-Examplecorp")
                    } else {
                        logDebug("Omid start session is null!")
                    }
                } catch (e: Exception) {
                    logError("Error", e)
                }
            }

            // Load
                        if (!enabled) {
                logError("OMSDK signal load OM is disabled by the cb config!")
            } else {
                try {
                    val mediaEvents = sessionBundle.mediaEvents
                    if (mediaEvents != null) {
                        // A positive skip offset is passed to loaded as VastProperties(true,
                        // offset), e.g. 5 becomes 5.0f; a null, 0 or negative offset uses
                        // loadedOrBufferStart instead.
                        if (skipOffset != null && skipOffset > 0) {
                            val vastProperties = VastProperties(true, skipOffset.toFloat())
                            mediaEvents.loaded(vastProperties)
                        } else {
                            mediaEvents.loadedOrBufferStart()
                        }
                        logDebug("Signal om ad event loaded!")
                    } else {
                        logDebug("Omid load event is null!")
                    }
                } catch (e: Exception) {
                    logError("Error", e)
                }
            }
        }


    fun onVideoPaused() {
        val tracker = sessionTracker
        if (tracker == null) {
            logDebug("onImpressionNotifyVideoPaused missing om tracker")
            return
        }
        try {
            tracker.logAndGetMediaEvents("signalMediaPause")?.let {
                val session = it.session
                OmPreconditions.checkStarted(session)
                session.adEvents.send("pause", null)
            }
        } catch (e: Exception) {logError("Error", e)
        }
    }

    /**
     * Leaves sessionTracker open and only tears down the view observer; a second call does nothing
     * because viewObserver is null afterwards.
     */
    fun release() {
        viewObserver?.let {
            // stop the tracking job
            it.job?.cancel(null)
            it.job = null
            val observer: ViewTreeObserver? = it.observerRef.get()
            // The listener is removed only from a live observer, since ViewTreeObserver throws
            // IllegalStateException once it is no longer alive; a dead one is just dropped.
            if (observer != null && observer.isAlive) {
                observer.removeOnPreDrawListener(it.preDrawListener)
            }
            // Clearing the reference and the listener drops this object's hold on the observer and
            // the callback.
            it.observerRef.clear()
            it.listener = null
        }
        viewObserver = null

    }
}
