package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.PaginatedProducts;
import com.tornerex.merchantapi.model.Product;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

public class ProductApi extends TornerexMerchantApi {
    private MerchantServiceGenerator msg;

    /**
     * @param accessToken Your application's access token.
     */
    public ProductApi(String accessToken) {
        msg = setAccessToken(accessToken);
    }

    /**
     * Get the schema for a Product.
     * @return The schema for a Product.
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        Call<List<Schema>> call = msg.getMerchantService().getProductSchema();
        List<Schema> schema = makeCall(call);
        return schema;
    }

    /**
     * Fetches all products for the current account.
     *
     * @return A List of products (page 1, 50 items per page).
     */
    public List<Product> getAll() throws Exception {
        return getAll(null, null, 1, 50, null);
    }

    /**
     * Fetches all products for the current account with pagination information.
     *
     * @return A paginated products object (page 1, 50 items per page).
     */

    public PaginatedProducts getAllWithPagination() throws Exception {
        return getAllWithPagination(null, null, 1, 50, null);
    }

    /**
     * Fetches products for the current account, using the specified pagination.
     *
     * @param status The status of products to fetch.
     * @param category The category of products to fetch.
     * @param page The page of products you wish to fetch.
     * @param perPage The number of products to retrieve per page.
     * @param sort Sort the products by criteria.
     * @return A List of products for the given page.
     */
    public List<Product> getAll(String status, String category, int page, int perPage, String sort) throws Exception {
        Call<List<Product>> call = msg.getMerchantService().getProducts(page, perPage, status, category, sort);
        List<Product> products = makeCall(call);
        return products;
    }

    /**
     * Fetches products for the current account, using the specified pagination.
     *
     * @param status The status of products to fetch.
     * @param category The category of products to fetch.
     * @param page The page of products you wish to fetch.
     * @param perPage The number of products to retrieve per page.
     * @param sort Sort the products by criteria.
     * @return A paginated products object for the given page.
     */
    public PaginatedProducts getAllWithPagination(String status, String category, int page, int perPage, String sort) throws Exception {
        Call<PaginatedProducts> call = msg.getMerchantService().getPaginatedProducts(page, perPage, status, category, true, sort);
        PaginatedProducts products = makeCall(call);
        return products;
    }

    /**
     * Gets a product by its ID.
     *
     * @param id The ID of the product.
     * @return A Product object.
     * @throws NotFoundException If the product does not exist.
     */
    public Product retrieve(String id) throws Exception {
        Call<Product> call = msg.getMerchantService().getProduct(id);
        Product product = makeCall(call);
        return product;
    }

    /**
     * Creates a new product.
     *
     * @param product The product you wish to create.
     * @return A Product object representing the product.
     */
    public Product create(Product product) throws Exception {
        Call<Product> call = msg.getMerchantService().createProduct(product);
        Product productResponse = makeCall(call);
        return productResponse;
    }

    /**
     * Updates an existing product.
     *
     * @param product The product you wish to update.
     * @return A Product object representing the product.
     */
    public Product update(Product product) throws Exception {
        Call<Product> call = msg.getMerchantService().updateProduct(product);
        Product productResponse = makeCall(call);
        return productResponse;
    }

    /**
     * Disables a product.
     *
     * @param id The ID of the product you wish to disable.
     * @return A Product object representing the product.
     */
    public Product disable(String id) throws Exception {
        Call<Product> call = msg.getMerchantService().disableProduct(id);
        Product product = makeCall(call);
        return product;
    }

    /**
     * Enables a product.
     *
     * @param id The ID of the product you wish to enable.
     * @return A Product object representing the product.
     */
    public Product enable(String id) throws Exception {
        Call<Product> call = msg.getMerchantService().enableProduct(id);
        Product product = makeCall(call);
        return product;
    }
}
