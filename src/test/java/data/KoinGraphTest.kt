/*
 * Starts Koin with the app's appModule on a plain Application and resolves each data-layer binding
 * and view model from it. FileStorage and AppRepository must resolve to one shared object, and the
 * database Koin hands out must be the SketchDatabase.instance singleton. PackViewModel is resolved
 * with a PackModel passed as a parameter. tearDown closes and clears that singleton and stops Koin
 * so that later tests start clean.
 */
package data

import android.app.Application
import app.mainactivity.appModule
import app.viewmodel.MainViewModel
import app.viewmodel.PackViewModel
import app.viewmodel.SketchListViewModel
import app.viewmodel.ToggleViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.roomdb.SketchDatabase
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.AppRepository
import repository.FileStorage
import repository.SketchRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KoinGraphTest {

    @After
    fun tearDown() {
        SketchDatabase.instance?.close()
        SketchDatabase.instance = null
        stopKoin()
    }

    @Test
    fun appModuleResolvesDataLayerAndViewModels() {
        val app: Application = RuntimeEnvironment.getApplication()
        val koin = startKoin { androidContext(app); modules(appModule) }.koin
        // assertSame rather than equals: both types must be bound to a single instance.
        assertSame(koin.get<FileStorage>(), koin.get<AppRepository>())
        val db = koin.get<SketchDatabase>()
        assertSame(db, SketchDatabase.instance)
        assertNotNull(koin.get<SketchRepository>())
        assertNotNull(koin.get<MainViewModel>())
        assertNotNull(koin.get<SketchListViewModel>())
        assertNotNull(koin.get<ToggleViewModel>())
        val pack = PackModel("t", "", listOf("m"), emptyList())
        assertNotNull(koin.get<PackViewModel> { parametersOf(pack) })
    }
}
