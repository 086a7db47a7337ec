package util

import onboarding.PageTransformHandler

/** Binds a page transform ([target], such as androidx.lifecycle.g1_2) to a pager's transformer. */
class BoundTransformer(val target: Any) : PageTransformHandler
