package constraint

import androidx.work.t_2

abstract class ConstraintTrackingTags {
    companion object {
        @JvmField
        val tag: String = t_2.f("ConstraintTrkngWrkr")
    }
}
