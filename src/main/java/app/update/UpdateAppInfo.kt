/*
 * Holds update details (the last version code, the new-feature text and a force-update flag),
 * compared and hashed by all three fields.
 */
package app.update

class UpdateAppInfo(
    val lastVersionCode: Int?,
    val newFeature: String?,
    val isForceUpdate: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateAppInfo) return false
        if (lastVersionCode != other.lastVersionCode) return false
        if (newFeature != other.newFeature) return false
        if (isForceUpdate != other.isForceUpdate) return false
        return true
    }
    override fun hashCode(): Int {
        // A null lastVersionCode or newFeature hashes as 0 through Kotlin's nullable hashCode
        // extension.
        var result = lastVersionCode.hashCode()
        result = 31 * result + newFeature.hashCode()
        result = 31 * result + isForceUpdate.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpdateAppInfo(lastVersionCode=$lastVersionCode, newFeature=$newFeature, isForceUpdate=$isForceUpdate)"
    }
}
