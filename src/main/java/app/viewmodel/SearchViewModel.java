package app.viewmodel;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.n1_2;

public final class SearchViewModel extends n1_2 {
    public final j0_2 query;
    public final j0_2 text = new j0_2("");
    public SearchViewModel() {
        // query and text refer to the same object, so a change made through either is seen through
        // both.
        this.query = this.text;
    }
}
