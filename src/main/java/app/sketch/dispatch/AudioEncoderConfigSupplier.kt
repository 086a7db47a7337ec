/*
 * Builds an audio encoder configuration from a requested mime type and profile plus the captured
 * audio settings, and hands it out through get() as a ValueSupplier. The first constructor fills
 * the fields that get() relies on: a RangeSource and an AudioSettingsInfo go into the generic
 * selectedSegment and endIndex fields, and the timebase is fixed to UPTIME. get() casts those
 * fields back, logs, takes a bitrate from a helper call and passes everything to
 * AudioEncoderConfigBuilder.
 */
package app.sketch.dispatch

import app.ads.AppMetadata
import app.audio.AudioSettingsInfo
import app.callback.ValueSupplier
import app.encoder.AudioEncoderConfigBuilder
import app.nativeads.TimebaseKind

/**
 * Supplies a fallback audio encoder configuration; [kind] records which constructor filled the fields.
 */
class AudioEncoderConfigSupplier : ValueSupplier {

    /**
     * Set to 1 or 2 by the two constructors; get() never reads it.
     */
    @JvmField
    val kind: Int

    @JvmField
    val mimeType: Any?

    @JvmField
    val profile: Int

    /**
     * Holds a TimebaseKind for kind 1 and an AppMetadata for kind 2, so its runtime type depends
     * on the constructor used.
     */
    @JvmField
    val inputTimebase: Any?

    @JvmField
    val selectedSegment: Any?

    @JvmField
    val endIndex: Any?

    constructor(
        mimeType: String?,
        profile: Int,
        selectedSegment: RangeSource?,
        endIndex: AudioSettingsInfo?
    ) {
        kind = 1
        this.mimeType = mimeType
        this.profile = profile
        // The timebase is fixed here rather than passed in, so objects made by this constructor
        // always pass the inputTimebase null check in get().
        this.inputTimebase = TimebaseKind.UPTIME
        this.selectedSegment = selectedSegment
        this.endIndex = endIndex
    }

    /**
     * Reuses the same fields with unrelated types: placement goes into mimeType, location into
     * selectedSegment, adTypeName into endIndex and metadata into inputTimebase; get() casts these
     * to RangeSource and AudioSettingsInfo, so it throws ClassCastException for objects built this
     * way.
     */
    constructor(
        placement: String?,
        location: String,
        position: Int,
        adTypeName: String,
        metadata: AppMetadata?
    ) {
        kind = 2
        this.mimeType = placement
        this.selectedSegment = location
        this.profile = position
        this.endIndex = adTypeName
        this.inputTimebase = metadata
    }

    override fun get(): Any {
        // Fails when selectedSegment is null or not a RangeSource.
        val range = (selectedSegment as RangeSource).range
        com.bumptech.glide.f_2.n("AudioEncCfgDefaultRslvr", "Using fallback AUDIO bitrate")
        val audioSettings = endIndex as AudioSettingsInfo
        // The helper's result, computed from the channel count, the sample rate, the range and
        // fixed numbers, becomes the builder's bitrate.
        val coerceBitrate =
            com.bumptech.glide.f_2.I(156000, audioSettings.channelCount, 2, audioSettings.sampleRate, 48000, range)

        val builder = AudioEncoderConfigBuilder()
        builder.profile = -1
        val str = mimeType as String?
        if (str == null) {
            // A null mimeType fails here with a named NullPointerException, before build() is
            // reached.
            throw NullPointerException("Null mimeType")
        }
        builder.mimeType = str
        builder.profile = profile
        val timebase = inputTimebase as TimebaseKind?
        if (timebase == null) {
            throw NullPointerException("Null inputTimebase")
        }
        builder.inputTimebase = timebase
        // Channel count and sample rate pass through unchanged from the captured settings.
        builder.channelCount = audioSettings.channelCount
        builder.sampleRate = audioSettings.sampleRate
        builder.bitrate = coerceBitrate
        return builder.build()
    }

    override fun toString(): String {
        when (kind) {
            3 -> {
                val sb = StringBuilder(200)
                sb.append("<<\n mode: ")
                sb.append(mimeType)
                sb.append("\n ecLevel: ")
                sb.append(selectedSegment)
                sb.append("\n version: ")
                sb.append(endIndex)
                sb.append("\n maskPattern: ")
                sb.append(profile)
                if (inputTimebase == null) {
                    sb.append("\n matrix: null\n")
                } else {
                    sb.append("\n matrix:\n")
                    sb.append(inputTimebase)
                }
                return sb.append(">>\n").toString()
            }
        }
        return super.toString()
    }
}
