/*
 * Abstract base for tuner screen views. It sets BaseView's init to a no-op and leaves subclasses
 * to provide teardown, refresh, playing state, info text, stereo, peak, moving state and the left,
 * right and tuning meter values.
 */
package com.renmeren.rosefmtuner.ui

import android.content.Context
import android.os.RemoteException

/**
 * A null context throws here, before BaseView's constructor runs.
 */
abstract class FmTunerBaseView(context: Context?) : BaseView(context!!) {
    override fun init() {}
    abstract fun destroy()
    abstract fun refresh()
    @Throws(RemoteException::class)
    abstract fun setIsPlaying(playing: Boolean)
    @Throws(RemoteException::class)
    abstract fun updateInfo(info: String?)
    abstract fun setSeq(nSeq: Long?)
    abstract fun setStereo(channels: String?)
    abstract fun getLeftVuVal() : Float
    abstract fun setLeftVuVal(value: Float)
    abstract fun getRightVuVal() : Float
    abstract fun setRightVuVal(value: Float)
    abstract fun getTuningVuVal() : Float
    abstract fun setTuningVuVal(value: Float)
    abstract fun setPeak(isPeak: Boolean)
    abstract fun isMoving(): Boolean
}
