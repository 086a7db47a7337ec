/*
 * Models one intro or onboarding page mapped from JSON by Moshi: texts, a call-to-action label,
 * flags and ad placement names, all nullable. The safe getters replace null with fallbacks. The
 * name links the page to other data: names listed in listImageGuide resolve to a drawable, and
 * names starting with "intro" count as intro pages. Parceling stores fields in a fixed order
 * shared by writeToParcel and the private constructor. The companion supplies a single default
 * page and a three-page default list.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.squareup.moshi.Json

import kotlin.text.startsWith

@Keep
data class IntroGuideItem(
    @Json(name = "title")
    val title: String? = "",
    @Json(name = "sub_title")
    val subTitle: String? = "",
    @Json(name = "cta")
    val cta: String? = "",
    @Json(name = "show_rate_after_ob")
    val showRateAfterOB: Boolean? = false,
    @Json(name = "status")
    val status: Boolean? = false,
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "ads_show")
    val adsShow: Boolean? = false,
    @Json(name = "ads_placement")
    val adsPlacement: String? = "",
    @Json(name = "ads_placement_banner")
    val adsPlacementBanner: String? = "",
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable Boolean takes one
     * int when null and two ints otherwise, so a mismatch shifts every later read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() == 1,
        if (parcel.readInt() == 0) null else parcel.readInt() == 1,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() == 1,
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Looks up name in listImageGuide. For example, "onboard_2" gives the braid drawable, while
     * "intro_1" or a null name gives null because neither is listed.
     */
    fun getCurrentImgGuide(): Int? = listImageGuide.find {
        it.first == name
    }?.second

    fun getTitleSafe(): String = title ?: ""

    fun getSubTitleSafe(): String = subTitle ?: ""

    fun getCtaSafe(): String = cta ?: ""

    fun getShowRateAfterOBSafe(): Boolean = showRateAfterOB ?: false

    fun getStatusSafe(): Boolean = status ?: false

    fun getAdsShowSafe(): Boolean = adsShow ?: false

    /**
     * The fallback applies only when the value is null. The constructor default is an empty
     * string, and that is returned unchanged.
     */
    fun getAdsPlacementSafe(): String = adsPlacement ?: "native_onboard1"

    fun getAdsBannerPlacementSafe(): String = adsPlacementBanner ?: "banner_onboard1"

    /**
     * A name of "intro_1" gives true and "onboard_1" gives false. A null name also gives false.
     */
    fun isIntroType(): Boolean = name?.startsWith(TYPE_INTRO) ?: false

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(cta)
        // The first int marks presence and the second holds the value. For example, status = true
        // writes 1, 1, status = false writes 1, 0, and null writes just 0.
        parcel.writeInt(if (showRateAfterOB == null) 0 else 1)
        if (showRateAfterOB != null) parcel.writeInt(if (showRateAfterOB) 1 else 0)
        parcel.writeInt(if (status == null) 0 else 1)
        if (status != null) parcel.writeInt(if (status) 1 else 0)
        parcel.writeString(name)
        parcel.writeInt(if (adsShow == null) 0 else 1)
        if (adsShow != null) parcel.writeInt(if (adsShow) 1 else 0)
        parcel.writeString(adsPlacement)
        parcel.writeString(adsPlacementBanner)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_INTRO = "intro"

        /**
         * Maps page names to quick-start drawables and is searched only by getCurrentImgGuide.
         */
        val listImageGuide =
            listOf(
                Pair("onboard_1", R.drawable.fot_quick_start_pencil),
                Pair("onboard_2", R.drawable.fot_quick_start_braid),
                Pair("onboard_3", R.drawable.fot_quick_start_pie),
            )
        /**
         * Leaves status false and name empty, so for this item isIntroType is false and
         * getCurrentImgGuide returns null.
         */
        val CONFIG_ITEM_DEFAULT =
            IntroGuideItem(
                title = "Sketch Any Character Instantly",
                subTitle =
                    "A great tool that makes it easy to support and help you create beautiful artwork",
                cta = "Continue",
                showRateAfterOB = false,
            )

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<IntroGuideItem> {
                override fun createFromParcel(parcel: Parcel): IntroGuideItem = IntroGuideItem(parcel)

                override fun newArray(size: Int): Array<IntroGuideItem?> = arrayOfNulls(size)
            }

        /**
         * Every page here is enabled with status true. Each name starts with "intro", so
         * isIntroType holds for all three. None of the names appear in listImageGuide, so
         * getCurrentImgGuide returns null for each.
         */
        @JvmField
        val defaultGuideItems =
            listOf(
                IntroGuideItem(
                    title = "Sketch Any Character Instantly",
                    subTitle =
                        "A great tool that makes it easy to support and help you create beautiful artwork",
                    cta = "Continue",
                    showRateAfterOB = false,
                    status = true,
                    name = "intro_1",
                ),
                IntroGuideItem(
                    title = "Draw Every Character You Love",
                    subTitle = "From beginner to advanced, find the perfect templates for every skill level.",
                    cta = "Continue",
                    showRateAfterOB = false,
                    status = true,
                    name = "intro_2",
                ),
                IntroGuideItem(
                    title = "Share Your Masterpiece Worldwide",
                    subTitle = "Download your artwork and share it with your friends.",
                    cta = "Start Now",
                    showRateAfterOB = false,
                    status = true,
                    name = "intro_3",
                ),
            )
    }
}
