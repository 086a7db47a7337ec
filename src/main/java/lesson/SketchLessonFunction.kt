package lesson

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment

/** The completion dialog's Take photo: the lesson enters its take-photo mode. */
class SketchLessonFunction(private val fragment: SketchLessonFragment, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.showTakePhotoMode(true)
    }
}
