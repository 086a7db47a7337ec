/*
 * Holds five Boolean LiveData flags, all starting false. The three toggle methods use setValue, so
 * they must be called on the main thread.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ToggleViewModel extends ViewModel {
    public final MutableLiveData<Boolean> enabled;
    public final MutableLiveData<Boolean> expanded;
    public final MutableLiveData<Boolean> favorite;
    public final MutableLiveData<Boolean> selected;
    public final MutableLiveData<Boolean> visible;

    public ToggleViewModel() {
        Boolean valueOf = Boolean.FALSE;
        this.enabled = new MutableLiveData<>(valueOf);
        this.expanded = new MutableLiveData<>(valueOf);
        this.visible = new MutableLiveData<>(valueOf);
        new MutableLiveData<>(Boolean.TRUE);
        this.favorite = new MutableLiveData<>(valueOf);
        this.selected = new MutableLiveData<>(valueOf);
    }

    /**
     * A non-null argument sets favorite directly; null flips the current value, reading an unset
     * value as false, so the first flip gives true.
     */
    public final void toggleFavorite(Boolean enabled) {
        MutableLiveData<Boolean> favorite = this.favorite;
        if (enabled != null) {
            favorite.setValue(enabled);
            return;
        }
        Boolean bool = favorite.getValue();
        favorite.setValue(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }

    public final void toggleExpanded() {
        MutableLiveData<Boolean> expanded = this.expanded;
        Boolean bool = expanded.getValue();
        // This method only flips; a null current value counts as false and so becomes true.
        expanded.setValue(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }

    public final void toggleSelected(Boolean enabled) {
        MutableLiveData<Boolean> selected = this.selected;
        // Same rule as toggleFavorite: a non-null argument sets the value, null flips it.
        if (enabled != null) {
            selected.setValue(enabled);
            return;
        }
        Boolean bool = selected.getValue();
        selected.setValue(Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
    }
}
