/*
 * A settings row that inflates its own layout and shows a text and an icon. Both come from the
 * itemSettings styleable attributes or can be set later through its two properties. Each property
 * stores the value and pushes it to the child view with the matching id, which is why init
 * inflates before reading attributes.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import res.StyleableAttrs

class ItemSettings(context: Context, attrs: AttributeSet?) : LinearLayout (context, attrs, 0) {
    var text: CharSequence? = null
        set(value) {
            field = value
            // If the layout has no view with this id, only the field changes.
            findViewById<TextView?>(R.id.text)?.text = value
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            // A null icon is stored, but the image already shown stays in place.
            value?.let {
                findViewById<ImageView?>(R.id.icon)?.setImageDrawable(value)
            }
        }

    init {

        inflate(context, R.layout.layout_item_settings, this)
        context.obtainStyledAttributes(attrs, StyleableAttrs.itemSettings).apply {
            try {
                // Index 1 holds the text and index 0 the icon; a failure while reading is printed
                // and the array is still recycled.
                if(hasValue(1)) text = getText(1)
                if(hasValue(0)) icon = getDrawable(0)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                recycle()
            }
        }
    }
}
