// Stands for com.veltelix.ads.ads.utility.OnInterstitialAdDismiss of the in-house ad library: an EventBus event.
package com.veltelix.ads.ads.utility

class OnInterstitialAdDismiss
