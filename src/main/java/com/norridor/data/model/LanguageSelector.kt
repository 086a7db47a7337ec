/*
 * Pairs a Language with a mutable isCheck flag, which starts as false.
 */
package com.norridor.data.model

import androidx.annotation.Keep

@Keep
data class LanguageSelector(
    val language: Language,
    var isCheck: Boolean = false
)
