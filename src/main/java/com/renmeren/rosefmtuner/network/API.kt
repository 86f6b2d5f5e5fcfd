/*
 * Declares the Retrofit endpoints for the radio catalog: classic channels for a country,
 * countries, regions of a country, the channels of one region, and a region check per country.
 * Each method returns an unexecuted Call, and every request sends the caller's language in the
 * Accept-Language header.
 */
package com.renmeren.rosefmtuner.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

internal object API {

    //LIVE서버
    const val API_REST_URL = "https://api.tuner.example/v1/radio/member/"
    //RESTORE서버
    const val API_REST_URL_RES = "https://api.tuner.example/v1/radio/member/"
    // DEVELOP서버
    const val API_REST_URL_DEV = "https://dev.api.tuner.example/v1/radio/member/"

    interface RadioClient {
        /**
         * When the caller omits paging, the query is page=0 and pageSize=100.
         */
        @GET("radio/member/channel/classic")
        fun radioChannelAPI(@Header("Accept-Language") language: String,
                            @Query("countryId") countryId : Int ,
                            @Query("page") page : Int = 0 ,
                            @Query("pageSize") pageSize : Int = 100): Call<RadioChannelsResponse>


        /**
         * Country and region listings use smaller default pages, 10 and 30 rows.
         */
        @GET("radio/member/country")
        fun radioCountryAPI(@Header("Accept-Language") language: String,@Query("page") page : Int = 0 , @Query("pageSize") pageSize : Int = 10): Call<RadioCountryResponse>

        @GET("radio/member/region")
        fun radioRegionAPI(@Header("Accept-Language") language: String, @Query("countryId") countryId : Int, @Query("page") page : Int = 0 , @Query("pageSize") pageSize : Int = 30): Call<RadioRegionResponse>

        /**
         * Because encoded is true, the Int is put into the URL as-is, so 12 yields
         * radio/member/region/12.
         */
        @GET("radio/member/region/{path}")
        fun radioRegionChannelAPI(@Header("Accept-Language") language: String, @Path(value = "path", encoded = true) path: Int): Call<RadioRegionChannelResponse>

        /**
         * The trailing slash stays in the path, and countryId is added as a query, as in
         * check/?countryId=3.
         */
        @GET("radio/member/country/region/check/")
        fun radioRegionCheck(@Header("Accept-Language") language: String, @Query("countryId") countryId: Int): Call<RadioRegionCheckResponse>
    }
}
