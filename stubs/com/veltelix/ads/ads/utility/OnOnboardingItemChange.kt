// Stands for com.veltelix.ads.ads.utility.OnOnboardingItemChange of the in-house ad library: the
// EventBus event an onboarding page change posts, with the page's item type.
package com.veltelix.ads.ads.utility

class OnOnboardingItemChange(val itemType: Any?)
