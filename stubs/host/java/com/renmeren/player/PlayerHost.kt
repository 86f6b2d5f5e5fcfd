package com.renmeren.player

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.renmeren.audio.RoseAudioPlayService
import com.renmeren.radiodirectory.RadioDirectoryServer
import com.renmeren.roseware.RoseWareProvider
import com.renmeren.roseware.RoseWareSharedProvider
import com.renmeren.server.VuMeterService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The player's side of the tuner under Robolectric, as the player provides it on the device: the
 * directory stand-in with the settings provider pointed at it, the volume provider, the audio and
 * VU services bound by component name, and ShadowMediaPlayer media info for every stream of the
 * directory, so that MediaPlayer plays them.
 */
class PlayerHost(application: Application) {
    val directory = RadioDirectoryServer.start()
    val settings: RoseWareProvider
    val audio = RoseAudioPlayService()
    val vu = VuMeterService()

    init {
        System.setProperty(RoseWareSharedProvider.API_URL_SETTING, directory.baseUrl)
        Robolectric.setupContentProvider(RoseWareSharedProvider::class.java, RoseWareSharedProvider.AUTHORITY)
        settings = Robolectric.setupContentProvider(RoseWareProvider::class.java, RoseWareProvider.AUTHORITY)
        mapOf("com.renmeren.audio.RoseAudioPlayService" to audio, "com.renmeren.server.VuMeterService" to vu).forEach { (name, binder) ->
            val component = ComponentName(PLAYER, name)
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(component), component, binder)
        }
        directory.streamUrls.forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(Int.MAX_VALUE, 0))
        }
    }

    companion object {
        const val PLAYER = "com.renmeren.multiscreen.mybox"
    }
}
