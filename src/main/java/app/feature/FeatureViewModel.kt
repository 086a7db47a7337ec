package app.feature

import androidx.lifecycle.ViewModel

/** Declared in the Koin module; no screen asks for it yet, so it holds no state. */
class FeatureViewModel : ViewModel()
