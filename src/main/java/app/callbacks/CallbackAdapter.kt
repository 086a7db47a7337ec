package app.callbacks

// Adapts a no-arg callback to a listener that ignores its argument.
class CallbackAdapter(
    private val kind: Int,
    private val block: () -> Any
) : (Any) -> Any {
    override fun invoke(it: Any): Any {
        // Both kinds run the block, and the argument is never read.
        return if (kind == 0) block() else block()
    }
}
