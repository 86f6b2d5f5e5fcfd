/*
 * Gates all logging behind the mutable isLog flag, which starts false, so nothing is written until
 * a caller sets it true. The first five methods write through android.util.Log, and the last five
 * through a java.util.logging.Logger looked up by tag.
 */
package com.renmeren.rosefmtuner.common

import android.util.Log
import java.util.logging.Logger

object LogUtil {
    var isLog = false
    /**
     * Does nothing and does not change isLog.
     */
    fun initLogUtil() {}
    @JvmStatic
    fun logD(tag: String?, log_string: String?) {
        if (isLog) {
            // The !! throws NullPointerException for a null message, but only while isLog is true;
            // with logging off, a null message is ignored.
            Log.d(tag, log_string!!)
        }
    }

    fun logW(tag: String?, log_string: String?) {
        if (isLog) {
            Log.w(tag, log_string!!)
        }
    }

    fun logE(tag: String?, log_string: String?) {
        if (isLog) {
            Log.e(tag, log_string!!)
        }
    }

    fun logI(tag: String?, log_string: String?) {
        if (isLog) {
            Log.i(tag, log_string!!)
        }
    }

    fun logV(tag: String?, log_string: String?) {
        if (isLog) {
            Log.v(tag, log_string!!)
        }
    }

    fun logFinest(tag: String?, log_string: String?) {
        // The logger is looked up before the isLog check, so the lookup happens even when logging
        // is off.
        val logger = Logger.getLogger(tag)
        if (isLog) {
            logger.finest(log_string)
        }
    }

    fun logFiner(tag: String?, log_string: String?) {
        val logger = Logger.getLogger(tag)
        if (isLog) {
            logger.finer(log_string)
        }
    }

    fun logFine(tag: String?, log_string: String?) {
        val logger = Logger.getLogger(tag)
        if (isLog) {
            logger.fine(log_string)
        }
    }

    fun logWarning(tag: String?, log_string: String?) {
        val logger = Logger.getLogger(tag)
        if (isLog) {
            logger.warning(log_string)
        }
    }

    fun logSevere(tag: String?, log_string: String?) {
        val logger = Logger.getLogger(tag)
        if (isLog) {
            logger.severe(log_string)
        }
    }
}
