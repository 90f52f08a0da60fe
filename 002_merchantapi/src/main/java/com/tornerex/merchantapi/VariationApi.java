package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.ProductVariation;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

public class VariationApi extends TornerexMerchantApi {
    private MerchantServiceGenerator msg;

    /**
     * @param accessToken Your application's access token.
     */
    public VariationApi(String accessToken) {
        msg = setAccessToken(accessToken);
    }

    /**
     * Get the schema for a ProductVariation.
     * @return The schema for a ProductVariation.
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        Call<List<Schema>> call = msg.getMerchantService().getVariationSchema();
        List<Schema> schema = makeCall(call);
        return schema;
    }

    /**
     * Gets a variation by its ID.
     *
     * @param id The ID of the variation.
     * @return A ProductVariation object.
     * @throws NotFoundException If the variation does not exist.
     */
    public ProductVariation retrieve(String id) throws Exception {
        Call<ProductVariation> call = msg.getMerchantService().getVariation(id);
        ProductVariation variation = makeCall(call);
        return variation;
    }

    /**
     * Creates a variation.
     *
     * @param variation The variation you wish to create.
     * @return A ProductVariation object representing the variation.
     */
    public ProductVariation create(ProductVariation variation) throws Exception {
        Call<ProductVariation> call = msg.getMerchantService().createVariation(variation);
        ProductVariation variationResponse = makeCall(call);
        return variationResponse;
    }

    /**
     * Updates an existing variation.
     *
     * @param variation The variation you wish to update.
     * @return A ProductVariation object representing the variation.
     */
    public ProductVariation update(ProductVariation variation) throws Exception {
        Call<ProductVariation> call = msg.getMerchantService().updateVariation(variation);
        ProductVariation variationResponse = makeCall(call);
        return variationResponse;
    }
}
