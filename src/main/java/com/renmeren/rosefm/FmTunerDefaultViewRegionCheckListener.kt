/*
 * Turns a region-check reply into the next channel request on the view, and a failed call or a
 * null result makes no request.
 */
package com.renmeren.rosefm

import com.renmeren.rosefmtuner.network.RadioRegionCheckResponse
import com.renmeren.roseqobuz.network.ApiCall

class FmTunerDefaultViewRegionCheckListener(private val view: FmTunerDefaultView) : ApiCall.Companion.InfoListener{
    override fun onfailed() {

    }

    override fun requestData(data: Any?) {
        // The plain cast throws if the reply is null or of another type.
        val result = data as RadioRegionCheckResponse
        result.result?.let {
            if(it) {
                view.radioRegionChannelAPI()
            }
            else {
                view.radioChannelAPI()
            }
        }
    }

}
