/*
 * Holds an intro guide config mapped from JSON by Moshi: a variant string and a list of guide
 * items, both nullable and defaulting to empty. The safe getters turn null into an empty value.
 * Parceling writes the variant, then a presence flag, then the item count and each item through
 * IntroGuideItem.writeToParcel. The private parcel constructor reads these back in the same order,
 * so the two must change together.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class IntroGuideConfig(
    @Json(name = "variant")
    val variant: String? = "",
    @Json(name = "ob_items")
    val guideItems: List<IntroGuideItem>? = emptyList<IntroGuideItem>()
) : Parcelable {
    // Mirrors writeToParcel: a null marker, then the item count and each item's own fields
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { IntroGuideItem.CREATOR.createFromParcel(parcel) }
    )

    fun getGuideItemsSafe(): List<IntroGuideItem> {
        return guideItems ?: emptyList()
    }

    fun getVariantSafe(): String {
        return variant ?: ""
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(variant)
        // A lone 0 restores guideItems as null, while 1 is followed by the size and the items. For
        // example, a three-item list writes 1, 3 and then three item records.
        if (guideItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(guideItems.size)
            for (item in guideItems) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposed as a static field so the Android framework can find it when rebuilding the
         * object from a parcel.
         */
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<IntroGuideConfig> {
                override fun createFromParcel(parcel: Parcel): IntroGuideConfig = IntroGuideConfig(parcel)

                override fun newArray(size: Int): Array<IntroGuideConfig?> = arrayOfNulls(size)
            }
    }
}
