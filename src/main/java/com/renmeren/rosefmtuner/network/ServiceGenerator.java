/*
 * Builds Retrofit service proxies with Gson conversion and RxJava2 call adapters against the base
 * URL from the shared provider, and routes enqueued calls to a listener. The base URL is read
 * once, when this class is first loaded. RoseApp must already be created by then, and later
 * changes to the provider value are not seen. RequestEvent sorts each outcome into success, HTTP
 * error or transport failure.
 */
package com.renmeren.rosefmtuner.network;

import android.content.Context;

import com.renmeren.rosefmtuner.common.RoseApp;
import com.renmeren.rosefmtuner.database.RoseWareSharedProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static OkHttpClient.Builder httpClient;
    public Context mContext;

    public ServiceGenerator(Context context) {
        mContext = context;
    }

    private static Retrofit.Builder jsonbuild
            = new Retrofit.Builder()
            .baseUrl(RoseWareSharedProvider.getRoseApiUrl(RoseApp.getContext()))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    /**
     * Creates the timeout builder on first use and shares it with later calls. Each call still
     * builds a fresh OkHttpClient and Retrofit from the shared builders, so a change made to the
     * public httpClient between calls applies to services created afterwards.
     */
    public static <S> S createService(Class<S> serviceClass) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder();
            httpClient.readTimeout(20L, TimeUnit.SECONDS);
            httpClient.connectTimeout(20L, TimeUnit.SECONDS);
            httpClient.writeTimeout(20L, TimeUnit.SECONDS);
        }
        Retrofit retrofit = jsonbuild.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }

    private static Interceptor mLogInterceptor;

    /**
     * Stores the context on the callback before enqueueing, so it is set by the time a result
     * arrives.
     */
    public static void request(Call call, Context context, RequestEvent requestEvent) {
        requestEvent.setContext(context);
        call.enqueue(requestEvent);
    }

    public static class RequestEvent implements Callback {

        private onListener mListener;
        private Context mContext;

        public interface onListener {
            void onResponse(Response response);
            void onFailure(Call call, Throwable t);
            void onTotalError(int code, String message);
        }

        public RequestEvent(onListener listener) {
            mListener = listener;
        }

        public void setContext(Context context) {
            mContext = context;
        }

        @Override
        public void onResponse(Call call, Response response) {
            if(mListener != null) {
                responseLog(call, null);
                if (response.isSuccessful())
                    mListener.onResponse(response);
                else
                    mListener.onTotalError(response.code(), response.message());
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            responseLog(call, t);
            if(mListener != null)
                mListener.onFailure(call, t);
        }

        private void responseLog(Call call, Throwable error) {
            if(error != null) {
                String message = "failed : " + error.getMessage();
            }
        }

    }
}
