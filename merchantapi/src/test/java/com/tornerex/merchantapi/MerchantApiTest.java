/*
 * Runs every library call against a stub server started in this JVM, checking both answers and the
 * exceptions the server's errors become. Most tests make their own account through newAccount, and
 * the shared counter accounts keeps emails and product identifiers apart between them. The stub's
 * URL goes into the system property tornerex.api.url before any test runs. Orders are made through
 * the stub's checkout endpoint over plain HTTP, outside the library. The helpers product,
 * checkout, fails and the list mappers are shared by the tests.
 */
package com.tornerex.merchantapi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.tornerex.merchantapi.exception.BadRequestException;
import com.tornerex.merchantapi.exception.NotFoundException;
import com.tornerex.merchantapi.exception.UnauthorizedException;
import com.tornerex.merchantapi.model.AccessToken;
import com.tornerex.merchantapi.model.Account;
import com.tornerex.merchantapi.model.Image;
import com.tornerex.merchantapi.model.Metadata;
import com.tornerex.merchantapi.model.Order;
import com.tornerex.merchantapi.model.PaginatedProducts;
import com.tornerex.merchantapi.model.Product;
import com.tornerex.merchantapi.model.ProductVariation;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.stub.TornerexStub;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Every job of the library against the stub server, started in this JVM.
 */
class MerchantApiTest {
    private static final OkHttpClient http = new OkHttpClient();
    private static String baseUrl;
    /**
     * Counts the accounts made by newAccount. product reads its current value, so a product titled
     * Beta made after the third newAccount gets the identifier item-3-Beta.
     */
    private static int accounts = 0;

    @BeforeAll
    static void startStub() throws Exception {
        TornerexStub stub = new TornerexStub(0);
        baseUrl = "http://127.0.0.1:" + stub.getPort() + "/merchant_api/v1/";
        // MerchantServiceGenerator reads this property once, into a static Retrofit, when the
        // class is initialized. It must therefore be set here, before any test touches the
        // library; setting it later has no effect.
        System.setProperty("tornerex.api.url", baseUrl);
    }

    @Test
    void schemasNameTheModelFields() throws Exception {
        // The lists follow the schema's order, so a reordered, missing or renamed field fails the
        // test.
        assertEquals(Arrays.asList("account_id", "email", "password", "name", "access_token"),
                fields(new AccountApi(null).getSchema()));
        assertEquals(Arrays.asList("id", "token", "created_at"), fields(new AccessTokenApi().getSchema()));
        assertEquals(Arrays.asList("identifier", "title", "category", "condition", "brand", "status", "image_urls",
                "variations", "created_at"), fields(new ProductApi(null).getSchema()));
        assertEquals(Arrays.asList("identifier", "product_identifier", "size", "color", "quantity"),
                fields(new VariationApi(null).getSchema()));
        assertEquals(Arrays.asList("order_id", "status", "carrier", "tracking_number", "product_identifier",
                "variation_identifier", "customer_name", "created_at", "refund_type", "refund_reason"),
                fields(new OrderApi(null).getSchema()));
    }

    @Test
    void accountsCreateAuthenticateGetAndUpdate() throws Exception {
        Account account = new Account();
        account.setEmail("shop@example.com");
        account.setPassword("secret");
        // A fixed email works here because no other test uses it; the other tests go through
        // newAccount.
        Account created = new AccountApi(null).create(account);

        AccountApi api = new AccountApi(created.getAccessToken());
        assertEquals("shop@example.com", api.getMe().getEmail());
        Account change = new Account();
        change.setName("The Shop");
        assertEquals("The Shop", api.update(change).getName());
        // Authenticating with the same credentials must answer the account made above, so the ids
        // match.
        assertEquals(created.getAccountId(), api.authenticate("shop@example.com", "secret").getAccountId());
        fails(UnauthorizedException.class, "Invalid email or password",
                () -> api.authenticate("shop@example.com", "wrong"));
    }

    @Test
    void accessTokensActForTheTokenSetLast() throws Exception {
        String first = newAccount();
        // AccessTokenApi takes no token and acts for the one set here last. The end of this test
        // relies on that.
        TornerexMerchantApi.setAccessToken(first);
        AccessTokenApi api = new AccessTokenApi();

        AccessToken second = api.create();
        // The two tokens are the one from account creation and the one just made.
        assertEquals(2, api.getAll().size());
        assertEquals(second.getToken(), api.retrieve(second.getId()).getToken());
        List<AccessToken> left = api.destroy(second.getId());
        assertEquals(first, left.get(0).getToken());
        assertEquals(1, left.size());

        // The second token was just destroyed, so calls that carry it must be refused.
        TornerexMerchantApi.setAccessToken(second.getToken());
        fails(UnauthorizedException.class, "Invalid access token", api::getAll);
    }

