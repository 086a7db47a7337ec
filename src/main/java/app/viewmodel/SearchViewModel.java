/*
 * Exposes one LiveData under two names, query and text, which starts as the empty string.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SearchViewModel extends ViewModel {
    public final MutableLiveData<String> query;
    public final MutableLiveData<String> text = new MutableLiveData<>("");
    public SearchViewModel() {
        this.query = this.text;
    }
}
