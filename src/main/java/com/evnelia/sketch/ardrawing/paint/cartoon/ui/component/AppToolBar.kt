/*
 * A toolbar view that inflates its own layout, which holds a nav button, an options button and a
 * title text, and applies XML attributes to them at construction. The init block reads the toolbar
 * styleable attributes by index and routes each value through a private write-only property whose
 * setter updates the matching child view. The public setter and click helpers reach the same
 * children by id. The layout is inflated first, so the children exist before any attribute is
 * applied.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import res.StyleableAttrs

/**
 * DEFAULT_INT is 0, so no theme default style attribute is applied.
 */
class AppToolBar(context: Context, attrs: AttributeSet?) : MaterialToolbar (context, attrs, DEFAULT_INT) {
    companion object {
        const val DEFAULT_INT = 0
    }

    init {
        inflate(context, R.layout.layout_app_toolbar, this)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.toolbar)
            try {
                typedArray.apply {
                    // Index mapping: 3 is the title, 0 the nav icon, 1 the options icon and 2 the
                    // title color.
                    if(hasValue(3)) titleToolbar = getText(3)
                    if(hasValue(0)) navIcon = getDrawable(0)
                    if(hasValue(1)) optionsIcon = getDrawable(1)
                    // The title color changes only when attribute 2 is present; otherwise the
                    // color from the layout stays.
                    if(hasValue(2)) {
                        val defaultColor = this@AppToolBar.resources.getColor(R.color.blue_19c7ff, context.theme)
                        val color = getColor(2, defaultColor)
                        findViewById<MaterialTextView>(R.id.titleToolbar)!!.setTextColor(color)
                    }
                }
            } catch (e: Exception) {
                // An error while reading attributes is printed and construction continues with
                // whatever was already applied; the finally block still recycles the array.
                e.printStackTrace()
            } finally {
                typedArray.recycle()
            }
        }
        // With no outline provider the view has no outline, so it casts no elevation shadow.
        outlineProvider = null
    }

    /**
     * The getters of these three properties always return null; the properties only push values
     * into the child views.
     */
    private var navIcon: Drawable?
        set(value) {
            findViewById<ImageView>(R.id.navButton)!!.setImageDrawable(value)
        }
        get() = null

    private var optionsIcon: Drawable?
        set(value) {
            findViewById<ImageView>(R.id.optionsButton)!!.setImageDrawable(value)
        }
        get() = null

    private var titleToolbar: CharSequence?
        set(value) {
            findViewById<MaterialTextView>(R.id.titleToolbar)!!.text = value
        }
        get() = null

    /**
     * Public entry to the private title property.
     */
    fun setTitleToolbar(title: String) {
        this.titleToolbar = title
    }

    /**
     * Each helper wraps the Runnable in a click listener, replacing any earlier listener on that
     * child.
     */
    fun setOnNavigationIconClick(runnable: Runnable) = findViewById<ImageView>(R.id.navButton)!!.setOnClickListener { runnable.run() }
    fun setOnOptionsButtonClick(runnable: Runnable) = findViewById<ImageView>(R.id.optionsButton)!!.setOnClickListener { runnable.run() }
    fun setOnTitleClick(runnable: Runnable) = findViewById<MaterialTextView>(R.id.titleToolbar)!!.setOnClickListener { runnable.run() }
}
