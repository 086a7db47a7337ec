package app.listcategory

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

/**
 * Supplies the host activity, the fragment itself or its arguments, selected by kind.
 * Throws IllegalStateException when the fragment has no arguments.
 */
internal class FragmentLazyGetter(
    private val fragment: Fragment,
    private val kind: Int,
) : Lambda<Any>(0), Function0<Any> {

    fun requireArguments(): Bundle {
        val arguments = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
        return arguments
    }

    fun requireActivity(): FragmentActivity {
        // Throws IllegalStateException when the fragment is not attached to an activity.
        return fragment.requireActivity()
    }

    /**
     * Kinds outside both lists return the arguments Bundle, so an unknown kind can throw when
     * arguments are null.
     */
    override fun invoke(): Any = when (kind) {
        0, 1, 4, 9, 11, 12, 23, 24 -> requireActivity()
        2, 3, 6, 7, 15, 16, 19, 20 -> fragment
        else -> requireArguments()
    }
}
