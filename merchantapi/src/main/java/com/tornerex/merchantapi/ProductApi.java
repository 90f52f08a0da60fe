package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.PaginatedProducts;
import com.tornerex.merchantapi.model.Product;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

/**
 * The current merchant's products: schema, listing, retrieval, creation, update, enabling and
 * disabling. There are two listing forms. getAll returns a plain list. getAllWithPagination calls
 * a different endpoint, passes an extra true flag and returns a PaginatedProducts wrapper. Both
 * defaults ask for page 1 with 50 products and send null for status, category and sort. The public
 * methods take status, category, page, perPage, sort, but the service methods take page and
 * perPage first. Any change to either side must keep that order mapping, or page numbers would be
 * sent as filters. Product identifiers are strings, for example "shirt-42", while orders use int
 * ids. Enable and disable return the product as the API sends it back. Each method sends a single
 * request through makeCall, so failures arrive as its exceptions rather than as null results.
 */
public class ProductApi extends TornerexMerchantApi {
    private MerchantServiceGenerator merchantServiceGen;

    /**
     * The token sent with every product request.
     */
    public ProductApi(String token) {
        TornerexMerchantApi tornerexApi = new TornerexMerchantApi();
        // Only the returned generator is kept.
        merchantServiceGen = tornerexApi.getMerchantServiceGenerator(token);
    }

    /**
     * Get the schema for products
     * @return The schema for products
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        // Get the call
        Call<List<Schema>> call = merchantServiceGen.getMerchantService().getProductSchema();

        // Get the list of schema
        List<Schema> schema = makeCall(call);

        // Return the list of schema
        return schema;
    }

    /**
     * Get all products for the current merchant
     * @return The list of current merchant's products
     * @throws Exception
     */
    public List<Product> getAll() throws Exception {
        // Get the default list of all products for the current merchant with up to 50 products per page and no sort order
        return getAll(null, null, 1, 50, null);
    }

    /**
     * Get all products with pagination for the current merchant
     * @return The list of current merchant's products
     * @throws Exception
     */
    public PaginatedProducts getAllWithPagination() throws Exception {
        // Get the default list of all products for the current merchant with up to 50 products per page and no sort order
        return getAllWithPagination(null, null, 1, 50, null);
    }

    /**
     * An overloaded get method that allows for status, category, limit and offset parameters
     * @param status The status of the product(e.g. active
     * @param category The category of the product
     * @param page The page of the product results
     * @param perPage The number of products per page
     * @param sort Sort the products by criteria.
     * @return The list of current merchant's products
     * @throws Exception
     */
    public List<Product> getAll(String status, String category, int page, int perPage, String sort) throws Exception {
        // Get the call
        Call<List<Product>> call = merchantServiceGen.getMerchantService().getProducts(page, perPage, status, category, sort);

        // Get the list of products
        List<Product> products = makeCall(call);

        // Return the list of products
        return products;
    }

    /**
     * An overloaded get method that allows for status, category, limit, offset parameters and results with pagination
     * @param status The status of the product(e.g. active
     * @param category The category of the product
     * @param page The page of the product results
     * @param perPage The number of products per page
     * @param sort Sort the products by criteria.
     * @return The list of current merchant's products
     * @throws Exception
     */
    public PaginatedProducts getAllWithPagination(String status, String category, int page, int perPage, String sort) throws Exception {
        // Get the call
        Call<PaginatedProducts> call = merchantServiceGen.getMerchantService().getPaginatedProducts(page, perPage, status, category, true, sort);

        // Get the list of products
        PaginatedProducts products = makeCall(call);

        // Return the list of products
        return products;
    }

    /**
     * Retrieve a specific product based on the specified product identifier
     * @param id The product identifier to specify the requested product
     * @return The product that was retrieved
     * @throws Exception
     */
    public Product retrieve(String id) throws Exception {
        // Get the call
        Call<Product> call = merchantServiceGen.getMerchantService().getProduct(id);

        // Get the product
        Product product = makeCall(call);

        // Return the product
        return product;
    }

    /**
     * Create an available product for the account
     * @param product The model that needs be created
     * @return The created product
     * @throws Exception
     */
    public Product create(Product product) throws Exception {
        // Get the call
        Call<Product> call = merchantServiceGen.getMerchantService().createProduct(product);

        // Get the created product
        Product productResponse = makeCall(call);

        // Return the product
        return productResponse;
    }

    /**
     * Update an existing product
     * @param product The product that needs be updated
     * @return The updated product
     * @throws Exception
     */
    public Product update(Product product) throws Exception {
        // Get the call
        Call<Product> call = merchantServiceGen.getMerchantService().updateProduct(product);

        // Get the updated product
        Product productResponse = makeCall(call);

        // Return the product
        return productResponse;
    }

    /**
     * Disable the product that matches the specified identifier
     * @param id The product identifier to specify the requested product
     * @return The product that has been disabled
     * @throws Exception
     */
    public Product disable(String id) throws Exception {
        // Get the call
        Call<Product> call = merchantServiceGen.getMerchantService().disableProduct(id);

        // Get tje disabled product
        Product product = makeCall(call);

        // Return the product
        return product;
    }

    /**
     * Enable the product that matches the specified identifier
     * @param id The product identifier to specify the requested product
     * @return The product that has been enabled
     * @throws Exception
     */
    public Product enable(String id) throws Exception {
        // Get the call
        Call<Product> call = merchantServiceGen.getMerchantService().enableProduct(id);

        // Get the enabled product
        Product product = makeCall(call);

        // Return the product
        return product;
    }
}
