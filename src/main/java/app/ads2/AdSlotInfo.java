package app.ads2;

import androidx.fragment.app.Fragment;

/**
 * Plain mutable holder with public fields and no logic of its own.
 */
public final class AdSlotInfo {
    public androidx.recyclerview.widget.a1_2 layoutInfo;
    public Fragment fragment;
    public String tag;
    public int index, total, count;
}
