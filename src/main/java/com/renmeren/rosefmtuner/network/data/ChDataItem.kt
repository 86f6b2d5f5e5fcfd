/*
 * Holds one channel entry as a mutable Parcelable so it can travel in Intents and Bundles.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Adding a field means changing both methods in step.
 */
package com.renmeren.rosefmtuner.network.data

import android.os.Parcel
import android.os.Parcelable

class ChDataItem : Parcelable {
    var id: String? = null
    var radio_nm: String? = null
    var radio_url: String? = null
    /**
     * The thumbnail and country default to an empty string on a new item, but a parcel can still
     * restore them as null.
     */
    var radio_thumbnail_url: String? = ""
    var country : String? = ""
    var colone_id: String? = null
    var favorite: Int = 0
    var isSelect: Boolean = false

    constructor()
    /**
     * Reads in the exact order writeToParcel writes. Moving one read shifts every later field.
     */
    protected constructor(`in`: Parcel) {
        id = `in`.readString()
        radio_nm = `in`.readString()
        radio_url = `in`.readString()
        radio_thumbnail_url = `in`.readString()
        country = `in`.readString()
        colone_id = `in`.readString()
        favorite = `in`.readInt()
        // Decodes the byte written below: 1 becomes true and 0 becomes false.
        isSelect = `in`.readByte().toInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(radio_nm)
        dest.writeString(radio_url)
        dest.writeString(radio_thumbnail_url)
        dest.writeString(country)
        dest.writeString(colone_id)
        dest.writeInt(favorite)
        // A Parcel has no boolean write here, so the flag is stored as a byte.
        dest.writeByte((if (isSelect) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChDataItem> {
            override fun createFromParcel(`in`: Parcel): ChDataItem {
                return ChDataItem(`in`)
            }

            override fun newArray(size: Int): Array<ChDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
