/*
 * Supplies a Koin-resolved view model for a fragment, with invoke delegating to resolve. Resolve
 * takes the view model store from the owner that storeOwnerProvider returns, along with the
 * fragment's default creation extras and its Koin scope. It then asks resolveViewModel for the
 * class chosen by index, passing factory through as the parameter definition. Several indices
 * share a class: 0, 1 and 7 all give LessonViewModel, and any index outside 0..14 gives
 * OnboardingViewModel, as 14 does.
 */
package app.listcategory

import ai.OnboardingViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import kotlin.reflect.KClass
import app.viewmodel.LessonViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.ModelsViewModel
import app.viewmodel.PackViewModel
import app.viewmodel.PhotoAlbumViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.SketchListViewModel
import app.viewmodel.ToggleViewModel

class FragmentViewModelProvider(
    val fragment: Fragment,
    val storeOwnerProvider: () -> Any,
    val factory: ParametersDefinition?,
    val index: Int
) : () -> Any {
    @OptIn(KoinInternalApi::class)
    fun resolve(): ViewModel {
        // storeOwnerProvider must return a ViewModelStoreOwner or this cast throws; the owner is
        // fetched again on every call.
        val viewModelStore = (storeOwnerProvider.invoke() as ViewModelStoreOwner).viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The index selects which view model class this delegate resolves
        val viewModelClass = when (index) {
            0 -> LessonViewModel::class
            1 -> LessonViewModel::class
            2 -> SketchListViewModel::class
            3 -> MainViewModel::class
            4 -> PhotoAlbumViewModel::class
            5 -> MainViewModel::class
            6 -> PackViewModel::class
            7 -> LessonViewModel::class
            8 -> ModelsViewModel::class
            9 -> ModelsViewModel::class
            10 -> ToggleViewModel::class
            11 -> MainViewModel::class
            12 -> ToggleViewModel::class
            13 -> SearchViewModel::class
            14 -> OnboardingViewModel::class
            else -> OnboardingViewModel::class
        }
        // The unchecked cast lets each branch's class pass as KClass<ViewModel>, so every listed
        // class has to extend ViewModel.
        @Suppress("UNCHECKED_CAST")
        return resolveViewModel(
            viewModelClass as KClass<ViewModel>,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            scope,
            factory
        )
    }

    override fun invoke(): Any {
        return resolve()
    }
}
