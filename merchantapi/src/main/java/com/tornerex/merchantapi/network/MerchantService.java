package com.tornerex.merchantapi.network;

import com.tornerex.merchantapi.model.AccessToken;
import com.tornerex.merchantapi.model.Account;
import com.tornerex.merchantapi.model.Metadata;
import com.tornerex.merchantapi.model.Order;
import com.tornerex.merchantapi.model.PaginatedProducts;
import com.tornerex.merchantapi.model.Product;
import com.tornerex.merchantapi.model.ProductVariation;
import com.tornerex.merchantapi.model.Schema;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The endpoints of the Tornerex Merchant API.
 */
public interface MerchantService {
    // Accounts
    /** Get the schema for accounts */
    @GET("accounts/schema.json")
    Call<List<Schema>> getAccountSchema();

    /** Create an account */
    @POST("accounts.json")
    Call<Account> createAccount(@Body Account account);

    /** Authenticate with email and password credentials */
    @FormUrlEncoded
    @POST("accounts/authenticate.json")
    Call<Account> authenticate(@Field("email") String email, @Field("password") String password);

    /** Get the account of the current access token */
    @GET("accounts/me.json")
    Call<Account> getMe();

    /** Update the current account */
    @POST("accounts/update.json")
    Call<Account> updateAccount(@Body Account account);

    // Access tokens
    /** Get the schema for access tokens */
    @GET("access_tokens/schema.json")
    Call<List<Schema>> getAccessTokenSchema();

    /** Get the access tokens of the current account */
    @GET("access_tokens.json")
    Call<List<AccessToken>> getAccessTokens();

    /** Get an access token by its identifier */
    @GET("access_tokens/{id}.json")
    Call<AccessToken> getAccessToken(@Path("id") int id);

    /** Create an access token */
    @POST("access_tokens.json")
    Call<AccessToken> createAccessToken();

    /** Delete an access token and get the remaining ones */
    @DELETE("access_tokens/{id}.json")
    Call<List<AccessToken>> deleteAccessToken(@Path("id") int id);

    // Products
    /** Get the schema for products */
    @GET("products/schema.json")
    Call<List<Schema>> getProductSchema();

    /** Get a page of products */
    @GET("products.json")
    Call<List<Product>> getProducts(@Query("page") int page, @Query("per_page") int perPage,
            @Query("status") String status, @Query("category") String category, @Query("sort") String sort);

    /** Get a page of products with the pagination information */
    @GET("products.json")
    Call<PaginatedProducts> getPaginatedProducts(@Query("page") int page, @Query("per_page") int perPage,
            @Query("status") String status, @Query("category") String category,
            @Query("pagination") boolean pagination, @Query("sort") String sort);

    /** Get a product by its identifier */
    @GET("products/retrieve.json")
    Call<Product> getProduct(@Query("identifier") String identifier);

    /** Create a product */
    @POST("products.json")
    Call<Product> createProduct(@Body Product product);

    /** Update a product */
    @POST("products/update.json")
    Call<Product> updateProduct(@Body Product product);

    /** Disable a product */
    @FormUrlEncoded
    @POST("products/disable.json")
    Call<Product> disableProduct(@Field("identifier") String identifier);

    /** Enable a product */
    @FormUrlEncoded
    @POST("products/enable.json")
    Call<Product> enableProduct(@Field("identifier") String identifier);

    // Variations
    /** Get the schema for variations */
    @GET("variations/schema.json")
    Call<List<Schema>> getVariationSchema();

    /** Get a variation by its identifier */
    @GET("variations/retrieve.json")
    Call<ProductVariation> getVariation(@Query("identifier") String identifier);

    /** Create a variation */
    @POST("variations.json")
    Call<ProductVariation> createVariation(@Body ProductVariation variation);

    /** Update a variation */
    @POST("variations/update.json")
    Call<ProductVariation> updateVariation(@Body ProductVariation variation);

    // Orders
    /** Get the schema for orders */
    @GET("orders/schema.json")
    Call<List<Schema>> getOrderSchema();

    /** Get a page of orders */
    @GET("orders.json")
    Call<List<Order>> getOrders(@Query("filter") String filter, @Query("page") int page,
            @Query("per_page") int perPage);

    /** Get a page of orders created since the start date */
    @GET("orders.json")
    Call<List<Order>> getOrdersFromStart(@Query("filter") String filter, @Query("since") String start,
            @Query("page") int page, @Query("per_page") int perPage);

    /** Get an order by its identifier */
    @GET("orders/retrieve.json")
    Call<Order> getOrder(@Query("order_id") int id);

    /** Fulfill an order */
    @FormUrlEncoded
    @POST("orders/fulfill.json")
    Call<Order> fulfill(@Field("order_id") int id, @Field("carrier") String carrier,
            @Field("tracking_number") String trackingNumber);

    /** Unfulfill an order */
    @FormUrlEncoded
    @POST("orders/unfulfill.json")
    Call<Order> unfulfill(@Field("order_id") int id);

    /** Refund an order */
    @FormUrlEncoded
    @POST("orders/refund.json")
    Call<Order> refund(@Field("order_id") int id, @Field("type") String type, @Field("reason") String reason,
            @Field("explanation") String explanation, @Field("fees[]") List<String> fees);

    // Metadata
    /** Get all metadata */
    @GET("metadata.json")
    Call<Metadata> getMetadata();

    /** Get the product conditions */
    @GET("metadata/conditions.json")
    Call<List<String>> getConditions();

    /** Get the product categories */
    @GET("metadata/categories.json")
    Call<List<String>> getCategories();

    /** Get the sizes by size category */
    @GET("metadata/sizes.json")
    Call<Map<String, List<String>>> getSizes();

    /** Get the countries */
    @GET("metadata/countries.json")
    Call<List<String>> getCountries();

    /** Get the country names by country code */
    @GET("metadata/country_codes.json")
    Call<Map<String, String>> getCountryCodes();

    /** Get the state names by abbreviation */
    @GET("metadata/states.json")
    Call<Map<String, String>> getStates();

    /** Get the province names by abbreviation */
    @GET("metadata/provinces.json")
    Call<Map<String, String>> getProvinces();

    /** Get the territory names by abbreviation */
    @GET("metadata/territories.json")
    Call<Map<String, String>> getTerritories();

    /** Get the carrier slugs by carrier name */
    @GET("metadata/carriers.json")
    Call<Map<String, String>> getCarriers();

    /** Get the brands by brand category */
    @GET("metadata/brands.json")
    Call<Map<String, List<String>>> getBrands();
}
