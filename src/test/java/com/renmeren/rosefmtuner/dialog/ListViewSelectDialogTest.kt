/*
 * Opens the selection dialogs over a launched tuner activity and checks them only through their
 * views. One test clicks a row, checks that it shows selected in gold while row 0 stays white,
 * then applies and reads the index the listener gets. The other checks that an empty list opens
 * with no items.
 */
package com.renmeren.rosefmtuner.dialog

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.rosefmtuner.R
import com.renmeren.rosefmtuner.TunerTestBase
import com.renmeren.rosefmtuner.network.data.Countries
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ListViewSelectDialogTest : TunerTestBase() {
    @Test
    fun reportsThePickedRowOnApply() {
        val dialog = ListViewSelectDialog(launch(), "Speed", arrayOf("Slow", "Normal", "Fast"), 0)
        var picked = -1
        dialog.setListViewSelectDialogFinishListener(object : ListViewSelectDialog.ListViewSelectDialogFinishListener {
            override fun FinishPopup(result: Int, param: Int) {
                picked = param
            }
        })
        dialog.show()
        idle()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_select_content_list)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        // The row is fetched again after the click has been idled, so the checks see it as bound
        // after the click.
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertTrue(row.findViewById<ImageView>(R.id.iv_select).isSelected)
        assertEquals(app.getColor(R.color.gold), row.findViewById<TextView>(R.id.tv_title).currentTextColor)
        assertEquals(Color.WHITE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).currentTextColor)
        dialog.findViewById<View>(R.id.tv_apply_btn).performClick()
        // The listener receives the row index 2 as param, not the label "Fast"; result is not
        // checked.
        assertEquals(2, picked)
        // Apply also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anEmptyCountryListOpensAnEmptyList() {
        val activity = launch()
        // Both dialog types use the rv_select_content_list view, so one loop checks that neither
        // fails on an empty list.
        for (dialog in listOf(ListViewSelectDialog(activity, "Country", ArrayList<Countries>(), 0),
                CountryListDialog(activity, "Country", ArrayList(), 0, 0, 0))) {
            dialog.show()
            idle()
            assertEquals(0, dialog.findViewById<RecyclerView>(R.id.rv_select_content_list).adapter!!.itemCount)
        }
    }
}
