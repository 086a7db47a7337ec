package com.evnelia.sketch.ardrawing.paint.cartoon.ui.choosestyle

/** What the style screen sends its view model. */
sealed class ChooseStyleEvent {
    /** Save pressed with the chosen StyleType's ordinal. */
    data class ApplyStyleClick(val style: Int) : ChooseStyleEvent()
}

/** The view model's answer: the style is saved, the screen closes. */
object SaveStyle
