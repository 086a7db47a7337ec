package app.callbacks

// Maps a database configuration through the wrapped mapper.
class ConfigMapper constructor(private val mapper: RewardLoadListener) : (DatabaseConfig) -> Any {
    /**
     * The result is typed as Any, so callers must cast it.
     */
    override fun invoke(config: DatabaseConfig): Any {
        return mapper.mapConfig(config)
    }
}
