package com.network.api.client;

import android.content.Context;

import com.bx.bus.settingsun.R;
import com.kdjleo.fdkkes.podkdk.MainApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService for one server: 2 is the app backend (update config, feedback), 3 the
 * fortune API. Each base URL is a string resource; a system property of the same name overrides it.
 */
public class ApiServiceFactory {

    private final ApiService service;

    /**
     * Each instance builds a new Retrofit.
     */
    public ApiServiceFactory(int type) {
        Context context = MainApplication.CONTEXT;
        // Any type other than 3 gets the backend.
        String name = type == 3 ? "fortune_base_url" : "backend_base_url";
        int res = type == 3 ? R.string.fortune_base_url : R.string.backend_base_url;
        String baseUrl = System.getProperty(name, context.getString(res));
        // Retrofit needs the base URL to end with "/", or building throws.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
