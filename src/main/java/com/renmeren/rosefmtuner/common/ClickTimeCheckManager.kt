/*
 * Throttles repeated clicks: checkTime returns false and restarts the interval once mClickTime
 * milliseconds have passed since the last accepted call, otherwise true.
 */
package com.renmeren.rosefmtuner.common

/**
 * 중복 클릭 시간 설정
 */
class ClickTimeCheckManager(pClickTime: Long) {
    private var mFirstClickTime: Long = 0
    private var mClickTime: Long = 0
    init {
        mClickTime = pClickTime
    }

    fun checkTime() : Boolean {
        if(System.currentTimeMillis() > mFirstClickTime + mClickTime) {
            mFirstClickTime = System.currentTimeMillis()
            return false
        } else
            return true
    }
}
