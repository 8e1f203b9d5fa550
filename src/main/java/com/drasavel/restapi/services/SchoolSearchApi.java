/*
 * Runs a synchronous school search through Retrofit and returns the matching schools as School
 * objects. setupService replaces the volatile service, so later searches go to the new server
 * while a search in flight keeps the service it read. A non-2xx answer becomes an IOException. A
 * missing body or school list becomes an empty list.
 */
package com.drasavel.restapi.services;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Looks schools up by (part of) their name: GET {api}/v1/login/schools?name=… (no login needed). */
public class SchoolSearchApi {

    public static class School {
        public long id;
        public String title;
        public String location;
        @SerializedName("login_type")
        public String loginType;
        @SerializedName("login_url")
        public String loginUrl;
    }

    static class SchoolSearchResult {
        List<School> school;
    }

    interface Service {
        @GET("v1/login/schools")
        Call<SchoolSearchResult> search(@Query("name") String name);
    }

    private volatile Service service;

    public SchoolSearchApi(String url, OkHttpClient client) {
        setupService(url, client);
    }

    /** Points the API at another server (the environment changed). */
    public void setupService(String url, OkHttpClient client) {
        service = new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    /** The schools whose name matches; blocks, so call it off the main thread. */
    public List<School> search(String name) throws IOException {
        Response<SchoolSearchResult> response = service.search(name).execute();
        if (!response.isSuccessful()) {
            throw new IOException("School search failed: HTTP " + response.code());
        }
        SchoolSearchResult result = response.body();
        // An absent body or null list yields an empty list, never null, so callers can loop over
        // the result without checks.
        return result == null || result.school == null ? Collections.emptyList() : result.school;
    }
}
