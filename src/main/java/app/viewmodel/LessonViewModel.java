package app.viewmodel;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.n1_2;

public final class LessonViewModel extends n1_2 {
    public final j0_2 loading;
    public final j0_2 result;
    /**
     * Both fields are created with FALSE as their starting value.
     */
    public LessonViewModel() {
        Boolean valueOf = Boolean.FALSE;
        this.loading = new j0_2(valueOf);
        this.result = new j0_2(valueOf);
    }
}
