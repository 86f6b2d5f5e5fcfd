package com.renmeren.rosefm

import com.renmeren.rosefmtuner.common.Define
import com.renmeren.rosefmtuner.dialog.CountryListDialog
import com.renmeren.rosefmtuner.network.RadioCountryResponse
import com.renmeren.rosefmtuner.network.data.Countries

class FmTunerDefaultViewCountryListener(private val view: FmTunerDefaultView) : CountryListDialog.OnListener{
    override fun FinishPopup(result: Int, position: Int, id: Int) {
        var countryId = id
        // No id supplied: fall back to the 1-based list position
        if(id == -1) {
            countryId = position + 1
        }
        // Only result POPUP_ACCEPT triggers a region check; any other result drops the selection.
        if(result == Define.POPUP_ACCEPT) {
            view.getCheckRegion(countryId, position)
        }
    }

    override fun CountryAddData(arr: ArrayList<Countries>) {
        // Silently does nothing if the country data or its list is null.
        view.mAllCountryData?.countries?.addAll(arr)
    }
}
