/*
 * Bundles the onboarding flow's languages, pages, native resource ids and keys, font, button
 * colour and status-bar flag, and flattens them into a Parcel by hand. The Parcel carries no field
 * names, so writeToParcel and createFromParcel must visit the same fields in the same order with
 * the same types. Each list goes in as a count followed by its elements.
 */
package com.norridor.data.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingConfig(
    val languages: List<Language>,
    val languageNativeRes: Int,
    val nativeFullRes: Int,
    val onboardingItems: List<OnboardingItem>,
    val nativeKeyLanguage: String?,
    val nativeKeyOnboard: String?,
    val textFont: Int,
    val buttonNextColor: Int,
    val isHideStatusBar: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Languages are stored by enum constant name, so reading maps them back by name rather
        // than by ordinal.
        val languagesSize = languages.size
        dest.writeInt(languagesSize)
        languages.forEach { language ->
            dest.writeString(language.name)
        }
        dest.writeInt(languageNativeRes)
        dest.writeInt(nativeFullRes)
        val onboardingItemsSize = onboardingItems.size
        dest.writeInt(onboardingItemsSize)
        // Each item writes itself inline, and OnboardingItem.CREATOR must read back exactly what
        // it wrote, or every later field shifts.
        onboardingItems.forEach { onboardingItem ->
            onboardingItem.writeToParcel(dest, flags)
        }
        dest.writeString(nativeKeyLanguage)
        dest.writeString(nativeKeyOnboard)
        dest.writeInt(textFont)
        dest.writeInt(buttonNextColor)
        // The Boolean is encoded as 1 or 0. On read, any value other than 1 becomes false.
        dest.writeInt(if (isHideStatusBar) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingConfig> = object : Parcelable.Creator<OnboardingConfig> {
            override fun createFromParcel(source: Parcel): OnboardingConfig {
                val languagesSize = source.readInt()
                val languages = mutableListOf<Language>()
                for (i in 0 until languagesSize) {
                    val name = source.readString().orEmpty()
                    // An unknown name is skipped after its string has been read, so the Parcel
                    // stays aligned. For example, three names with one unmatched yield a
                    // two-element list.
                    val language = Language.entries.firstOrNull { it.name == name } ?: continue
                    languages.add(language)
                }
                val languageNativeRes = source.readInt()
                val nativeFullRes = source.readInt()
                val onboardingItemsSize = source.readInt()
                val onboardingItems = mutableListOf<OnboardingItem>()
                for (i in 0 until onboardingItemsSize) {
                    // Items are read once per written count. A null result is dropped rather than
                    // added, so the list can come out shorter than the count.
                    OnboardingItem.CREATOR.createFromParcel(source)?.let {
                        onboardingItems.add(it)
                    }
                }
                val nativeKeyLanguage = source.readString()
                val nativeKeyOnboard = source.readString()
                val textFont = source.readInt()
                val buttonNextColor = source.readInt()
                // These reads follow the write order: the language key, the onboarding key, the
                // font, the colour, then the flag.
                val isHideStatusBar = source.readInt() == 1
                return OnboardingConfig(
                    languages,
                    languageNativeRes,
                    nativeFullRes,
                    onboardingItems,
                    nativeKeyLanguage,
                    nativeKeyOnboard,
                    textFont,
                    buttonNextColor,
                    isHideStatusBar,
                )
            }

            override fun newArray(size: Int): Array<OnboardingConfig?> = arrayOfNulls(size)
        }
    }
}
