package com.tornerex.example;

import com.google.gson.Gson;
import com.tornerex.merchantapi.AccountApi;
import com.tornerex.merchantapi.ImageApi;
import com.tornerex.merchantapi.OrderApi;
import com.tornerex.merchantapi.ProductApi;
import com.tornerex.merchantapi.VariationApi;
import com.tornerex.merchantapi.model.Account;
import com.tornerex.merchantapi.model.Image;
import com.tornerex.merchantapi.model.Product;
import com.tornerex.merchantapi.model.ProductVariation;

import java.io.File;
import java.util.Collections;

/**
 * A merchant's first steps with the library: an account, a product with a variation and an image.
 */
public class Example {
    /**
     * Run the example against the API that tornerex.api.url names
     * @param args The email, the password and an image file
     * @throws Exception When the API refuses a call
     */
    public static void main(String[] args) throws Exception {
        // Gson is used only to print the returned models as JSON.
        Gson gson = new Gson();

        // Create the account
        Account account = new Account();
        account.setEmail(args[0]);
        account.setPassword(args[1]);
        // No token exists before the account does, so this call gets null; the created account
        // carries the access token that every later call uses.
        account = new AccountApi(null).create(account);
        String token = account.getAccessToken();
        System.out.println("Account: " + gson.toJson(account));

        // Upload the image and create a product that shows it
        Image image = new ImageApi(token).create(new File(args[2]));
        Product product = new Product();
        // The account id makes the identifier differ per account, e.g. "shirt-42" for account 42.
        product.setIdentifier("shirt-" + account.getAccountId());
        product.setTitle("Shirt");
        product.setCategory("Tops");
        // The product takes the URL returned by the upload, so the image must be uploaded first.
        product.setImageUrls(Collections.singletonList(image.getUrl()));
        ProductApi productApi = new ProductApi(token);
        productApi.create(product);

        // Add one variation to the product
        ProductVariation variation = new ProductVariation();
        // The variation names its product by identifier, e.g. "shirt-42-m", so the product is
        // created before it.
        variation.setIdentifier(product.getIdentifier() + "-m");
        variation.setProductIdentifier(product.getIdentifier());
        variation.setSize("M");
        variation.setQuantity(10);
        new VariationApi(token).create(variation);

        // Print the products and the orders
        System.out.println("Products: " + gson.toJson(productApi.getAllWithPagination()));
        OrderApi orderApi = new OrderApi(token);
        // Fetches only page 1, with up to 50 orders.
        System.out.println("Orders: " + gson.toJson(orderApi.getAll(orderApi)));
    }
}
