package repository

import android.content.Context

/**
 * Gives the loaders the application context they read files, MediaStore and remote config
 * through. Java loaders read [context] as a field.
 */
class FileStorage(@JvmField val context: Context) : AppRepository
