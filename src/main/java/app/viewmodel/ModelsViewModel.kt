/*
 * Holds lesson lists for three difficulty levels and loads each one through a separate loader
 * object that is given this view model. runLoader wraps the loader in coroutineScope, so a load
 * call returns only after the loader and every child coroutine it starts have finished. A failure
 * in a loader is thrown back to the caller.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import repository.AppRepository

class ModelsViewModel(
    @JvmField val appRepository: AppRepository
) : ViewModel() {
    /**
     * No code in this class writes these three lists; only their loaders or other callers can set
     * them.
     */
    @JvmField val beginnerLessons = MutableLiveData<List<Lesson>>()
    @JvmField val intermediateLessons = MutableLiveData<List<Lesson>>()
    @JvmField val expertLessons = MutableLiveData<List<Lesson>>()

    suspend fun loadBeginnerLessons() = runLoader(LoadBeginnerLessons(this, null))
    suspend fun loadIntermediateLessons() = runLoader(LoadIntermediateLessons(this, null))
    suspend fun loadExpertLessons() = runLoader(LoadExpertLessons(this, null))

    // The loaders are suspend lambdas written in Java; each runs in the caller's coroutine.
    @Suppress("UNCHECKED_CAST")
    private suspend fun runLoader(loader: Any) = coroutineScope { (loader as suspend CoroutineScope.() -> Unit)(this) }


}
