/*
 * Holds shared constant values: string identifiers, popup result codes, on/off flags, audio output
 * codes and receive function mode codes.
 */
package com.renmeren.rosefmtuner.common

/**
 * Every member is a const val, so Kotlin inlines the value into each use site, and code using
 * these constants must be recompiled after a value changes.
 */
object Define {
    /**
     * Any comparison against these action strings uses the exact string value, so renaming a
     * constant is harmless but editing its value changes what it matches.
     */
    const val ACTION_FM_TUNER_NOTI = "com.renmeren.fmtuner.ACTION_FM_TUNER_NOTI"
    const val ACTION_FM_TUNER_HZ_CHANGE = "com.renmeren.fmtuner.hz.change"
    const val ACTION_FM_TUNER_COUNTRY_CHANGE = "com.renmeren.fmtuner.country.change"
    const val ACTION_FM_TUNER_REGION_CHANGE = "com.renmeren.fmtuner.region.change"
    const val ACTION_FM_TUNER_POWER_ON_OFF_CHANGE = "com.renmeren.fmtuner.power_on_off.change"
    const val ACTION_FM_TUNER_CHANNEL_CHANGE = "com.renmeren.fmtuner.channel.change"
    const val ACTION_FM_TUNER_FAV_SAVE = "com.renmeren.fmtuner.fav.save"
    const val ACTION_FM_TUNER_FAV_CHANGE = "com.renmeren.fmtuner.fav.change"
    const val ACTION_FM_TUNER_CHANNELS_SET = "com.renmeren.fmtuner.channels.get"
    const val ACTION_FM_TUNER_NEXT = "com.renmeren.fmtuner.next"
    const val ACTION_FM_TUNER_NOISE = "com.renmeren.common.ACTION_FM_TUNER_NOISE"
    const val ACTION_FM_TUNER_STEREO_CHANGE = "com.renmeren.common.ACTION_FM_TUNER_STEREO_CHANGE"
    const val ACTION_FM_TUNER_PLAY_DATA = "com.renmeren.roseqobuz.pod.ACTION_FM_TUNER_PLAY_DATA"

    const val ACTION_ROSE_SERVICE = "com.renmeren.common.ACTION_ROSE_SERVICE"
    const val ACTION_ROSE_STRING_COMMAND = "com.renmeren.common.ACTION_ROSE_STRING_COMMAND"
    const val ACTION_ROSE_KEY_CODE = "com.renmeren.common.ACTION_ROSE_KEY_CODE"
    const val ACTION_ROSE_UDP_WARE = "com.renmeren.common.ACTION_ROSE_UDP_WARE"
    const val ACTION_ROSE_USB_DAC_STATE = "com.renmeren.common.ACTION_ROSE_USB_DAC_STATE"
    const val ACTION_ROSE_MUTE_STATE = "com.renmeren.common.hardkey.ACTION_ROSE_MUTE_STATE"
    const val ACTION_SHOW_TOAST_NOTI = "com.renmeren.show.toast.noti"

    const val ACTION_RENMEREN_RADIO_LOG = "com.renmeren.common.ACTION_RENMEREN_RADIO_LOG"
    const val ACTION_FM_TUNER_POWER_CHANGE = "com.renmeren.common.ACTION_FM_TUNER_POWER_CHANGE"
    // 각 팝업에서 액션에 대한 값
    const val POPUP_CANCEL = 0
    /**
     * Popup results are 0 cancel, 1 accept and 2 backup, so a new result needs a value distinct
     * from these three.
     */
    const val POPUP_ACCEPT = 1
    const val POPUP_BACKUP = 2
    const val RS150 = "RS150"
    const val TYPE = "Type"
    const val VALUE = "Value"
    const val BR_KEY = "BR_KEY"
    const val BR_VALUE = "BR_VALUE"
    /**
     * Off and On are plain Ints 0 and 1, so they can be compared directly with stored integer
     * settings.
     */
    const val Off = 0
    const val On = 1
    const val FM_TUNER_SERVICE_RESTART = "com.renmeren.common.FM_TUNER_SERVICE_RESTART"
    const val MUSIC_TRACK = "music_track"
    /**
     * The four audio output codes run from 1 to 4, so 0 matches none of them.
     */
    const val AUDIO_INTERNAL_DAC = 1
    const val AUDIO_HDMI = 2
    const val AUDIO_USB_DAC = 3
    const val AUDIO_INTERNAL_XMOS = 4
    const val ACTION_BLUETOOTH_DISCONNECT = "com.renmeren.common.ACTION_BLUETOOTH_DISCONNECT"
    const val ACTION_HOME_COMMAND_EVENT = "com.renmeren.common.ACTION_HOME_COMMAND_EVENT"
    const val ACTION_ROSE_PLAY_TYPE_CHANGE = "com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE"
    /*
	 * RX_FUNC_MODE_SEL define
     */
    //Analog
    const val RX_FUNC_AP = 0x00
    const val RX_FUNC_AUX = 0x01
    //Digital
    const val RX_FUNC_OPTICAL = 0x02
    /**
     * The digital inputs continue after the analog ones at 0x00 and 0x01.
     */
    const val RX_FUNC_HDMI_ARC = 0x03
    const val RX_FUNC_PC_AUDIO = 0x04
    const val RX_FUNC_AES3_EBU = 0x05
    const val RX_FUNC_COAXIAL = 0x82
}
