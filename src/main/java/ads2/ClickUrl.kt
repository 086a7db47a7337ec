/*
 * Pairs a click URL with an optional dismiss flag and compares by both fields, so equal instances
 * hash alike. A null flag hashes as 0 and only equals another null.
 */
package ads2

internal class ClickUrl(val url: String, val shouldDismiss: Boolean?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickUrl) return false
        if (url != other.url) return false
        if (shouldDismiss != other.shouldDismiss) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (shouldDismiss?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CBUrl(url=$url, shouldDismiss=$shouldDismiss)"
    }


}
