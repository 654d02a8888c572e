// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by Maven Central:
// one picked (or made) image, passed between screens as a Parcelable.
package com.huantansheng.easyphotos.models.album.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class Photo(
    val name: String,
    val uri: Uri,
    val path: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
    }

    override fun equals(other: Any?): Boolean = other is Photo && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(source: Parcel): Photo = Photo(
            source.readString().orEmpty(),
            requireNotNull(source.readParcelable(Uri::class.java.classLoader)),
            source.readString().orEmpty(),
        )

        override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
    }
}
