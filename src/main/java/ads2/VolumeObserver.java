/*
 * Watches for content changes and pushes the device media volume to each active ad session's web
 * view. onChange recomputes the volume as a fraction from 0 to 1. Only when it differs from the
 * last stored value does updateSessionVolumes run. That method records the value on the
 * TimerController and sends setDeviceVolume with the session id through WebViewBridge for each
 * holder in SessionRegistry.
 */
package ads2;

import callbacks.ClickResultListener;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final Context context;
    public final TimerController session;
    /**
     * Last volume sent. It starts at 0.0, so a first reading of 0 sends nothing.
     */
    public float volume;
    public final ClickResultListener volumeSource;

    public VolumeObserver(Handler handler, Context context, ClickResultListener volumeSource, TimerController session) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.volumeSource = volumeSource;
        this.session = session;
    }

    @Override
    public void onChange(boolean z) {
        super.onChange(z);
        float volume = getVolume();
        if (volume != this.volume) {
            this.volume = volume;
            updateSessionVolumes();
        }
    }

    public final float getVolume() {
        AudioManager audioManager = this.audioManager;
        // Stream 3 is AudioManager.STREAM_MUSIC.
        int streamVolume = audioManager.getStreamVolume(3);
        int streamMaxVolume = audioManager.getStreamMaxVolume(3);
        this.volumeSource.getClass();
        // A zero maximum or zero current volume gives 0. Otherwise the ratio is capped at 1.0; for
        // example, 7 of 15 gives about 0.467.
        if (streamMaxVolume > 0 && streamVolume > 0) {
            float f = (float) streamVolume / streamMaxVolume;
            if (f > 1.0f) {
                return 1.0f;
            }
            return f;
        }
        return 0.0f;
    }

    public final void updateSessionVolumes() {
        float f = this.volume;
        TimerController timerController = this.session;
        timerController.alpha = f;
        // Falls back to the global registry when the controller has none, and stores it back for
        // later calls.
        SessionRegistry sessionRegistry = (SessionRegistry) timerController.listener;
        if (sessionRegistry == null) {
            sessionRegistry = SessionRegistry.INSTANCE;
        }
        timerController.listener = sessionRegistry;
        // Read-only view over the live list of active sessions.
        Collection sessions = Collections.unmodifiableCollection(sessionRegistry.sessions);
        Iterator it = sessions.iterator();
        while (it.hasNext()) {
            AdSessionBase adSessionBase = ((AdSessionHolder) it.next()).adSessionBase;
            WebViewBridge.INSTANCE.invoke(adSessionBase.getWebView(), "setDeviceVolume", new Object[]{Float.valueOf(f), adSessionBase.sessionId});
        }
    }
}
