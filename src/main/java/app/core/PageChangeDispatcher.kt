/*
 * Forwards pager callbacks to one target, and the kind code chooses how. Kind 1 sends each event
 * to every PageChangeCallback in a list, and kind 3 passes the selected position to a function.
 * Kind 2 drives an OnboardingFragment, kind 4 feeds scroll offsets to a PageIndicator, and kind 0
 * notifies a PageEventListener when a page is selected or the scroll state changes. An event with
 * no branch for the kind is ignored. The no-argument constructor makes a kind-1 dispatcher over an
 * empty ArrayList, so callers fill target before any events arrive.
 */
package app.core

import androidx.fragment.app.d_2
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.onboarding.OnboardingFragment
import indicator.PageIndicator
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.q_2
import layout.OnboardingLayout
import model.OnboardingPage
import onboarding.PageChangeCallback
import java.util.ConcurrentModificationException

/**
 * Forwards page change events to [target], depending on [kind].
 */
class PageChangeDispatcher : PageChangeCallback {
    override fun onPageSelected(position: Int) {
        when (kind) {
            // If a callback adds or removes list entries during iteration, a
            // ConcurrentModificationException is raised, and it is rethrown as
            // IllegalStateException to make the rule plain.
            1 -> try {
                for (callback in target as List<PageChangeCallback>) {
                    callback.onPageSelected(position)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not"
                            + " supported", e
                )
            }
            3 -> (target as Function1<Int, Unit>).invoke(position);
            2 -> {
                val fragment = target as OnboardingFragment
                val pending = fragment.pendingShowEvents
                // Each position logs its show event only once. For example, selecting position 2
                // twice logs onboarding_show_2 on the first selection and then clears the flag.
                if (pending[position]) {
                    q_2.A(fragment, "onboarding_show_$position", null)
                    pending[position] = false
                }
                val viewModel = fragment.viewModel
                // Apart from the logging, nothing happens until the view model and its pages value
                // exist and a non-null page is found for this position.
                if (viewModel != null) {
                    val pages = viewModel.pages.value as List<*>?
                    if (pages != null) {
                        val page = CollectionsKt.H(position, pages) as OnboardingPage?
                        if (page != null) {
                            // The double-bang throws if the fragment's binding is null at this
                            // point.
                            val layout = fragment.binding!! as OnboardingLayout
                            // Posting to the root view runs the page work on a later main-thread
                            // pass, not inside the pager callback.
                            layout.root.post(d_2(23, page, fragment))
                        }
                    }
                }
            }
            0 -> {
                (target as PageEventListener).onPageEvent(false)
            }
        }

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        when (kind) {
            1 -> try {
                for (callback in target as List<PageChangeCallback>) {
                    callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not"
                            + " supported", e
                )
            }
            // The indicator takes the offset first and the position second, which is the reverse
            // of the callback order.
            4 -> {
                (target as PageIndicator).onScrolled(positionOffset, position)
            }
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            1 -> try {
                for (callback in target as List<PageChangeCallback>) {
                    callback.onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not"
                            + " supported", e
                )
            }

            // A scroll-state change of any value reports false, the same value that is sent when a
            // page is selected.
            0 -> {
                (target as PageEventListener).onPageEvent(false)
            }
        }

    }

    @JvmField
    val target: Any
    @JvmField
    val kind: Int
    constructor() : this(ArrayList<Any>(3),1)
    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }
}
