package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.Metadata;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Reference lists that product and order data draw on. Each method sends one request and nothing
 * is cached, so repeated calls fetch again. The shapes differ by method. Conditions, categories
 * and countries are flat lists. Sizes and brands map a category to its list of values. Country
 * codes map a two-letter code to a name. States, provinces and territories map an abbreviation to
 * a name. Carriers map a carrier name to its slug. getAll returns everything at once in a single
 * Metadata object. Every failure is raised by makeCall: an HTML reply throws
 * BadContentTypeException, and any other failed status throws the exception makeCall picks for
 * that code.
 */
public class MetadataApi extends TornerexMerchantApi {
    private MerchantServiceGenerator merchantServiceGen;

    /**
     * The token sent with every metadata request.
     */
    public MetadataApi(String token) {
        TornerexMerchantApi tornerexApi = new TornerexMerchantApi();
        // Only the returned generator is kept; the temporary instance is discarded.
        merchantServiceGen = tornerexApi.getMerchantServiceGenerator(token);
    }

    /**
     * Get all metadata
     * @return The metadata
     * @throws Exception
     */
    public Metadata getAll() throws Exception {
        // Get the call
        Call<Metadata> call = merchantServiceGen.getMerchantService().getMetadata();

        // Get the metadata
        Metadata metadata = makeCall(call);

        // Return the metadata
        return metadata;
    }

    /**
     * Get all conditions as metadata
     * @return The list of conditions
     * @throws Exception
     */
    public List<String> getConditions() throws Exception {
        // Get the call
        Call<List<String>> call = merchantServiceGen.getMerchantService().getConditions();

        // Get the conditions
        List<String> conditions = makeCall(call);

        // Return the conditions
        return conditions;
    }

    /**
     * Get all categories as metadata
     * @return The list of categories
     * @throws Exception
     */
    public List<String> getCategories() throws Exception {
        // Get the call
        Call<List<String>> call = merchantServiceGen.getMerchantService().getCategories();

        // Get the categories
        List<String> categories = makeCall(call);

        // Return the categories
        return categories;
    }

    /**
     * Get all sizes as metadata
     * @return The map of size categories and size values
     * @throws Exception
     */
    public Map<String, List<String>> getSizes() throws Exception {
        // Get the call
        Call<Map<String, List<String>>> call = merchantServiceGen.getMerchantService().getSizes();

        // Get the sizes
        Map<String, List<String>> sizes = makeCall(call);

        // Return the sizes
        return sizes;
    }

    /**
     * Get all countries as metadata
     * @return The list of countries
     * @throws Exception
     */
    public List<String> getCountries() throws Exception {
        // Get the call
        Call<List<String>> call = merchantServiceGen.getMerchantService().getCountries();

        // Get the countries
        List<String> countries = makeCall(call);

        // Return the countries
        return countries;
    }

    /**
     * Get all 2-letter country codes for countries as metadata
     * @return The map of country codes and country names
     * @throws Exception
     */
    public Map<String, String> getCountryCodes() throws Exception {
        // Get the call
        Call<Map<String, String>> call = merchantServiceGen.getMerchantService().getCountryCodes();

        // Get the country codes
        Map<String, String> countryCodes = makeCall(call);

        // Return the country codes
        return countryCodes;
    }

    /**
     * Get all states as metadata
     * @return The map of state abbreviations and state names
     * @throws Exception
     */
    public Map<String, String> getStates() throws Exception {
        // Get the call
        Call<Map<String, String>> call = merchantServiceGen.getMerchantService().getStates();

        // Get the states
        Map<String, String> states = makeCall(call);

        // Return the states
        return states;
    }

    /**
     * Get all provinces as metadata
     * @return The map of province abbreviations and province names
     * @throws Exception
     */
    public Map<String, String> getProvinces() throws Exception {
        // Get the call
        Call<Map<String, String>> call = merchantServiceGen.getMerchantService().getProvinces();

        // Get the provinces
        Map<String, String> provinces = makeCall(call);

        // Return the provinces
        return provinces;
    }

    /**
     * Get all territories as metadata
     * @return The map of territory abbreviations and territory names
     * @throws Exception
     */
    public Map<String, String> getTerritories() throws Exception {
        // Get the call
        Call<Map<String, String>> call = merchantServiceGen.getMerchantService().getTerritories();

        // Get the territories
        Map<String, String> territories = makeCall(call);

        // Return the territories
        return territories;
    }

    /**
     * Get all carriers as metadata
     * @return The map of carrier names and carrier slugs
     * @throws Exception
     */
    public Map<String, String> getCarriers() throws Exception {
        // Get the call
        Call<Map<String, String>> call = merchantServiceGen.getMerchantService().getCarriers();

        // Get the carriers
        Map<String, String> carriers = makeCall(call);

        // Return the carriers
        return carriers;
    }

    /**
     * Get all brands as metadata
     * @return The map of brand categories and brand names
     * @throws Exception
     */
    public Map<String, List<String>> getBrands() throws Exception {
        // Get the call
        Call<Map<String, List<String>>> call = merchantServiceGen.getMerchantService().getBrands();

        // Get the brands
        Map<String, List<String>> brands = makeCall(call);

        // Return the brands
        return brands;
    }
}
