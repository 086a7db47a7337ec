package revenue

/**
 * Ad requests waiting for their paid value, with how many ads each stands for.
 */
object RevenueTracker {
    @JvmField
    val counts: MutableMap<String, Int> = HashMap()
}
