/*
 * Declares the Koin module for the app's object graph. The singletons chain Context to
 * ContextService, then to the Room database, its DAO, SketchRepository and FileStorage. View
 * models are built per owner from those singletons, and PackViewModel takes its PackModel from the
 * call's parameters. AppRepository resolves to the same FileStorage instance, so both types share
 * one object. Context must already be registered with Koin for these definitions to resolve.
 */
package app.mainactivity

import android.content.Context
import ai.OnboardingViewModel
import androidx.room.Room
import app.common.ContextService
import app.feature.FeatureViewModel
import app.viewmodel.PhotoAlbumViewModel
import app.viewmodel.PackViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.ToggleViewModel
import app.viewmodel.LessonViewModel
import app.viewmodel.SketchListViewModel
import app.viewmodel.ModelsViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.roomdb.SketchDatabase
import repository.FileStorage
import repository.AppRepository
import repository.SketchRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { ContextService(get()) }

    single {
        val context = get<Context>()
        // Single database instance, created under the companion's lock.
        SketchDatabase.instance ?: synchronized(SketchDatabase) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database. Destructive migration recreates the tables when no migration
            // path exists.
            SketchDatabase.instance ?: Room.databaseBuilder(context, SketchDatabase::class.java, "sketch_database")
                .fallbackToDestructiveMigration()
                .build()
                .also { SketchDatabase.instance = it }
        }
    }

    single {
        get<SketchDatabase>().sketchDao()
    }

    single {
        SketchRepository(get())
    }

    single {
        FileStorage(get())
    }

    single<AppRepository> {
        get<FileStorage>()
    }

    viewModel {
        MainViewModel(get(), get())
    }

    viewModel {
        PhotoAlbumViewModel(get(), get())
    }

    viewModel {
        LessonViewModel()
    }

    viewModel {
        ToggleViewModel()
    }

    viewModel {
        ModelsViewModel( get())
    }

    viewModel { params ->
        PackViewModel(params.get<PackModel>())
    }

    viewModel {
        SearchViewModel()
    }

    viewModel {
        SketchListViewModel(get())
    }

    viewModel {
        FeatureViewModel()
    }

    viewModel {
        OnboardingViewModel()
    }
}
