package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.Metadata;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MetadataApi extends TornerexMerchantApi {
    private MerchantServiceGenerator msg;

    /**
     * @param accessToken Your application's access token.
     */
    public MetadataApi(String accessToken) {
        msg = setAccessToken(accessToken);
    }

    /**
     * Gets metadata information pertaining to products.
     *
     * @return A Metadata object.
     */
    public Metadata getAll() throws Exception {
        Call<Metadata> call = msg.getMerchantService().getMetadata();
        Metadata metadata = makeCall(call);
        return metadata;
    }

    /**
     * Gets the possible product conditions.
     *
     * @return A list of strings.
     */
    public List<String> getConditions() throws Exception {
        Call<List<String>> call = msg.getMerchantService().getConditions();
        List<String> conditions = makeCall(call);
        return conditions;
    }

    /**
     * Gets the possible product categories.
     *
     * @return A list of strings.
     */
    public List<String> getCategories() throws Exception {
        Call<List<String>> call = msg.getMerchantService().getCategories();
        List<String> categories = makeCall(call);
        return categories;
    }

    /**
     * Gets the possible product sizes.
     *
     * @return Lists of strings, grouped by key.
     */
    public Map<String, List<String>> getSizes() throws Exception {
        Call<Map<String, List<String>>> call = msg.getMerchantService().getSizes();
        Map<String, List<String>> sizes = makeCall(call);
        return sizes;
    }

    /**
     * Gets the list of countries.
     *
     * @return A list of strings.
     */
    public List<String> getCountries() throws Exception {
        Call<List<String>> call = msg.getMerchantService().getCountries();
        List<String> countries = makeCall(call);
        return countries;
    }

    /**
     * Gets the country codes.
     *
     * @return A map of strings.
     */
    public Map<String, String> getCountryCodes() throws Exception {
        Call<Map<String, String>> call = msg.getMerchantService().getCountryCodes();
        Map<String, String> countryCodes = makeCall(call);
        return countryCodes;
    }

    /**
     * Gets the US state codes.
     *
     * @return A map of strings.
     */
    public Map<String, String> getStates() throws Exception {
        Call<Map<String, String>> call = msg.getMerchantService().getStates();
        Map<String, String> states = makeCall(call);
        return states;
    }

    /**
     * Gets the Canadian province codes.
     *
     * @return A map of strings.
     */
    public Map<String, String> getProvinces() throws Exception {
        Call<Map<String, String>> call = msg.getMerchantService().getProvinces();
        Map<String, String> provinces = makeCall(call);
        return provinces;
    }

    /**
     * Gets the US territory codes.
     *
     * @return A map of strings.
     */
    public Map<String, String> getTerritories() throws Exception {
        Call<Map<String, String>> call = msg.getMerchantService().getTerritories();
        Map<String, String> territories = makeCall(call);
        return territories;
    }

    /**
     * Gets the list of carriers.
     *
     * @return A map of strings.
     */
    public Map<String, String> getCarriers() throws Exception {
        Call<Map<String, String>> call = msg.getMerchantService().getCarriers();
        Map<String, String> carriers = makeCall(call);
        return carriers;
    }

    /**
     * Gets the possible product brands.
     *
     * @return Lists of strings, grouped by key.
     */
    public Map<String, List<String>> getBrands() throws Exception {
        Call<Map<String, List<String>>> call = msg.getMerchantService().getBrands();
        Map<String, List<String>> brands = makeCall(call);
        return brands;
    }
}
