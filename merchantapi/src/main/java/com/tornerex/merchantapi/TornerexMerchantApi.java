package com.tornerex.merchantapi;

import com.google.gson.Gson;
import com.tornerex.merchantapi.exception.BadContentTypeException;
import com.tornerex.merchantapi.exception.BadRequestException;
import com.tornerex.merchantapi.exception.NotFoundException;
import com.tornerex.merchantapi.exception.ServerErrorException;
import com.tornerex.merchantapi.exception.UnauthorizedException;
import com.tornerex.merchantapi.model.RawException;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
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
     * Replaced each time getMerchantServiceGenerator runs on this instance.
     */
    private MerchantServiceGenerator merchantServiceGen = null;

    /**
     * Creates a service generator with the specified token.
     *
     * @param accessToken Your application's access token.
     */
    public static MerchantServiceGenerator setAccessToken(String accessToken) {
        // Static: returns a new generator and touches no instance field.
        MerchantServiceGenerator mg = new MerchantServiceGenerator();
        mg.setAccessToken(accessToken);
        return mg;
    }

    /**
     * Get the generator for the Tornerex Merchant API
     * @param token The access token for the account
     * @return The generator for the Tornerex Merchant API
     */
    public MerchantServiceGenerator getMerchantServiceGenerator(String token) {
        // Each call swaps in a fresh generator bound to the given token.
        merchantServiceGen = new MerchantServiceGenerator();
        merchantServiceGen.setAccessToken(token);
        return merchantServiceGen;
    }

    /**
     * Return the response from the API based on the specified call
     * @param call The call to the API
     * @param <T> The response type
     * @return The specified response from the API
     * @throws Exception
     */
    protected <T> T makeCall(Call<T> call) throws Exception {
        // Get the response
        Response<T> response = call.execute();

        // Get the response content type
        if ("text/html; charset=utf-8".equals(response.headers().get("Content-Type"))) {
            // Reject HTML responses
            throw new BadContentTypeException();
        }

        // Retrofit gives a null body for every failed status and for a successful reply without
        // content.
        T result = response.body();

        // A successful call with no body is still thrown as an error, with any text under the
        // "[apiMsg]:" prefix.
        if (result == null && response.isSuccessful()) {

            InputStreamReader ins = new InputStreamReader(response.errorBody() != null
                    ? response.errorBody().byteStream() : new ByteArrayInputStream(new byte[0]));
            BufferedReader in = new BufferedReader(ins);
            String inputLine = null;
            StringBuffer resultBuffer = new StringBuffer();

            // readLine drops line breaks, so a multi-line body ends up joined on one line.
            while ((inputLine = in.readLine()) != null) {
                resultBuffer.append(inputLine);
            }

            //关闭资源
            in.close();
            ins.close();

            throw new Exception("[apiMsg]:" + resultBuffer.toString());
        }

        // Get the response
        if (response.isSuccessful()) {
            return result;
        } else {

            // peek reads ahead without consuming, so the error body is still unread when
            // getException converts it below.
            InputStreamReader ins = new InputStreamReader(response.errorBody().source().peek().inputStream());
            BufferedReader in = new BufferedReader(ins);
            String inputLine = null;
            StringBuffer resultBuffer = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                resultBuffer.append(inputLine);
            }

            //关闭资源
            in.close();
            ins.close();


            // Check the HTTP status code
            switch (response.code()) {
                // For 400 and 401 the message is the parsed RawException message followed by the
                // raw body text.
                case 400:
                    // Get the exception for the bad request
                    RawException exception = getException(merchantServiceGen, response);
                    throw new BadRequestException(exception.message() + "[apiMsg]:" + resultBuffer.toString());
                case 401:
                    // Get the exception for the unauthorized request
                    exception = getException(merchantServiceGen, response);
                    throw new UnauthorizedException(exception.message() + "[apiMsg]:" + resultBuffer.toString());
                // For 404 only the raw body text is kept.
                case 404:
                    // Get the exception for the not found request
                    throw new NotFoundException("[apiMsg]:" + resultBuffer.toString());
                // Any other failed status prints the raw text to stderr and throws without a
                // message.
                default:
                    // Get exception for the server error.
                    System.err.println("[apiMsg]:" + resultBuffer.toString());
                    throw new ServerErrorException();
            }
        }
    }

    /**
     * Gets the proper response for the specified upload call to the Tornerex Merchant API
     * @param call The specified upload call for the API
     * @return The response from the call to the API
     * @throws Exception
     */
    protected okhttp3.Response makeUploadCall(okhttp3.Call call) throws Exception {
        // Get the response
        okhttp3.Response response = call.execute();

        // Get the response content type
        if ("text/html; charset=utf-8".equals(response.headers().get("Content-Type"))) {
            // Reject HTML responses
            throw new BadContentTypeException();
        }

        // Get the response
        if (response.isSuccessful()) {
            // The caller reads and owns the body; it is not closed here.
            return response;
        } else {
            // Parse the exception
            Gson gson = new Gson();

            // Check the HTTP status code
            switch (response.code()) {
                // Upload errors are parsed with plain Gson rather than Retrofit's converter, and
                // no raw text is added.
                case 400:
                    // Get the exception for the bad request
                    RawException exception = gson.fromJson(response.body().charStream(), RawException.class);
                    throw new BadRequestException(exception.message());
                case 401:
                    // Get the exception for the unauthorized request
                    exception = gson.fromJson(response.body().charStream(), RawException.class);
                    throw new UnauthorizedException(exception.message());
                case 404:
                    // Get the exception for the not found request
                    throw new NotFoundException();
                default:
                    // Get exception for the server error.
                    throw new ServerErrorException();
            }
        }
    }

    /**
     * Get the raw exception from the specified response for the Tornerex Merchant API
     * @param merchantServiceGen The generator for the Tornerex Merchant API
     * @param response The response from the call to the Tornerex Merchant API
     * @param <T> The type for the response
     * @return The raw exception with an error message
     * @throws IOException
     */
    private <T> RawException getException(MerchantServiceGenerator merchantServiceGen, Response<T> response) throws IOException {
        // Get the converter for the exception
        Converter<ResponseBody, RawException> converter =
                merchantServiceGen.getRetrofit()
                        .responseBodyConverter(RawException.class, new Annotation[0]);

        // Get the expection object
        RawException exception = converter.convert(response.errorBody());

        // Return the exception
        return exception;
    }
}
