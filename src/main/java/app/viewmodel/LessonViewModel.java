/*
 * Holds two Boolean LiveData values, loading and result, both starting false; nothing in this
 * class changes them afterwards.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LessonViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> result;
    public LessonViewModel() {
        Boolean valueOf = Boolean.FALSE;
        this.loading = new MutableLiveData<>(valueOf);
        this.result = new MutableLiveData<>(valueOf);
    }
}
