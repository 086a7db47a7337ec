/*
 * Makes an onboarding page Parcelable by hand: writeToParcel writes the type string, then the four
 * nullable ints as tagged values, and CREATOR reads them back in the same order, so both lists
 * must change together.
 */
package com.norridor.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One onboarding page: its type ("image" or "advertisement"), title and description (string
 * resources), image (a drawable) and the layout of its native ad.
 */
data class OnboardingItem(
    val type: String,
    val title: Int? = null,
    val description: Int? = null,
    val imageResId: Int? = null,
    val layoutMediumNative: Int? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // writeValue records a null marker, so an absent title, description, image or layout comes
        // back as null.
        dest.writeValue(title)
        dest.writeValue(description)
        dest.writeValue(imageResId)
        dest.writeValue(layoutMediumNative)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingItem> = object : Parcelable.Creator<OnboardingItem> {
            override fun createFromParcel(source: Parcel): OnboardingItem {
                val loader = Int::class.javaObjectType.classLoader
                // A null type string read back becomes an empty string through orEmpty.
                return OnboardingItem(
                    source.readString().orEmpty(),
                    source.readValue(loader) as Int?,
                    source.readValue(loader) as Int?,
                    source.readValue(loader) as Int?,
                    source.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<OnboardingItem?> = arrayOfNulls(size)
        }
    }
}
