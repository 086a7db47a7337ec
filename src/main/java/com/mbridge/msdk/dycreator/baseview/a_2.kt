package com.mbridge.msdk.dycreator.baseview

import android.util.Log

/**
 * The app's string-building helpers, kept under the name the callers use (not part of the
 * Mintegral SDK).
 */
object a_2 {
    /** Joins five parts into one message. */
    @JvmStatic
    fun j(a: String?, b: String?, c: String?, d: String?, e: String?): String = "$a$b$c$d$e"

    /** Appends [text] to [builder] and logs the result under [tag]. */
    @JvmStatic
    fun u(builder: StringBuilder, text: String?, tag: String) {
        builder.append(text)
        Log.d(tag, builder.toString())
    }

    /** Reads a cached value whose result nothing uses. */
    @JvmStatic
    fun q(value: Any?) {
    }
}
