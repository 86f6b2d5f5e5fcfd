/*
 * Reads and writes tuner settings in one private preferences file named "pref", with a getter and
 * setter per setting key and each getter supplying its own default. Setters call commit, so each
 * write finishes synchronously before the method returns. Favorites are stored as Gson JSON under
 * a key that appends the current country id, so each country keeps its own list, and setCountryId
 * changes which list getFav and setFav use.
 */
package com.renmeren.rosefmtuner.common

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SharedPrefManager {
    private val LOG_TAG = "SharedPrefManager"
    private fun getSharedPreferences(context: Context?): SharedPreferences {
        // The context must be non-null: a null context throws NullPointerException here, which
        // setFmDim can pass because it accepts Context?.
        return context!!.getSharedPreferences("pref", Context.MODE_PRIVATE)
    }

    fun getBooleanPreferences(context: Context, key: String?, defValue: Boolean): Boolean {
        return getSharedPreferences(context).getBoolean(key, defValue)
    }

    /**
     * Unlike the named getters, these generic getters take the default from the caller; value is
     * what comes back when the key is absent.
     */
    fun getIntPreferences(context: Context, key: String?, value: Int): Int {
        return getSharedPreferences(context).getInt(key, value)
    }

    fun getStringPreferences(context: Context, key: String?, defaultValue: String?): String? {
        return getSharedPreferences(context).getString(key, defaultValue)
    }

    fun setFmMode(context: Context, value: Int) {
        val editor = getSharedPreferences(context).edit()
        editor.putInt(FM_MODE, value)
        // commit returns a Boolean success result, which is not checked here.
        editor.commit()
    }

    /**
     * Defaults when nothing is saved: mode 1, level speed 1, dim 0, power off, country 1, region
     * 0, empty city and last frequency 0.0f.
     */
    fun getFmMode(context: Context): Int {
        return getSharedPreferences(context).getInt(FM_MODE, 1)
    }

    fun setFmLevelSpeed(context: Context, value: Int) {
        val editor = getSharedPreferences(context).edit()
        editor.putInt(FM_LEVEL_SPEED, value)
        editor.commit()
    }

    fun getFmLevelSpeed(context: Context): Int {
        return getSharedPreferences(context).getInt(FM_LEVEL_SPEED, 1)
    }

    fun setFmDim(context: Context?, value: Int) {
        val editor = getSharedPreferences(context).edit()
        editor.putInt(FM_DIM, value)
        editor.commit()
    }

    fun getFmDim(context: Context): Int {
        return getSharedPreferences(context).getInt(FM_DIM, 0)
    }

    fun setFmOnOff(context: Context, isOnOff: Boolean) {
        val editor = getSharedPreferences(context).edit()
        editor.putBoolean(FM_ON_OFF, isOnOff)
        editor.commit()
    }

    fun getFmOnOff(context: Context): Boolean {
        return getSharedPreferences(context).getBoolean(FM_ON_OFF, false)
    }

    fun setCountryId(context: Context, country: Int) {
        val editor = getSharedPreferences(context).edit()
        editor.putInt(FM_COUNTRY, country)
        editor.commit()
    }

    fun getCountryId(context: Context): Int {
        return getSharedPreferences(context).getInt(FM_COUNTRY, 1)
    }

    fun setCityName(context: Context, city: String) {
        val editor = getSharedPreferences(context).edit()
        editor.putString(FM_CITY, city)
        editor.commit()
    }

    fun getCityName(context: Context): String? {
        return getSharedPreferences(context).getString(FM_CITY, "")
    }

    fun setRegionId(context: Context, region: Int) {
        val editor = getSharedPreferences(context).edit()
        editor.putInt(FM_REGION, region)
        editor.commit()
    }

    fun getRegionId(context: Context): Int {
        return getSharedPreferences(context).getInt(FM_REGION, 0)
    }

    fun setLastHz(context: Context, hz: Float) {
        val editor = getSharedPreferences(context).edit()
        editor.putFloat(FM_LAST_HZ_POS, hz)
        editor.commit()
    }

    fun getLastHz(context: Context): Float {
        // A stored 0.0f cannot be told apart from no saved frequency, because both return 0.0f.
        return getSharedPreferences(context).getFloat(FM_LAST_HZ_POS, 0.0f)
    }

    fun setFav(context: Context, list: Array<Float?>) {
        val editor = getSharedPreferences(context).edit()
        val json = Gson().toJson(list)
        // For example, with country id 1 the list is saved under fm_fav_list1, and after
        // setCountryId(context, 2) it goes under fm_fav_list2.
        editor.putString(FM_FAV_LIST + getCountryId(context), json)
        editor.commit()
    }

    fun getFav(context: Context): Array<Float?> {
        val prefs = getSharedPreferences(context)
        val gson = Gson()
        // A missing key gives null json; Gson returns null for null input, and the elvis operator
        // turns that into an empty array.
        val json = prefs.getString(FM_FAV_LIST + getCountryId(context), null)
        // The anonymous TypeToken subclass keeps the generic array type at runtime, so Gson builds
        // an Array<Float?>, whose entries may be null because setFav accepts null elements.
        val type = object : TypeToken< Array<Float?> >() {}.type
        return gson.fromJson<Array<Float?>?>(json, type) ?: arrayOf()
    }

    const val FM_MODE = "fm_mode"
    const val FM_LEVEL_SPEED = "fm_speed"
    const val FM_DIM = "fm_dim"
    const val FM_ON_OFF = "fm_on_off"
    const val FM_COUNTRY = "fm_country"
    const val FM_COUNTRY_CODE = "fm_country_code"
    const val FM_REGION = "fm_region"
    const val FM_CITY = "fm_city"
    const val FM_LAST_HZ_POS = "fm_last_hz"
    /**
     * Used only as a prefix; the actual key has the country id appended.
     */
    const val FM_FAV_LIST = "fm_fav_list"
}
