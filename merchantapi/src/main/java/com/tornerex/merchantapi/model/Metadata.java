package com.tornerex.merchantapi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The marketplace's metadata.
 */
public class Metadata {
    /**
     * Every field is filled only by Gson. A key missing from metadata.json leaves its field null,
     * so callers must allow for null maps and lists.
     */
    private List<String> conditions;
    private List<String> categories;
    /**
     * Each size category maps to its own list of sizes.
     */
    private Map<String, List<String>> sizes;
    private List<String> countries;
    @SerializedName("country_codes")
    private Map<String, String> countryCodes;
    private Map<String, String> states;
    private Map<String, String> provinces;
    private Map<String, String> territories;
    /**
     * The test requires this map to be non-empty, because two null maps would still compare equal.
     */
    private Map<String, String> carriers;
    private Map<String, List<String>> brands;

    /**
     * @return The product conditions
     */
    public List<String> getConditions() {
        return conditions;
    }

    /**
     * @return The product categories
     */
    public List<String> getCategories() {
        return categories;
    }

    /**
     * @return The sizes by size category
     */
    public Map<String, List<String>> getSizes() {
        return sizes;
    }

    /**
     * @return The countries
     */
    public List<String> getCountries() {
        return countries;
    }

    /**
     * @return The country names by country code
     */
    public Map<String, String> getCountryCodes() {
        return countryCodes;
    }

    /**
     * @return The state names by abbreviation
     */
    public Map<String, String> getStates() {
        return states;
    }

    /**
     * @return The province names by abbreviation
     */
    public Map<String, String> getProvinces() {
        return provinces;
    }

    /**
     * @return The territory names by abbreviation
     */
    public Map<String, String> getTerritories() {
        return territories;
    }

    /**
     * @return The carrier slugs by carrier name
     */
    public Map<String, String> getCarriers() {
        return carriers;
    }

    /**
     * @return The brands by brand category
     */
    public Map<String, List<String>> getBrands() {
        return brands;
    }
}
