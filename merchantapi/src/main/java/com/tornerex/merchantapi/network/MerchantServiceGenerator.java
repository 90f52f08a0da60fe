package com.tornerex.merchantapi.network;

import java.io.File;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the calls to the Tornerex Merchant API with the current access token.
 */
public class MerchantServiceGenerator {
    /**
     * Must end in a slash. Retrofit rejects a base URL without one, and relative paths such as
     * images.json resolve under it.
     */
    private static final String DEFAULT_API_URL = "https://www.tornerex.com/merchant_api/v1/";

    /**
     * Static, so every generator and every API object shares one token. The last value set applies
     * to all requests that follow.
     */
    private static String accessToken = null;

    // Add the current access token to every request
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                // With no token the request goes out unchanged, as it does for account creation
                // and schema calls.
                if (accessToken == null) {
                    return chain.proceed(request);
                }
                // Appended after any existing query, so products.json?page=2 becomes
                // products.json?page=2&access_token=<token>.
                HttpUrl url = request.url().newBuilder().addQueryParameter("access_token", accessToken).build();
                return chain.proceed(request.newBuilder().url(url).build());
            })
            .build();

    // The base URL is read once, from the system property tornerex.api.url
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("tornerex.api.url", DEFAULT_API_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Set the access token that every following request carries
     * @param token The access token for the account
     */
    public void setAccessToken(String token) {
        // This replaces the token for every instance, not just this one.
        accessToken = token;
    }

    /**
     * Get the service for the Tornerex Merchant API
     * @return The service for the Tornerex Merchant API
     */
    public MerchantService getMerchantService() {
        // Retrofit builds a new proxy on each call, but all proxies share the one client and its
        // token.
        return retrofit.create(MerchantService.class);
    }

    /**
     * Build the multipart upload call for the specified image file
     * @param image The image file to be uploaded
     * @return The upload call
     */
    public Call uploadImage(File image) {
        // Get the media type from the file name
        String type = URLConnection.guessContentTypeFromName(image.getName());
        // guessContentTypeFromName returns null for unknown extensions, so
        // application/octet-stream is used instead.
        RequestBody file = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), image);

        // Build the multipart request
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", image.getName(), file)
                .build();
        // Built by hand through the same client, so the interceptor still adds the token. The URL
        // resolves to images.json under the base URL.
        Request request = new Request.Builder()
                .url(retrofit.baseUrl().resolve("images.json"))
                .post(body)
                .build();

        // The call is returned without being executed. The caller runs it and reads the response.
        return client.newCall(request);
    }

    /**
     * Get the Retrofit instance for the Tornerex Merchant API
     * @return The Retrofit instance
     */
    public static Retrofit getRetrofit() {
        return retrofit;
    }
}
