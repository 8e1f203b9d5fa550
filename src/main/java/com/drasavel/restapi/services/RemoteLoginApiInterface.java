package com.drasavel.restapi.services;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The web site's app sign-on: a one-time token that another app handed over opens a web session of its user. */
public interface RemoteLoginApiInterface {

    /** Answers with a redirect to the /login/remote link with the user's tokens, setting the session's cookies. */
    @GET("login/app_sso")
    Call<ResponseBody> login(@Query("token") String ssoToken);
}
