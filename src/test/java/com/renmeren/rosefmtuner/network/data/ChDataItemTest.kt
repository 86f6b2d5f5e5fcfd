/*
 * Round-trips a ChDataItem through a Bundle written to a Parcel and read back, checking that its
 * name, favourite and selection flag survive.
 */
package com.renmeren.rosefmtuner.network.data

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChDataItemTest {
    @Test
    fun anItemInABundleComesBackFromTheParcel() {
        val parcel = Parcel.obtain()
        Bundle().apply {
            putParcelable("item", ChDataItem().apply { radio_nm = "Classic 93"; favorite = 2; isSelect = true })
        }.writeToParcel(parcel, 0)
        // The Parcel must be rewound to 0 before reading, or createFromParcel starts after the
        // written data.
        parcel.setDataPosition(0)
        // Setting the class loader lets the bundle find ChDataItem when it unparcels the item.
        val bundle = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = ChDataItem::class.java.classLoader }
        val item = bundle.getParcelable("item", ChDataItem::class.java)!!
        assertEquals("Classic 93", item.radio_nm)
        assertEquals(2, item.favorite)
        assertTrue(item.isSelect)
    }
}
