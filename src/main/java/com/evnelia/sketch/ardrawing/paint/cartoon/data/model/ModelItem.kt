/*
 * Carries a model URL with a lock flag and a mutable click time, and writes them to and reads them
 * back from a Parcel in one fixed order.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ModelItem(val url: String, val isLocked: Boolean = false, var clickTime: Long = 0) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // The flag is written as the Int 1 or 0, and the CREATOR turns any nonzero value back into
        // true.
        dest.writeInt(if (isLocked) 1 else 0)
        dest.writeLong(clickTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelItem> = object : Parcelable.Creator<ModelItem> {
            // Reads the fields in the order written by writeToParcel
            override fun createFromParcel(parcel: Parcel): ModelItem = ModelItem(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<ModelItem?> = arrayOfNulls(size)
        }
    }
}
