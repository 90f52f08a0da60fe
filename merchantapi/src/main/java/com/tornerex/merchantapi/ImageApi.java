package com.tornerex.merchantapi;

import com.google.gson.Gson;
import com.tornerex.merchantapi.model.Image;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ImageApi extends TornerexMerchantApi {
    private MerchantServiceGenerator merchantServiceGen;

    /**
     * @param accessToken Your application's access token.
     */
    public ImageApi(String accessToken) {
        // The static helper builds the generator directly, so no temporary base instance is
        // involved.
        merchantServiceGen = setAccessToken(accessToken);
    }

    /**
     * Upload an image for later use in a product's image_urls.
     *
     * The upload goes through a plain OkHttp call rather than Retrofit.
     *
     * @param image The image file.
     * @return An Image object containing the URL you should use for your product.
     * @throws BadContentTypeException If the response is HTML.
     */
    public Image create(File image) throws Exception {
        // The upload runs on OkHttp directly, so its errors come from makeUploadCall, not
        // makeCall.
        Call call = merchantServiceGen.uploadImage(image);
        Response response = makeUploadCall(call);

        // Extract the object from the response
        Gson gson = new Gson();
        // The body is read as JSON only after makeUploadCall has accepted the response.
        Image imageResponse = gson.fromJson(response.body().charStream(), Image.class);

        return imageResponse;
    }
}
