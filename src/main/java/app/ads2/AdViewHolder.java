/*
 * ViewHolder for an ad row that keeps its fragment and tag and finds the NativeAdView to fill: the
 * container itself when it is one, else the first matching direct child.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltelix.ads.NativeAdView;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final Fragment fragment;
    public final String tag;
    public NativeAdView adView;

    public AdViewHolder(Fragment fragment, String tag, ViewGroup container) {
        super(container);
        this.fragment = fragment;
        this.tag = tag;

        if (container instanceof NativeAdView) {
            adView = (NativeAdView) container;
        } else {
            // Nested descendants are not searched, and with no match adView stays null.
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                if (child instanceof NativeAdView) {
                    adView = (NativeAdView) child;
                    break;
                }
            }
        }
    }
}
