package json

/**
 * The JSON field name of a config model's field (read by repository.AdRepository).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonName(val name: String)
