/*
 * Holds a status code with a response body and compares the body by content rather than reference.
 * Two responses with the same code and bytes are therefore equal and hash alike.
 */
package ads2

class NetworkServerResponse(val statusCode: Int, val data: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkServerResponse) return false
        if (statusCode != other.statusCode) return false
        // contentEquals is needed because ByteArray's own equals only compares identity.
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = statusCode.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "CBNetworkServerResponse(statusCode=${statusCode}, data=${data.contentToString()})"
    }
}
