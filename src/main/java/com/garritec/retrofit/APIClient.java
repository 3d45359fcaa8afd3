package com.garritec.retrofit;

import com.garritec.config.QbankApplication;
import com.garritec.interceptor.ServiceInterceptor;
import com.garritec.util.QbankConstantsKotlin;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the RxJava flavour of the backend client once per process. Calls go through
 * ServiceInterceptor, which adds the auth and config headers and refreshes the token on a 401.
 * Every endpoint passes the base URL as its first path value, so the base URL given to Retrofit
 * only has to be a valid one.
 */
public class APIClient {

    private static APIClient instance;

    private final ApiService apiService;

    private APIClient(QbankApplication application) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ServiceInterceptor(application))
                .build();

        // Scalars comes first so String replies are taken as plain text; Gson handles the rest.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(QbankConstantsKotlin.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized APIClient getInstance(QbankApplication application) {
        if (instance == null) {
            instance = new APIClient(application);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
