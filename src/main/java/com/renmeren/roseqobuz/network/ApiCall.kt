/*
 * Fetches radio country, channel and region data from a remote service and hands the results to a
 * caller-supplied listener. Each public function reads the device's first locale, builds an
 * API.RadioClient through ServiceGenerator, asks it for a Call, and passes that call to
 * getInfoBase. getInfoBase runs the call through ServiceGenerator.request and turns the outcome
 * into InfoListener callbacks: a non-null body goes to requestData, and failures or error codes go
 * to onfailed.
 */
package com.renmeren.roseqobuz.network

import android.content.Context
import android.os.LocaleList
import android.widget.ProgressBar
import com.renmeren.rosefmtuner.network.API
import com.renmeren.rosefmtuner.network.ServiceGenerator
import retrofit2.Call
import retrofit2.Response

class ApiCall {
    companion object {

        /**
         * The page argument is passed straight to the client, so any paging is done by the server.
         */
        fun getRadioCountry(context: Context, page: Int, pbloading:ProgressBar?, listener: InfoListener) {
            val config = context.getResources().getConfiguration();

            // The device's primary locale is sent as the request language
            val locales:LocaleList = config.getLocales();
            // locales.get(0) is the highest-priority locale, and Locale.toString yields forms such
            // as "en_US" or just "en", so the server receives that format rather than a language
            // tag like "en-US".
            val locale:String = locales.get(0).toString();

            val client = ServiceGenerator.createService(
                API.RadioClient::class.java
            )
            val callback = client.radioCountryAPI(locale, page)
            // If the client returns no Call, no request is made and the listener is never called,
            // so callers waiting on it get no signal.
            callback?.let { getInfoBase(context, it, pbloading, listener) }
        }

        /**
         * Same flow as getRadioCountry, but the request is keyed by countryId instead of a page
         * number.
         */
        fun getRadioChannel(context: Context, countryId: Int, pbloading:ProgressBar?, listener: InfoListener) {
            val config = context.getResources().getConfiguration();

            val locales:LocaleList = config.getLocales();
            val locale:String = locales.get(0).toString();

            val client = ServiceGenerator.createService(
                API.RadioClient::class.java
            )
            val callback = client.radioChannelAPI(locale, countryId)
            callback?.let { getInfoBase(context, it, pbloading, listener) }
        }

        /**
         * Same flow again, using the region endpoint with the same countryId key.
         */
        fun getRadioRegion(context: Context, countryId: Int, pbloading:ProgressBar?, listener: InfoListener) {
            val config = context.getResources().getConfiguration();

            val locales:LocaleList = config.getLocales();
            val locale:String = locales.get(0).toString();

            val client = ServiceGenerator.createService(
                API.RadioClient::class.java
            )
            val callback = client.radioRegionAPI(locale, countryId)
            callback?.let { getInfoBase(context, it, pbloading, listener) }
        }


        fun getRegionChannel(context: Context, region: Int, pbloading: ProgressBar?, listener: InfoListener) {
            val config = context.getResources().getConfiguration();

            val locales:LocaleList = config.getLocales();
            val locale:String = locales.get(0).toString();

            val client = ServiceGenerator.createService(
                API.RadioClient::class.java
            )
            val callback = client.radioRegionChannelAPI(locale, region)
            // This null check behaves like the let calls above: a null Call means no request and
            // no callback.
            if (callback != null) {
                getInfoBase(context, callback, pbloading, listener)
            }
        }

        fun getRegionCheck(context: Context, countryId: Int, pbloading: ProgressBar?, listener: InfoListener) {
            val config = context.getResources().getConfiguration();

            val locales:LocaleList = config.getLocales();
            val locale:String = locales.get(0).toString();

            val client = ServiceGenerator.createService(
                API.RadioClient::class.java
            )
            val callback = client.radioRegionCheck(locale, countryId)
            if (callback != null) {
                getInfoBase(context, callback, pbloading, listener)
            }
        }

        /**
         * The type parameter T lets every endpoint's Call share this path, but the body reaches
         * the listener as Any?, so callers must cast it themselves.
         */
        protected fun <T> getInfoBase(context: Context, callback: Call<T>, pbloading:ProgressBar?, listener: InfoListener) {
            ServiceGenerator.request(
                callback,
                context,
                ServiceGenerator.RequestEvent(object : ServiceGenerator.RequestEvent.onListener {
                    override fun onResponse(networkResponse: Response<*>?) {
                        val body = networkResponse?.body()
                        // Only successful responses arrive here (errors go to onTotalError); one
                        // with no body triggers neither requestData nor onfailed.
                        if (body != null)
                            listener.requestData(body)
                    }

                    // A transport failure and a server error code, below, both end in the same
                    // argument-less onfailed, so the listener cannot tell them apart.
                    override fun onFailure(call: Call<*>?, throwable: Throwable) {
                        listener.onfailed()
                    }

                    override fun onTotalError(code: Int, errorMessage: String?) {
                        listener.onfailed()
                    }
                })
            )
        }

        /**
         * requestData receives the raw response body, and onfailed carries no reason or code.
         */
        interface InfoListener {
            fun requestData(response: Any?)
            fun onfailed()
        }
    }
}
