package com.obvinor.mimikkoui.common.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the retrofit services of the launcher. The third-party base URL is read from the
 * system property {@code obvinor.thirdparty.url}, so a run can point it at another server.
 */
public class ApiTool {

    private static final String THIRD_PARTY_URL = "https://route.app-site.example/";

    private static ThirdPartyApiService thirdPartyApiService;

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
}
