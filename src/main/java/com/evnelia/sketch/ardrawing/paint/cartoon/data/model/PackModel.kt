/*
 * Describes a pack by its title, category image URL and two string lists, and flattens them to a
 * Parcel so that the CREATOR can rebuild them in the same order.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PackModel(
    val title: String,
    val imageCategoryUrl: String,
    val listModel: List<String>,
    val listLockModel: List<String>
) : Parcelable {

    /**
     * This order must match createFromParcel, which reads two strings and then two lists; swapping
     * two lines here would put values in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imageCategoryUrl)
        // Both lists are non-null, so on read createStringArrayList returns a list and the !!
        // holds.
        dest.writeStringList(listModel)
        dest.writeStringList(listLockModel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackModel> = object : Parcelable.Creator<PackModel> {
            // Reads the fields in the order written by writeToParcel
            override fun createFromParcel(parcel: Parcel): PackModel = PackModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<PackModel?> = arrayOfNulls(size)
        }
    }

}