    @Test
    void imagesAreUploadedAndServedBack() throws Exception {
        File file = Files.createTempFile("image", ".png").toFile();
        // These are arbitrary bytes under a .png name. The upload guesses the media type from the
        // file name, and the test checks that the served file matches byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(file.toPath(), bytes);

        Image image = new ImageApi(newAccount()).create(file);
        try (Response response = http.newCall(new Request.Builder().url(image.getUrl()).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
        // Only the exception type is checked here, not the server message.
        assertThrows(UnauthorizedException.class, () -> new ImageApi("unknown").create(file));
    }

    @Test
    void metadataListsAgreeWithTheWhole() throws Exception {
        MetadataApi api = new MetadataApi(null);
        Metadata all = api.getAll();
        // At least the carriers must be filled, so the comparisons below can't all pass on two
        // nulls.
        assertFalse(all.getCarriers().isEmpty());
        assertEquals(all.getConditions(), api.getConditions());
        assertEquals(all.getCategories(), api.getCategories());
        assertEquals(all.getSizes(), api.getSizes());
        assertEquals(all.getCountries(), api.getCountries());
        assertEquals(all.getCountryCodes(), api.getCountryCodes());
        assertEquals(all.getStates(), api.getStates());
        assertEquals(all.getProvinces(), api.getProvinces());
        assertEquals(all.getTerritories(), api.getTerritories());
        assertEquals(all.getCarriers(), api.getCarriers());
        assertEquals(all.getBrands(), api.getBrands());
    }

    @Test
    void productsAreCreatedChangedFilteredSortedAndPaged() throws Exception {
        ProductApi api = new ProductApi(newAccount());
        String shirt = product(api, "Beta", "Tops");
        product(api, "Alpha", "Shoes");
        String top = product(api, "Gamma", "Tops");
        // Creating again with an existing product's identifier must be refused.
        fails(BadRequestException.class, "already exists", () -> api.create(api.retrieve(shirt)));
        fails(NotFoundException.class, "Product not found", () -> api.retrieve("unknown"));

        Product change = new Product();
        change.setIdentifier(shirt);
        change.setTitle("Beta 2");
        // The change sets only the identifier and the title; the next line checks that the
        // category was kept.
        assertEquals("Beta 2", api.update(change).getTitle());
        assertEquals("Tops", api.retrieve(shirt).getCategory());

        assertEquals("disabled", api.disable(shirt).getStatus());
        // The arguments run status, category, page, per page and sort. With Beta disabled, the
        // active products sorted by title are Alpha then Gamma.
        assertEquals(Arrays.asList("Alpha", "Gamma"), titles(api.getAll("active", null, 1, 50, "title")));
        assertEquals("active", api.enable(shirt).getStatus());
        // A leading minus sorts descending, so among the Tops, Gamma comes before Beta 2.
        assertEquals(Arrays.asList("Gamma", "Beta 2"), titles(api.getAll(null, "Tops", 1, 50, "-title")));

        // Three products at two per page make two pages. Page 2, sorted by creation, holds only
        // the third product made, Gamma.
        PaginatedProducts page = api.getAllWithPagination(null, null, 2, 2, "created_at");
        assertEquals(3, page.getTotalCount());
        assertEquals(2, page.getTotalPages());
        assertEquals(top, page.getResults().get(0).getIdentifier());
        assertEquals(1, page.getResults().size());
    }

    @Test
    void variationsAreCreatedChangedAndListedInTheirProduct() throws Exception {
        String token = newAccount();
        String shirt = product(new ProductApi(token), "Shirt", "Tops");
        VariationApi api = new VariationApi(token);

        ProductVariation variation = new ProductVariation();
        variation.setIdentifier(shirt + "-m");
        variation.setProductIdentifier(shirt);
        variation.setSize("M");
        variation.setQuantity(3);
        assertEquals(3, api.create(variation).getQuantity());
        // The same object is reused with a new identifier, so the refusal can only come from the
        // unknown product, not from a duplicate.
        variation.setProductIdentifier("unknown");
        variation.setIdentifier(shirt + "-l");
        fails(NotFoundException.class, "Product not found", () -> api.create(variation));

        ProductVariation change = new ProductVariation();
        change.setIdentifier(shirt + "-m");
        change.setQuantity(5);
        // Only the identifier and the quantity are set. The size stays M, and the product's own
        // listing shows the new quantity.
        api.update(change);
        assertEquals("M", api.retrieve(shirt + "-m").getSize());
        // get(0) is the -m variation, the only one the product has, since the -l create was
        // refused.
        ProductVariation listed = new ProductApi(token).retrieve(shirt).getVariations().get(0);
        assertEquals(5, listed.getQuantity());
    }

    @Test
    void ordersAreListedFulfilledAndRefunded() throws Exception {
        String token = newAccount();
        String shirt = product(new ProductApi(token), "Shirt", "Tops");
        // Each checkout makes one new order; the names say what the test later does with each.
        int shipped = checkout(shirt);
        int refunded = checkout(shirt);
        int paid = checkout(shirt);
        OrderApi api = new OrderApi(token);
        assertEquals(3, api.getAll(api).size());

        assertEquals("shipped", api.fulfill(shipped, "usps", "1Z999").getStatus());
        fails(BadRequestException.class, "Unknown carrier", () -> api.fulfill(paid, "nowhere", "1"));
        // This is a partial refund with one fee. A second refund of the same order must then be
        // refused.
        Order partial = api.refund(refunded, "partial", "damaged", "scratched", Collections.singletonList("USD 5.00"));
        assertEquals("partial", partial.getRefundType());
        fails(BadRequestException.class, "already refunded", () -> api.refund(refunded, "full", "again"));

        // Refunded and shipped orders leave the unfulfilled filter, so each of the three filters
        // yields exactly one order.
        assertEquals(Collections.singletonList(paid), ids(api.getAll("unfulfilled", 1, 50)));
        assertEquals(Collections.singletonList(shipped), ids(api.getAll("fulfilled", 1, 50)));
        assertEquals(Collections.singletonList(refunded), ids(api.getAll("refunded", 1, 50)));
        // Dates are ISO year-month-day strings in UTC. All orders were made today, so since
        // tomorrow the unfiltered list is empty.
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        String tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1).toString();
        assertEquals(Collections.singletonList(refunded), ids(api.getRefundedOrders("refunded", today, 1, 50)));
        assertTrue(api.getRefundedOrders(null, tomorrow, 1, 50).isEmpty());

        assertEquals("usps", api.retrieve(shipped).getCarrier());
        // Unfulfilling takes the order back to paid and clears its tracking number. After that, it
        // can still be fully refunded.
        Order unfulfilled = api.unfulfill(shipped);
        assertEquals("paid", unfulfilled.getStatus());
        assertNull(unfulfilled.getTrackingNumber());
        assertEquals("full", api.refund(shipped, "full", "lost").getRefundType());
    }

    /** Create an account with a new email and return its token */
    private static String newAccount() throws Exception {
        Account account = new Account();
        account.setEmail("merchant" + ++accounts + "@example.com");
        account.setPassword("secret");
        return new AccountApi(null).create(account).getAccessToken();
    }

    /** Create a product with a new identifier and return the identifier */
    private static String product(ProductApi api, String title, String category) throws Exception {
        Product product = new Product();
        product.setIdentifier("item-" + accounts + "-" + title);
        product.setTitle(title);
        product.setCategory(category);
        return api.create(product).getIdentifier();
    }

    /** Have a buyer order the product and return the order's id */
    private static int checkout(String product) throws Exception {
        // Calls the stub's checkout endpoint with plain OkHttp, outside the library, and reads the
        // order id from the JSON answer.
        FormBody form = new FormBody.Builder().add("product_identifier", product).add("customer_name", "Buyer").build();
        Request request = new Request.Builder().url(baseUrl + "checkout.json").post(form).build();
        try (Response response = http.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), Order.class).getOrderId();
        }
    }

    /**
     * Checks the exception type, and that the message carries both the [apiMsg]: marker and the
     * server's text. The message is passed to assertTrue so that a failure shows it.
     */
    private static void fails(Class<? extends Exception> type, String serverMessage, Executable call) {
        Exception e = assertThrows(type, call);
        assertTrue(e.getMessage().contains("[apiMsg]:"), e.getMessage());
        assertTrue(e.getMessage().contains(serverMessage), e.getMessage());
    }

    /**
     * The mappers keep the list order, so callers compare order as well as content.
     */
    private static List<String> fields(List<Schema> schema) {
        List<String> fields = new ArrayList<>();
        schema.forEach(s -> fields.add(s.getField()));
        return fields;
    }

    private static List<String> titles(List<Product> products) {
        List<String> titles = new ArrayList<>();
        products.forEach(p -> titles.add(p.getTitle()));
        return titles;
    }

    private static List<Integer> ids(List<Order> orders) {
        List<Integer> ids = new ArrayList<>();
        orders.forEach(o -> ids.add(o.getOrderId()));
        return ids;
    }
}
