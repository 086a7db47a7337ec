/*
 * Mutable data holder for an ad slot: an adapter, its fragment, a tag and three int counters, with
 * no behaviour.
 */
package app.ads2;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public final class AdSlotInfo {
    public androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder> layoutInfo;
    public Fragment fragment;
    public String tag;
    public int index, total, count;
}
