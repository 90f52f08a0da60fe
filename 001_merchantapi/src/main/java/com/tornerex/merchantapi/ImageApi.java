package com.tornerex.merchantapi;

import com.google.gson.Gson;
import com.tornerex.merchantapi.model.Image;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ImageApi extends TornerexMerchantApi {
    private MerchantServiceGenerator merchantService;

    public ImageApi(String token) {
        TornerexMerchantApi tornerexApi = new TornerexMerchantApi();
        merchantService = tornerexApi.getMerchantServiceGenerator(token);
    }

    /**
     * Upload an image based on the specified image file
     * @param image The image file to be uploaded
     * @return The created image
     * @throws Exception
     */
    public Image create(File image) throws Exception {
        // Get the call
        Call call = merchantService.uploadImage(image);

        // Get the response
        Response response = makeUploadCall(call);

        // Get the image model
        Gson gson = new Gson();
        Image imageResponse = gson.fromJson(response.body().charStream(), Image.class);

        // Return the response
        return imageResponse;
    }
}
