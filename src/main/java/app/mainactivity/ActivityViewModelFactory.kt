/*
 * Supplies the activity's Koin-resolved LessonViewModel on demand, exposed as a no-argument
 * function.
 */
package app.mainactivity

import androidx.activity.ComponentActivity
import app.viewmodel.LessonViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ActivityViewModelFactory(private val mainActivity: ComponentActivity) : Function0<LessonViewModel> {
    override fun invoke(): LessonViewModel {
        return mainActivity.getViewModel<LessonViewModel>()
    }
}
