package app.ads.base

import strings.HashUtils
import kotlin.text.isBlank

class StringAccumulator(
    val text: String,
    val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // Any kind other than 1 takes the line-merging branch.
        return when (kind) {
            1 -> {
                // The cast applies to p1 alone, so a null or non-String argument throws
                // ClassCastException.
                text + p1 as String
            }

            else -> {
                val line = p1 as String
                // A blank line only replaces the current text when it is at least as long
                if (line.isBlank()) {
                    if (line.length >= text.length) line else text
                } else {
                    HashUtils.merge(text, line)
                }
            }
        }
    }
}
