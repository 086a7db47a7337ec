package repository

/**
 * The app's storage as the view models see it. Koin binds it to the [FileStorage] singleton;
 * callers that need the context cast to [FileStorage].
 */
interface AppRepository
