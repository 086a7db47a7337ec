/*
 * Wraps an error type and a description in an exception, and maps the type onto an ErrorCode: four
 * types have their own code and every other type becomes INTERNAL.
 */
package app.ads.error

class AdRequestException(type: ErrorType, @JvmField val description: String) :
    Exception(description) {

    @JvmField
    val type: ErrorCategory = type

    fun toErrorCode() =
        if (type == ErrorType.INTERNET_UNAVAILABLE) ErrorCode.INTERNET_UNAVAILABLE else if (type == ErrorType.HTTP_NOT_FOUND) ErrorCode.NO_AD_FOUND else if (type == ErrorType.INVALID_RESPONSE) ErrorCode.INVALID_RESPONSE else if (type == ErrorType.NETWORK_FAILURE) ErrorCode.NETWORK_FAILURE else ErrorCode.INTERNAL
}
