package app.common

import android.content.Context

/** Holds the application context as a Koin singleton. */
class ContextService(val context: Context)
