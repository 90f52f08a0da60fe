package com.tornerex.merchantapi;

import com.google.gson.Gson;
import com.tornerex.merchantapi.exception.BadContentTypeException;
import com.tornerex.merchantapi.exception.BadRequestException;
import com.tornerex.merchantapi.exception.NotFoundException;
import com.tornerex.merchantapi.exception.ServerErrorException;
import com.tornerex.merchantapi.exception.UnauthorizedException;
import com.tornerex.merchantapi.model.RawException;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The base class for all API classes.
 */
public class TornerexMerchantApi {
    /**
     * Creates a service generator with the specified token.
     *
     * @param accessToken Your application's access token.
     */
    public static MerchantServiceGenerator setAccessToken(String accessToken) {
        MerchantServiceGenerator mg = new MerchantServiceGenerator();
        mg.setAccessToken(accessToken);
        return mg;
    }

    /**
     * Make a synchronous call.
     *
     * @param call The Call object from Retrofit.
     * @return The body of the response.
     * @throws BadContentTypeException If the response is HTML.
     */
    protected static <T> T makeCall(Call<T> call) throws Exception {
        Response<T> response = call.execute();
        if ("text/html; charset=utf-8".equals(response.headers().get("Content-Type"))) {
            throw new BadContentTypeException();
        }

        if (response.isSuccessful()) {
            T result = response.body();
            return result;
        } else {
            switch(response.code()) {
                case 400:
                    RawException exception = getException(response);
                    throw new BadRequestException(exception.message());
                case 401:
                    exception = getException(response);
                    throw new UnauthorizedException(exception.message());
                case 404:
                    throw new NotFoundException();
                default:
                    // 500, 502, etc all have the same exception
                    throw new ServerErrorException();
            }
        }
    }

    /**
     * Special implementation of makeCall() for file uploads. OkHttp uses a different Response object.
     *
     * @param call The Call object from OkHttp.
     * @return The instantiated Response object from OkHttp.
     * @throws BadContentTypeException If the response is HTML.
     */
    protected static okhttp3.Response makeUploadCall(okhttp3.Call call) throws Exception {
        okhttp3.Response response = call.execute();
        if ("text/html; charset=utf-8".equals(response.headers().get("Content-Type"))) {
            throw new BadContentTypeException();
        }

        if (response.isSuccessful()) {
            return response;
        } else {
            Gson gson = new Gson();
            switch(response.code()) {
                case 400:
                    RawException exception = gson.fromJson(response.body().charStream(), RawException.class);
                    throw new BadRequestException(exception.message());
                case 401:
                    exception = gson.fromJson(response.body().charStream(), RawException.class);
                    throw new UnauthorizedException(exception.message());
                case 404:
                    throw new NotFoundException();
                default:
                    // 500, 502, etc all have the same exception
                    throw new ServerErrorException();
            }
        }
    }

    /**
     * Gets an instance of RawException from a Retrofit Response object.
     *
     * @param response The Retrofit Response object.
     * @return The instantiated RawException object.
     */
    private static <T> RawException getException(Response<T> response) throws IOException {
        Converter<ResponseBody, RawException> converter =
                MerchantServiceGenerator.getRetrofit()
                                        .responseBodyConverter(RawException.class, new Annotation[0]);
        RawException exception = converter.convert(response.errorBody());

        return exception;
    }
}
