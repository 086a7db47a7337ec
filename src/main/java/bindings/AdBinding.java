package bindings;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view binding of the full-screen native screen (fragment_fullscreen_native): its native ad
 * view.
 */
public final class AdBinding {
    public final View nativeAd;

    public AdBinding(int kind, View nativeAd, ViewGroup root) {
        this.nativeAd = nativeAd;
    }
}
