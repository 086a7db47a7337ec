package app.ads.admob

/**
 * Holds a non-null unit id and serves as the owner passed to load listeners.
 */
class AdUnit(val adUnitId: String)
