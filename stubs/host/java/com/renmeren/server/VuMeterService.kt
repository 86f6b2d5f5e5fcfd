package com.renmeren.server

import com.renmeren.audio.IVuMeterService
import com.renmeren.audio.RoseVuItem

/**
 * Stand-in for the binder of the player's VU meter service (com.renmeren.multiscreen.mybox,
 * com.renmeren.server.VuMeterService), a device service: it answers the meter levels it is given.
 */
class VuMeterService : IVuMeterService.Stub() {
    var levels = RoseVuItem()

    override fun getAudioData(): RoseVuItem = levels
}
