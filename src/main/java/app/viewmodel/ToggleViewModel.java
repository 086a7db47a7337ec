package app.viewmodel;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.n1_2;

public final class ToggleViewModel extends n1_2 {
    public final j0_2 enabled;
    public final j0_2 expanded;
    public final j0_2 favorite;
    public final j0_2 selected;
    public final j0_2 visible;

    public ToggleViewModel() {
        Boolean valueOf = Boolean.FALSE;
        this.enabled = new j0_2(valueOf);
        this.expanded = new j0_2(valueOf);
        this.visible = new j0_2(valueOf);
        new j0_2(Boolean.TRUE);
        this.favorite = new j0_2(valueOf);
        this.selected = new j0_2(valueOf);
    }

    /**
     * A non-null argument sets the value directly. Null flips the current value, and a missing
     * value counts as false.
     */
    public final void toggleFavorite(Boolean enabled) {
        j0_2 favorite = this.favorite;
        if (enabled != null) {
            favorite.k(enabled);
            return;
        }
        Boolean bool = (Boolean) favorite.d();
        favorite.k(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }

    /**
     * Always flips the value; a missing value counts as false, so the first call sets true.
     */
    public final void toggleExpanded() {
        j0_2 expanded = this.expanded;
        Boolean bool = (Boolean) expanded.d();
        expanded.k(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }

    /**
     * A non-null argument sets the value directly. Null flips it, treating a missing value as
     * false.
     */
    public final void toggleSelected(Boolean enabled) {
        j0_2 selected = this.selected;
        if (enabled != null) {
            selected.k(enabled);
            return;
        }
        Boolean bool = (Boolean) selected.d();
        selected.k(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }
}
