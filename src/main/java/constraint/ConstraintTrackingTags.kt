/*
 * Holds a WorkManager log tag for the constraint tracking worker.
 */
package constraint

import androidx.work.Logger

abstract class ConstraintTrackingTags {
    companion object {
        @JvmField
        val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
    }
}
