package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Data class representing a lesson.
 * @param previewImageUrl URL of the preview image.
 * @param steps List of steps for the lesson.
 * @param difficulty Difficulty level of the lesson.
 * @param views Number of views the lesson has received.
 */
@Keep
data class Lesson(
    val previewImageUrl: String,
    val steps: List<String>,
    val difficulty: Int,
    val views: String
) : Parcelable {

    /**
     * Write order must match createFromParcel, which reads positionally; reordering either side
     * misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(previewImageUrl)
        dest.writeStringList(steps)
        dest.writeInt(difficulty)
        dest.writeString(views)
    }

    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Parcel finds the creator through this static CREATOR field; a null string or list read
         * back throws at !!.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Lesson> = object : Parcelable.Creator<Lesson> {
            // Reads the fields in the order written by writeToParcel
            override fun createFromParcel(parcel: Parcel): Lesson = Lesson(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Lesson?> = arrayOfNulls(size)
        }
    }

}
