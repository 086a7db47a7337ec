/*
 * One Parcelable.Creator serves several classes, with the type code picking which class to build.
 * Codes 0–3 map to ExoPlayer classes that are rebuilt from the parcel; 4 reads an OnboardingConfig
 * field by field, and every other code reads an OnboardingItem. newArray uses the same mapping to
 * allocate correctly typed arrays. Reads must follow the exact order in which the values were
 * written.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.scheduler.Requirements
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem

class ParcelCreator<T>(@JvmField val type: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T {
        @Suppress("UNCHECKED_CAST")
        return when(type) {
            2 -> StreamKey(parcel) as T
            1 -> DownloadRequest(parcel) as T
            // Requirements is rebuilt from a single int read from the parcel.
            3 -> Requirements(parcel.readInt()) as T
            0 -> VorbisComment(parcel) as T
            // The order is a count and that many language names, two colors, a count and that many
            // items, two labels, template, divider and a flag. For example, a count of 2 is
            // followed by two name strings.
            4 -> OnboardingConfig(
                    listLanguage = List<Language>(parcel.readInt()) {
                        // A null name throws NullPointerException through !!, and a name that
                        // matches no constant throws IllegalArgumentException from valueOf.
                        Language.valueOf(parcel.readString()!!)
                    },
                    primaryColor = parcel.readInt(),
                    themeColor = parcel.readInt(),
                    listData = List(parcel.readInt()) {
                        OnboardingItem.CREATOR.createFromParcel(parcel)
                    },
                    firstLabel = parcel.readString(),
                    secondLabel = parcel.readString(),
                    templateToShow = parcel.readInt(),
                    dividerColour = parcel.readInt(),
                    persistAdIndex = parcel.readInt()!=0,
            ) as T
            else -> OnboardingItem(
                type= parcel.readString(),
                image= if (parcel.readInt()==0) null else parcel.readInt(),
                textHeader= if (parcel.readInt()==0) null else parcel.readInt(),
                textDesc= if (parcel.readInt()==0) null else parcel.readInt(),
                buttonText= if (parcel.readInt()==0) null else parcel.readInt(),
                nativeAdsLayoutRes= parcel.readInt(),
            ) as T
        }
    }

    /**
     * Uses the same type mapping as createFromParcel, so arrays hold the class that code would
     * produce.
     */
    override fun newArray(size: Int): Array<T?> {
        @Suppress("UNCHECKED_CAST")
        return when(type) {
            2 -> arrayOfNulls<StreamKey>(size)
            1 -> arrayOfNulls<DownloadRequest>(size)
            3 -> arrayOfNulls<Requirements>(size)
            0 -> arrayOfNulls<VorbisComment>(size)
            4 -> arrayOfNulls<OnboardingConfig>(size)
            else -> arrayOfNulls<OnboardingItem>(size)
        } as Array<T?>
    }
}
