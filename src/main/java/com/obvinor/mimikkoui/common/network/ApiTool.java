package com.obvinor.mimikkoui.common.network;

import android.content.Context;

import com.obvinor.mimikkoui.api.ApiCallAdapterFactory;
import com.obvinor.mimikkoui.api.ApiService;

import com.google.gson.Gson;

import oc.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the retrofit services of the launcher. The third-party base URL is read from the
 * system property {@code obvinor.thirdparty.url}, so a run can point it at another server; the
 * backend's, like the app's other REST clients, from {@code obvinor.api.base}.
 */
public class ApiTool {

    private static final String THIRD_PARTY_URL = "https://route.app-site.example/";

    private static ThirdPartyApiService thirdPartyApiService;

    private static ApiService apiService;
    private static String apiServiceUrl;

    public static synchronized ApiService getApiService(Context context) {
        String baseUrl = ApiClient.INSTANCE.baseUrl();
        if (apiService == null || !baseUrl.equals(apiServiceUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(new ApiCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiServiceUrl = baseUrl;
        }
        return apiService;
    }

    public static synchronized ThirdPartyApiService getThirdPartyApiService() {
        if (thirdPartyApiService == null) {
            thirdPartyApiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("obvinor.thirdparty.url", THIRD_PARTY_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ThirdPartyApiService.class);
        }
        return thirdPartyApiService;
    }

    /**
     * Makes a JSON request body of a form.
     */
    public static class BodyBuilder<T> {
        private final T form;

        public BodyBuilder(T form) {
            this.form = form;
        }

        public RequestBody build() {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(form));
        }
    }
}
