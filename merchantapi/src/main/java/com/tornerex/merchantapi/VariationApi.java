package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.ProductVariation;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

/**
 * Variation endpoints. Each method builds one call, sends it through the inherited makeCall and
 * returns the decoded body. Fields left null in a model are left out of the JSON body by Gson, so
 * create and update send only the fields that are set.
 */
public class VariationApi extends TornerexMerchantApi {
    private MerchantServiceGenerator merchantServiceGen;

    public VariationApi(String token) {
        TornerexMerchantApi tornerexApi = new TornerexMerchantApi();
        // The access token sits in a static field of MerchantServiceGenerator, so setting it here
        // affects every API object, not only this one.
        merchantServiceGen = tornerexApi.getMerchantServiceGenerator(token);
    }

    /**
     * Get the schema for variations
     * @return The schema for variations
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        // Get the call
        Call<List<Schema>> call = merchantServiceGen.getMerchantService().getVariationSchema();

        // Get the list of schema
        List<Schema> schema = makeCall(call);

        // Return the list of schema
        return schema;
    }

    /**
     * Retrieve a specific variation based on the specified variation identifier
     * @param id The variation identifier to specify the requested variation
     * @return The variation that was retrieved
     * @throws Exception
     */
    public ProductVariation retrieve(String id) throws Exception {
        // Get the call
        Call<ProductVariation> call = merchantServiceGen.getMerchantService().getVariation(id);

        // Get the variation
        ProductVariation variation = makeCall(call);

        // Return the variation
        return variation;
    }

    /**
     * Create an available variation for a specific product
     * @param variation The model that needs be created
     * @return The created variation
     * @throws Exception
     */
    public ProductVariation create(ProductVariation variation) throws Exception {
        // Get the call
        Call<ProductVariation> call = merchantServiceGen.getMerchantService().createVariation(variation);

        // Get the created variation
        ProductVariation variationResponse = makeCall(call);

        // Return the variation
        return variationResponse;
    }

    /**
     * Update an existing variation
     * @param variation The variation that needs be updated
     * @return The updated variation
     * @throws Exception
     */
    public ProductVariation update(ProductVariation variation) throws Exception {
        // Get the call
        Call<ProductVariation> call = merchantServiceGen.getMerchantService().updateVariation(variation);

        // Get the updated variation
        ProductVariation variationResponse = makeCall(call);

        // Return the variation
        return variationResponse;
    }
}
