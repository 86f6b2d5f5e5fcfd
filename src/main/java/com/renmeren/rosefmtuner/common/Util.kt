/*
 * Reads audio system properties by running getprop in a child process and parsing the first line
 * it prints, converts dp and sp values to pixels, and sends broadcasts for home events, string
 * commands and toast notifications. Each property reader starts a process, reads one line and
 * destroys the process in finally. An IOException leaves the value empty, which most readers turn
 * into 0 or false. getCurrentFuncState and getOutputMode map raw property values onto small state
 * codes. The only shared state is one cached Toast reused by both showToast overloads, so a new
 * message replaces the one on screen instead of queuing behind it.
 */
package com.renmeren.rosefmtuner.common

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.renmeren.remotecontrol.define.ControlConst
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object Util {
    /**
     * Created on the first showToast call and kept for the life of the process, together with the
     * context it was made from.
     */
    private var mToast: Toast? = null

    fun getRunActivityClassName(pContext: Context): String {
        val activityManager = pContext.getSystemService(
                Context.ACTIVITY_SERVICE) as ActivityManager
        // Asks for just the top task; its top activity's class name is returned.
        val runningTaskInfos = activityManager.getRunningTasks(1)
        val activityName = runningTaskInfos[0].topActivity

        return activityName!!.className
    }


    fun homeEvent(context: Context) {
        // The home command travels as the BR_KEY extra of an ACTION_ROSE_SERVICE broadcast.
        val intent = Intent(Define.ACTION_ROSE_SERVICE)
        intent.putExtra(Define.BR_KEY, Define.ACTION_HOME_COMMAND_EVENT)
        context.sendBroadcast(intent)
    }

    fun getFuncMode() : Int {
        var line: String = ""
        var process: Process? = null
        var reader: BufferedReader? = null
        try {
            val command = "getprop rose.audio.func_mode"
            process = Runtime.getRuntime().exec(command)
            reader = BufferedReader(InputStreamReader(process!!.inputStream), 2048)
            line = reader.readLine()

        } catch (ex: IOException) {
        } finally {
            process?.destroy()
        }

        // Empty output, including the case where exec threw and line stayed empty, yields 0;
        // otherwise the text is parsed as a decimal integer.
        if (line.length == 0) {
            return 0
        } else {
            return line.toInt()
        }
    }

    fun isRtl(res: Resources): Boolean {
        // Layout direction is only consulted on API 17 and above; older versions always report
        // left-to-right.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (res.getConfiguration().getLayoutDirection() === View.LAYOUT_DIRECTION_RTL)
    }

    fun toPixels(res: Resources, dp: Float): Int {
        // Example: 10 dp at density 1.5 gives 15 px; any fraction is truncated, not rounded.
        val scale = res.getDisplayMetrics().density
        return (dp * scale).toInt()
    }

    fun toScreenPixels(res: Resources, sp: Float): Int {
        // applyDimension with SP also applies the user's font scale, so the result can differ from
        // toPixels for the same number.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics())
        return px.toInt()
    }

    fun getCodecTrim() : Int {
        var line: String = ""
        var process: Process? = null
        var reader: BufferedReader? = null
        try {
            val command = "getprop rose.audio.codec_trim"
            process = Runtime.getRuntime().exec(command)
            reader = BufferedReader(InputStreamReader(process!!.inputStream), 2048)
            line = reader.readLine()

        } catch (ex: IOException) {
        } finally {
            process?.destroy()
        }

        if (line.length == 0) {
            return 0
        } else {
            return line.toInt()
        }
    }

    fun getMuteState() : Int {
        var line: String = ""
        var process: Process? = null
        var reader: BufferedReader? = null
        try {
            val command = "getprop rose.audio.mute"
            process = Runtime.getRuntime().exec(command)
            reader = BufferedReader(InputStreamReader(process!!.inputStream), 2048)
            line = reader.readLine()

        } catch (ex: IOException) {
        } finally {
            process?.destroy()
        }

        if (line.length == 0) {
            return 0
        } else {
            return line.toInt()
        }
    }

    // Maps the rose.audio.func_mode property to a function state.
    public fun getCurrentFuncState(): Int {
        var state = 0
        // Example: func_mode 5 gives state 1 and 130 gives 4; any unlisted value leaves state at
        // 0, the same as mode 0.
        when(getFuncMode()) {
            5 -> state = 1
            1 -> state = 3
            3 -> state = 2
            130-> state = 4
            2 -> state = 5

            0 -> state = 0
            else -> {}
        }
        return state
    }

    fun dpToPixel(context: Context, dp: Double): Int {
        // Same conversion as toPixels but through applyDimension; the Double is narrowed to Float
        // first, and the result is truncated.
        val displayMetrics = context.resources.displayMetrics
        val pixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics
        )
        return pixel.toInt()
    }

    fun sendCommand(context: Context, string: String?) {
        val intent = Intent(Define.ACTION_ROSE_UDP_WARE)
        intent.putExtra(Define.BR_KEY, Define.ACTION_ROSE_STRING_COMMAND)
        // BR_KEY names the string-command action and BR_VALUE carries the command text itself.
        intent.putExtra(Define.BR_VALUE , string)
        context.sendBroadcast(intent)
    }

    fun showToast(context: Context, message: String?) {
        if(mToast == null) {
            // Later calls only change the text, so the toast keeps the context from its first
            // creation.
            mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        }else {
            mToast!!.setText(message)
        }
        mToast!!.show()

        // Alongside the local toast, the same message is broadcast on ACTION_SHOW_TOAST_NOTI,
        // tagged with the FM tuner play type and pop_type 0.
        val type = ControlConst.PLAY_TYPE.FM_TUNER.toString()
        context.sendBroadcast(
                Intent().setAction(Define.ACTION_SHOW_TOAST_NOTI)
                        .putExtra("type", type)
                        .putExtra("message", message)
                        .putExtra("pop_type", 0)
        )
    }
    fun showToast(context: Context, strId: Int) {
        if(mToast == null) {
            mToast = Toast.makeText(context, strId, Toast.LENGTH_SHORT)
        }else {
            mToast!!.setText(strId)
        }
        mToast!!.show()

        val type = ControlConst.PLAY_TYPE.FM_TUNER.toString()
        context.sendBroadcast(
                Intent().setAction(Define.ACTION_SHOW_TOAST_NOTI)
                        .putExtra("type", type)
                        .putExtra("message", context.getString(strId))
                        .putExtra("pop_type", 0)
        )
    }

    fun getVolumeNotSupport(): Int {
        // A null result (IOException) or an empty result gives 0; anything else goes through
        // Integer.parseInt.
        var volume_not_support =  getProp("getprop rose.audio.volume_not_supported")
        return if(volume_not_support == null || volume_not_support.isEmpty()) {
            0
        }else {
            Integer.parseInt(volume_not_support)
        }
    }

    /**
     * Runs cmd as a process and returns its first output line, or null on IOException; the process
     * is destroyed in finally after the line is read.
     */
    fun getProp(cmd: String): String? {
        var proc: Process? = null
        try {
            proc = Runtime.getRuntime().exec(cmd)
            val br = BufferedReader(InputStreamReader(proc.inputStream), 2048)
            return br.readLine()

        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            proc?.destroy()
        }

    }


    fun getDigitalVol() : Boolean {
        var line: String = ""
        var process: Process? = null
        var reader: BufferedReader? = null
        try {
            val command = "getprop persist.rose.audio.digital_vol"
            process = Runtime.getRuntime().exec(command)
            reader = BufferedReader(InputStreamReader(process!!.inputStream), 2048)
            line = reader.readLine()

        } catch (ex: IOException) {
        } finally {
            process?.destroy()
        }

        if (line.length == 0) {
            return false
        } else {
            // Any nonzero integer counts as enabled; "0" and empty output give false.
            return line.toInt() != 0
        }
    }

    fun getProductValue(cmd: String): String? {
        var line: String = ""

        var process: Process? = null
        var reader: BufferedReader? = null
        try {
            process = Runtime.getRuntime().exec(cmd)
            reader = BufferedReader(InputStreamReader(process!!.inputStream), 2048)
            line = reader.readLine()
        } catch (ex: IOException) {
        } finally {
            process?.destroy()
        }

        // Expects output such as "x:y:1", returning the third field "1"; any other field count
        // gives null.
        val lines = line.split(":").toTypedArray()
        var currentState: String? = null
        if (lines.size == 3) {
            currentState = lines[2]
        }

        return currentState
    }

    fun getOutputMode() : Int {
        var state = 0
        val product_props_value = getProductValue("getprop rose.audio.alsa_info")

        // Example: alsa_info "p:q:2" yields "2" and state 3; null or any unmatched value falls to
        // state 1.
        when (product_props_value) {
            "0" -> {
                state = 2
            }

            "2" -> {
                state = 3
            }

            "3" -> {
                state = 4
            }

            else -> {
                state = 1
            }
        }

        return state
    }

    fun getVuMeterRef() : Int {
        // Goes through getProductValue, so only the third colon-separated field is parsed; a
        // missing field returns 0.
        var vumeterref = getProductValue("getprop rose.audio.vu_meter_ref")
        return if(vumeterref == null || vumeterref.isEmpty()) {
            0
        }else {
            Integer.parseInt(vumeterref)
        }
    }
}
