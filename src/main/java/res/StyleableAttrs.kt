package res

import com.evnelia.sketch.ardrawing.paint.cartoon.R

/** The app's styleable attribute sets, as the custom views read them. */
object StyleableAttrs {
    /** AppToolBar: nav icon, options icon, title colour, title (in that index order). */
    val toolbar: IntArray = R.styleable.toolbar
    /** ItemSettings: icon, text (in that index order). */
    val itemSettings: IntArray = R.styleable.itemSettings
}
