/*
 * An IOException for failed file operations; the other constructors pass straight to IOException.
 */
package filesystem

import java.io.File
import java.io.IOException

/**
 * 文件操作异常
 */

class FileOperationException : IOException {

    /**
     * Builds the message as "file -> other: reason" and skips each null part, so (a.txt, null,
     * "busy") gives "a.txt: busy".
     */
    constructor(file: File, other: File?, reason: String?) : super(buildString {
        append(file.toString())
        other?.let { append(" -> $other") }
        reason?.let { append(": $reason") }
    })

    constructor() : super()

    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)

}
