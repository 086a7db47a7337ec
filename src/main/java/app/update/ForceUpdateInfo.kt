/*
 * Holds the four optional texts of a forced-update prompt, with value equality over all four
 * fields.
 */
package app.update

class ForceUpdateInfo(
    val title: String?,
    val description: String?,
    val packageName: String?,
    val ctaAction: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForceUpdateInfo) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (packageName != other.packageName) return false
        if (ctaAction != other.ctaAction) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so null fields still hash. Because equals compares the same
        // four fields, equal objects get equal hashes.
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + ctaAction.hashCode()
        return result
    }

    override fun toString(): String {
        // description is printed under the label des.
        return "ForceUpdateInfo(title=$title, des=$description, packageName=$packageName, ctaAction=$ctaAction)"
    }

}
