/*
 * An OkHttp interceptor adds the bearer token, an optional subscription key and a
 * config-parameters JSON header to every request except the token endpoints. When a response comes
 * back as 401, it closes that response and refreshes the access token through a
 * reCAPTCHA-protected call. If a subscription is present it then revalidates the subscription, and
 * finally replays the request once with the new credentials. Tokens and subscription data are read
 * from, and written back to, the shared QbankApplication. The refresh section runs under a lock on
 * this interceptor, so concurrent 401s refresh one at a time. Any failure along the way surfaces
 * as an IOException to the caller.
 */
package com.garritec.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.garritec.bean.Subscription;
import com.garritec.bean.UserInfoKotlin;
import com.garritec.config.QbankApplication;
import com.garritec.extensions.ContextExtensionsKt;
import com.garritec.retrofit.APIClient;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstantsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.util.RecaptchaManager;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceInterceptor implements Interceptor {

    /**
     * Checked together with a 401 before a refresh starts; it is read and written only inside the
     * synchronized block.
     */
    private boolean isRefereshTokenCalled = false;
    private QbankApplication application = null;

    public ServiceInterceptor(QbankApplication application) {
        this.application = application;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest;
        Response response;

        // Token endpoints pass through without headers, without the network check and without 401
        // handling, so refresh calls sent through the same client are never refreshed themselves.
        if (request.url().toString().endsWith("/getToken") ||
                request.url().toString().endsWith("/refreshToken")) {
            newRequest = request.newBuilder().build();
            return chain.proceed(newRequest);
        }
        // The exception message is the NETWORK_UNAVAILABLE status code turned into a string, so
        // callers can tell this case apart by reading getMessage.
        if (!ContextExtensionsKt.isNetworkAvailable(application.getApplicationContext())) {
            throw new IOException(String.valueOf(QbankEnumsKotlin.HttpStatusCode.NETWORK_UNAVAILABLE.getHttpStatusCode()));
        }
        // Without user info there is no access token for the header built just below.
        if (application.getUserInfo() == null) {
            throw new IOException();
        }

        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        Request.Builder newRequestBuilder = request.newBuilder()
                .header("Authorization", "Bearer " + application.getUserInfo().getAccessToken());
        // Sent only when a subscription exists and its auth key is neither null nor empty.
        if (application.getSubscription() != null && !CommonUtils.isNullOrEmpty(application.getSubscription().getAuthKey())) {
            newRequestBuilder.header("api-uwsub-key", application.getSubscription().getAuthKey());
        }
        // The JSON text is built by concatenation, with configId, deviceTypeId and
        // topLevelProductId inserted unquoted.
        newRequestBuilder.header("config-parameters", "{\"configId\":" + QbankConstantsKotlin.CONFIG_ID + ",\"deviceTypeId\":" + QbankEnumsKotlin.DeviceTypeId.ANDROID.getId() + ",\"topLevelProductId\":" + CommonUtils.getTopLevelProductIdForAPICall(application.getApplicationContext()) + "}");
        newRequest = newRequestBuilder.build();
        response = chain.proceed(newRequest);
        // Only the 401 handling is serialized; the first network call above runs outside the lock.
        synchronized (this) {
        if (response.code() == 401 && !isRefereshTokenCalled) {
            // The 401 response is never returned, so it is closed before any new call on this
            // chain.
            response.close();
            APIClient apiClient = APIClient.getInstance(application);
            ApiService apiService = apiClient.getApiService();
            UserInfoKotlin userInfo = null;
            // With no refresh token this branch is skipped and userInfo stays null, so the
            // subscription check is skipped too and the request is replayed with the current
            // token.
            if (application.getUserInfo() != null && application.getUserInfo().getRefreshToken() != null) {
                if (application.getRecaptchaTasksClient() == null) {
                    throw new IOException();
                }
                String recaptchaToken = null;
                try {
                    // Blocks the calling thread for up to 30 seconds; a failure, an interrupt or a
                    // timeout is rethrown wrapped in an IOException.
                    recaptchaToken = Tasks.await(RecaptchaManager.getRecaptchaToken(application.getRecaptchaTasksClient()), 30, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    throw new IOException(e);
                }
                if (recaptchaToken == null || recaptchaToken.isEmpty()) {
                    throw new IOException();
                }

                retrofit2.Response<UserInfoKotlin> userInfoResponse = getRefreshTokenResponse(apiService, recaptchaToken);
                // Only status 200 counts as success. A 200 with a null body throws nothing and
                // leaves userInfo null, so the replay goes out with the old token.
                if (userInfoResponse != null && userInfoResponse.code() == 200) {
                    userInfo = userInfoResponse.body();
                    if (userInfo != null) {
                        if (application != null) {
                            isRefereshTokenCalled = true;
                            // The new tokens are stored on the application, which is where the
                            // replay below reads the Authorization value.
                            application.setUserInfoProperties(userInfo);
                        }
                    }
                } else {
                    isRefereshTokenCalled = false;
                    if (userInfoResponse != null && userInfoResponse.errorBody() != null) {
                        String errorMessage = userInfoResponse.errorBody().string();
                        // The message carries the status code, for example "403", and the cause
                        // carries the error body text.
                        throw new IOException(String.valueOf(userInfoResponse.code()), new Throwable(errorMessage));
                    } else {
                        throw new IOException();
                    }
                }
            }
            // Revalidation happens only after a successful refresh while a subscription is held.
            if (userInfo != null && application != null && application.getSubscription() != null) {
                retrofit2.Response<Subscription> validSubscriptionResponse = getValidSubscriptionResponse(apiService);
                // A null response or a successful one lets the replay go ahead; any other result
                // throws.
                if (validSubscriptionResponse != null && !validSubscriptionResponse.isSuccessful()) {
                    isRefereshTokenCalled = false;
                    if (validSubscriptionResponse.errorBody() != null) {
                        throw new IOException(String.valueOf(validSubscriptionResponse.code()), new Throwable(validSubscriptionResponse.errorBody().string()));
                    } else {
                        throw new IOException();
                    }
                }
            }


            isRefereshTokenCalled = false;
            // Built from newRequest, so config-parameters is kept and only Authorization, plus the
            // subscription key, is replaced.
            Request.Builder requestBuilder = newRequest.newBuilder()
                    .header("Authorization", "Bearer " + application.getUserInfo().getAccessToken());
            if (application.getSubscription() != null && !CommonUtils.isNullOrEmpty(application.getSubscription().getAuthKey())) {
                requestBuilder.header("api-uwsub-key", application.getSubscription().getAuthKey());
            }

            request = requestBuilder.build();
            response.close();
            // The replayed response is returned as it is, even if it is another 401; there is no
            // further retry.
            return chain.proceed(request);
        }
        }
        // Any response other than 401 is returned without change.
        return response;
    }

    @Nullable
    private retrofit2.Response<UserInfoKotlin> getRefreshTokenResponse(ApiService apiService, String recaptchaToken) throws IOException {
        retrofit2.Response<UserInfoKotlin> response = null;
        JsonObject json = new JsonObject();
        json.addProperty("action", "refresh");
        json.addProperty("captchaToken", recaptchaToken);
        json.addProperty("token", application.getUserInfo().getRefreshToken());
        json.addProperty("topLevelProductId", CommonUtils.getTopLevelProductIdForAPICall(application.getApplicationContext()));
        json.addProperty("ipAddress", QbankConstantsKotlin.IP_ADDRESS);
        json.addProperty("versionInfo", application.getUserInfo().getVersionInfo());
        json.addProperty("requestSource", 7);
        response = apiService.getRefreshToken(QbankConstantsKotlin.BASE_URL, json).execute();
        return response;
    }

    @Nullable
    private retrofit2.Response<Subscription> getValidSubscriptionResponse(ApiService apiService) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("subscriptionId", application.getSubscription().getSubscriptionId());
        json.addProperty("isRefreshLogin", true);
        json.addProperty("ipAddress", QbankConstantsKotlin.IP_ADDRESS);
        json.addProperty("versionInfo", application.getUserInfo().getVersionInfo());
        return apiService.getValidSubscriptionAfterRefreshToken(QbankConstantsKotlin.BASE_URL, json).execute();
    }

}
