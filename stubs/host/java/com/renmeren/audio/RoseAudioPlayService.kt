package com.renmeren.audio

import com.renmeren.remotecontrol.CurrentStateItem
import com.renmeren.remotecontrol.RoseAudioItem

/**
 * Stand-in for the binder of the player's audio service (com.renmeren.multiscreen.mybox,
 * com.renmeren.audio.RoseAudioPlayService), a device service: it answers the audio state and the
 * media state that it is given.
 */
class RoseAudioPlayService : IRoseAudioPlaybackService.Stub() {
    var audio = RoseAudioItem()
    var state = CurrentStateItem()

    override fun getAudioData(): RoseAudioItem = audio
    override fun getMediaState(): CurrentStateItem = state
}
