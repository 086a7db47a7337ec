// Stands for com.veltelix.ads.ads.utility.OnFullScreenAdDismiss of the in-house ad library: an EventBus event.
package com.veltelix.ads.ads.utility

class OnFullScreenAdDismiss
