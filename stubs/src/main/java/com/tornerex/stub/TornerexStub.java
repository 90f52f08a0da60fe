/*
 * A stand-in for the Tornerex Merchant API server, for running and testing the library here.
 * It keeps accounts, access tokens, products, variations, orders and images in memory, reads
 * the schemas and the metadata from tornerex-data.json, and serves them under /merchant_api/v1/
 * as ../shared/API.md sets out. POST checkout.json stands in for a buyer's purchase.
 */
package com.tornerex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TornerexStub {
    private static final String PREFIX = "/merchant_api/v1/";
    private static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject data;

    // The state, in memory
    private int lastId = 0;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, AccessToken> tokens = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Variation> variations = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    static class Account {
        int account_id;
        String email;
        String name;
        transient String password;
    }

    static class AccessToken {
        int id;
        String token;
        String created_at;
        transient int account;
    }

    static class Product {
        String identifier, title, category, condition, brand, status;
        List<String> image_urls;
        List<Variation> variations;
        String created_at;
        transient int account, seq;
    }

    static class Variation {
        String identifier, product_identifier, size, color;
        Integer quantity;
        transient int account;
    }

    static class Order {
        int order_id;
        String status, carrier, tracking_number, product_identifier, variation_identifier, customer_name,
                created_at, refund_type, refund_reason;
        transient int account;
    }

    /** An error answered with its status and {"message": ...} */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path under the prefix, its parameters (query and form) and its body */
    static class Request {
        String method, path, contentType, host;
        Map<String, List<String>> params = new HashMap<>();
        byte[] body;

        String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }
    }

    /**
     * Start the stub on 127.0.0.1
     * @param port The port to listen on, 0 for a free one
     * @throws IOException When the port can't be bound
     */
    public TornerexStub(int port) throws IOException {
        try (InputStream in = TornerexStub.class.getResourceAsStream("/tornerex-data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * @return The port the stub listens on
     */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Start the stub from the command line
     * @param args The port, 8025 when none is given
     * @throws IOException When the port can't be bound
     */
    public static void main(String[] args) throws IOException {
        TornerexStub stub = new TornerexStub(args.length > 0 ? Integer.parseInt(args[0]) : 8025);
        System.out.println("Tornerex stub listening on http://127.0.0.1:" + stub.getPort() + PREFIX);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = JSON;
        byte[] answer;
        try {
            Request request = read(exchange);
            Matcher image = Pattern.compile("images/(\\d+\\.\\w+)").matcher(request.path);
            if (request.method.equals("GET") && image.matches()) {
                // An uploaded image is served back as it was stored
                answer = images.get(image.group(1));
                if (answer == null) {
                    throw new ApiError(404, "Image not found.");
                }
                type = URLConnection.guessContentTypeFromName(image.group(1));
                type = type != null ? type : "application/octet-stream";
            } else {
                answer = gson.toJson(route(request)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            code = e.code;
            answer = message(e.getMessage());
        } catch (Exception e) {
            code = 500;
            answer = message(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private byte[] message(String text) {
        JsonObject error = new JsonObject();
        error.addProperty("message", text);
        return gson.toJson(error).getBytes(StandardCharsets.UTF_8);
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(PREFIX)) {
            throw new ApiError(404, "Not found.");
        }
        request.path = path.substring(PREFIX.length());
        request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        request.host = exchange.getRequestHeaders().getFirst("Host");

        // Read the body
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        request.body = body.toByteArray();

        // The parameters come from the query and from a form body
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        if (request.contentType != null && request.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parse(String encoded, Map<String, List<String>> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private Object route(Request r) throws IOException {
        String call = r.method + " " + r.path;

        // Open endpoints: schemas, metadata, accounts and the buyer's checkout
        Matcher schema = Pattern.compile("GET (accounts|access_tokens|products|variations|orders)/schema\\.json").matcher(call);
        if (schema.matches()) {
            return data.getAsJsonObject("schemas").get(schema.group(1));
        }
        JsonObject metadata = data.getAsJsonObject("metadata");
        if (call.equals("GET metadata.json")) {
            return metadata;
        }
        Matcher part = Pattern.compile("GET metadata/(\\w+)\\.json").matcher(call);
        if (part.matches()) {
            if (!metadata.has(part.group(1))) {
                throw new ApiError(404, "Not found.");
            }
            return metadata.get(part.group(1));
        }
        switch (call) {
            case "POST accounts.json":
                return createAccount(jsonBody(r));
            case "POST accounts/authenticate.json":
                return authenticate(r);
            case "POST checkout.json":
                return checkout(r);
            default:
                break;
        }

        // Everything else acts for the account of the access token
        AccessToken token = tokens.get(r.param("access_token"));
        if (token == null) {
            throw new ApiError(401, "Invalid access token.");
        }
        Account account = accounts.get(token.account);
        Matcher tokenPath = Pattern.compile("access_tokens/(\\d+)\\.json").matcher(r.path);
        if (tokenPath.matches()) {
            AccessToken named = ownToken(account, Integer.parseInt(tokenPath.group(1)));
            if (r.method.equals("DELETE")) {
                tokens.remove(named.token);
                return tokensOf(account);
            }
            if (r.method.equals("GET")) {
                return named;
            }
        }
        switch (call) {
            case "GET accounts/me.json":
                return answer(account, token.token);
            case "POST accounts/update.json":
                return updateAccount(account, token, jsonBody(r));
            case "GET access_tokens.json":
                return tokensOf(account);
            case "POST access_tokens.json":
                return newToken(account);
            case "GET products.json":
                return products(account, r);
            case "GET products/retrieve.json":
                return ownProduct(account, r.param("identifier"));
            case "POST products.json":
                return createProduct(account, gson.fromJson(jsonBody(r), Product.class));
            case "POST products/update.json":
                return updateProduct(account, gson.fromJson(jsonBody(r), Product.class));
            case "POST products/disable.json":
            case "POST products/enable.json":
                Product product = ownProduct(account, required(r, "identifier"));
                product.status = r.path.endsWith("disable.json") ? "disabled" : "active";
                return product;
            case "GET variations/retrieve.json":
                return ownVariation(account, r.param("identifier"));
            case "POST variations.json":
                return createVariation(account, gson.fromJson(jsonBody(r), Variation.class));
            case "POST variations/update.json":
                return updateVariation(account, gson.fromJson(jsonBody(r), Variation.class));
            case "GET orders.json":
                return orders(account, r);
            case "GET orders/retrieve.json":
                return ownOrder(account, r);
            case "POST orders/fulfill.json":
                return fulfill(account, r);
            case "POST orders/unfulfill.json":
                return unfulfill(account, r);
            case "POST orders/refund.json":
                return refund(account, r);
            case "POST images.json":
                return uploadImage(r);
            default:
                throw new ApiError(404, "Not found.");
        }
    }

    // Accounts

    private JsonObject createAccount(JsonObject body) {
        Account account = new Account();
        account.email = requiredField(body, "email");
        account.password = requiredField(body, "password");
        account.name = field(body, "name");
        checkEmailFree(account.email);
        account.account_id = ++lastId;
        accounts.put(account.account_id, account);
        return answer(account, newToken(account).token);
    }

    private JsonObject authenticate(Request r) {
        String email = required(r, "email");
        String password = required(r, "password");
        for (Account account : accounts.values()) {
            if (account.email.equals(email) && account.password.equals(password)) {
                List<AccessToken> own = tokensOf(account);
                return answer(account, own.isEmpty() ? newToken(account).token : own.get(0).token);
            }
        }
        throw new ApiError(401, "Invalid email or password.");
    }

    private JsonObject updateAccount(Account account, AccessToken token, JsonObject body) {
        String email = field(body, "email");
        if (email != null && !email.equals(account.email)) {
            checkEmailFree(email);
            account.email = email;
        }
        String name = field(body, "name");
        account.name = name != null ? name : account.name;
        return answer(account, token.token);
    }

    private void checkEmailFree(String email) {
        for (Account other : accounts.values()) {
            if (other.email.equals(email)) {
                throw new ApiError(400, "The email is already taken.");
            }
        }
    }

    private JsonObject answer(Account account, String token) {
        JsonObject json = gson.toJsonTree(account).getAsJsonObject();
        json.addProperty("access_token", token);
        return json;
    }

    // Access tokens

    private AccessToken newToken(Account account) {
        AccessToken token = new AccessToken();
        token.id = ++lastId;
        token.token = UUID.randomUUID().toString().replace("-", "");
        token.created_at = now();
        token.account = account.account_id;
        tokens.put(token.token, token);
        return token;
    }

    private List<AccessToken> tokensOf(Account account) {
        List<AccessToken> own = new ArrayList<>();
        for (AccessToken token : tokens.values()) {
            if (token.account == account.account_id) {
                own.add(token);
            }
        }
        return own;
    }

    private AccessToken ownToken(Account account, int id) {
        for (AccessToken token : tokensOf(account)) {
            if (token.id == id) {
                return token;
            }
        }
        throw new ApiError(404, "Access token not found.");
    }

    // Products and variations

    private Object products(Account account, Request r) {
        String status = r.param("status");
        String category = r.param("category");
        List<Product> found = new ArrayList<>();
        for (Product product : products.values()) {
            if (product.account == account.account_id && (status == null || status.equals(product.status))
                    && (category == null || category.equals(product.category))) {
                found.add(product);
            }
        }

        // Sort by title or creation, a leading - reverses it
        String sort = r.param("sort");
        if (sort != null) {
            String key = sort.startsWith("-") ? sort.substring(1) : sort;
            Comparator<Product> order;
            if (key.equals("title")) {
                order = Comparator.comparing(p -> p.title);
            } else if (key.equals("created_at")) {
                order = Comparator.comparingInt(p -> p.seq);
            } else {
                throw new ApiError(400, "Unknown sort: " + sort);
            }
            found.sort(sort.startsWith("-") ? order.reversed() : order);
        }

        int page = number(r, "page", 1);
        int perPage = number(r, "per_page", 50);
        List<Product> results = page(found, page, perPage);
        if (!"true".equals(r.param("pagination"))) {
            return results;
        }
        JsonObject paginated = new JsonObject();
        paginated.addProperty("total_count", found.size());
        paginated.addProperty("page", page);
        paginated.addProperty("per_page", perPage);
        paginated.addProperty("total_pages", (found.size() + perPage - 1) / perPage);
        paginated.add("results", gson.toJsonTree(results));
        return paginated;
    }

    private Product createProduct(Account account, Product product) {
        requiredValue("identifier", product.identifier);
        requiredValue("title", product.title);
        if (products.containsKey(product.identifier)) {
            throw new ApiError(400, "A product with the identifier " + product.identifier + " already exists.");
        }
        checkProductMetadata(product);
        product.status = "active";
        product.image_urls = product.image_urls != null ? product.image_urls : new ArrayList<String>();
        product.variations = new ArrayList<>();
        product.created_at = now();
        product.account = account.account_id;
        product.seq = ++lastId;
        products.put(product.identifier, product);
        return product;
    }

    private Product updateProduct(Account account, Product changes) {
        Product product = ownProduct(account, requiredValue("identifier", changes.identifier));
        checkProductMetadata(changes);
        product.title = changes.title != null ? changes.title : product.title;
        product.category = changes.category != null ? changes.category : product.category;
        product.condition = changes.condition != null ? changes.condition : product.condition;
        product.brand = changes.brand != null ? changes.brand : product.brand;
        product.image_urls = changes.image_urls != null ? changes.image_urls : product.image_urls;
        return product;
    }

    private void checkProductMetadata(Product product) {
        checkListed("categories", product.category);
        checkListed("conditions", product.condition);
    }

    private void checkListed(String list, String value) {
        if (value != null && !gson.fromJson(data.getAsJsonObject("metadata").get(list), List.class).contains(value)) {
            throw new ApiError(400, "Not one of the " + list + ": " + value);
        }
    }

    private Product ownProduct(Account account, String identifier) {
        Product product = products.get(identifier);
        if (product == null || product.account != account.account_id) {
            throw new ApiError(404, "Product not found.");
        }
        return product;
    }

    private Variation createVariation(Account account, Variation variation) {
        requiredValue("identifier", variation.identifier);
        Product product = ownProduct(account, requiredValue("product_identifier", variation.product_identifier));
        if (variations.containsKey(variation.identifier)) {
            throw new ApiError(400, "A variation with the identifier " + variation.identifier + " already exists.");
        }
        variation.quantity = variation.quantity != null ? variation.quantity : 0;
        variation.account = account.account_id;
        variations.put(variation.identifier, variation);
        product.variations.add(variation);
        return variation;
    }

    private Variation updateVariation(Account account, Variation changes) {
        Variation variation = ownVariation(account, requiredValue("identifier", changes.identifier));
        variation.size = changes.size != null ? changes.size : variation.size;
        variation.color = changes.color != null ? changes.color : variation.color;
        variation.quantity = changes.quantity != null ? changes.quantity : variation.quantity;
        return variation;
    }

    private Variation ownVariation(Account account, String identifier) {
        Variation variation = variations.get(identifier);
        if (variation == null || variation.account != account.account_id) {
            throw new ApiError(404, "Variation not found.");
        }
        return variation;
    }

    // Orders

    private Order checkout(Request r) {
        Product product = products.get(required(r, "product_identifier"));
        if (product == null || !product.status.equals("active")) {
            throw new ApiError(400, "The product can't be bought.");
        }
        String variation = r.param("variation_identifier");
        if (variation != null && (!variations.containsKey(variation)
                || !variations.get(variation).product_identifier.equals(product.identifier))) {
            throw new ApiError(400, "The variation is not one of the product's.");
        }
        Order order = new Order();
        order.order_id = ++lastId;
        order.status = "paid";
        order.product_identifier = product.identifier;
        order.variation_identifier = variation;
        order.customer_name = required(r, "customer_name");
        order.created_at = now();
        order.account = product.account;
        orders.put(order.order_id, order);
        return order;
    }

    private List<Order> orders(Account account, Request r) {
        String filter = r.param("filter");
        String status = null;
        if (filter != null) {
            status = filter.equals("unfulfilled") ? "paid" : filter.equals("fulfilled") ? "shipped"
                    : filter.equals("refunded") ? "refunded" : null;
            if (status == null) {
                throw new ApiError(400, "Unknown filter: " + filter);
            }
        }
        Instant since = null;
        String start = r.param("since");
        if (start != null) {
            try {
                since = start.length() == 10 ? LocalDate.parse(start).atStartOfDay(ZoneOffset.UTC).toInstant()
                        : Instant.parse(start);
            } catch (DateTimeParseException e) {
                throw new ApiError(400, "Not a date: " + start);
            }
        }
        List<Order> found = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.account == account.account_id && (status == null || status.equals(order.status))
                    && (since == null || !Instant.parse(order.created_at).isBefore(since))) {
                found.add(order);
            }
        }
        return page(found, number(r, "page", 1), number(r, "per_page", 50));
    }

    private Order ownOrder(Account account, Request r) {
        required(r, "order_id");
        Order order = orders.get(number(r, "order_id", 1));
        if (order == null || order.account != account.account_id) {
            throw new ApiError(404, "Order not found.");
        }
        return order;
    }

    private Order fulfill(Account account, Request r) {
        Order order = ownOrder(account, r);
        String carrier = required(r, "carrier");
        String tracking = required(r, "tracking_number");
        if (!gson.fromJson(data.getAsJsonObject("metadata").get("carriers"), Map.class).containsValue(carrier)) {
            throw new ApiError(400, "Unknown carrier: " + carrier);
        }
        checkStatus(order, "paid");
        order.status = "shipped";
        order.carrier = carrier;
        order.tracking_number = tracking;
        return order;
    }

    private Order unfulfill(Account account, Request r) {
        Order order = ownOrder(account, r);
        checkStatus(order, "shipped");
        order.status = "paid";
        order.carrier = null;
        order.tracking_number = null;
        return order;
    }

    private Order refund(Account account, Request r) {
        Order order = ownOrder(account, r);
        String type = required(r, "type");
        String reason = required(r, "reason");
        if (!type.equals("full") && !type.equals("partial")) {
            throw new ApiError(400, "Unknown refund type: " + type);
        }
        if (type.equals("partial") && !r.params.containsKey("fees[]")) {
            throw new ApiError(400, "A partial refund needs fees.");
        }
        if (order.status.equals("refunded")) {
            throw new ApiError(400, "The order is already refunded.");
        }
        order.status = "refunded";
        order.refund_type = type;
        order.refund_reason = reason;
        return order;
    }

    private static void checkStatus(Order order, String status) {
        if (!order.status.equals(status)) {
            throw new ApiError(400, "The order is " + order.status + ", not " + status + ".");
        }
    }

    // Images

    private JsonObject uploadImage(Request r) {
        String type = r.contentType != null ? r.contentType : "";
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new ApiError(400, "The image must be sent as multipart/form-data.");
        }

        // Find the part named image, reading bytes one to one as ISO-8859-1
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(at + 9)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"image\"")) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"[^\"]*\\.(\\w+)\"").matcher(part.substring(0, end));
            String name = ++lastId + "." + (file.find() ? file.group(1) : "bin");
            images.put(name, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject image = new JsonObject();
            image.addProperty("url", "http://" + r.host + PREFIX + "images/" + name);
            return image;
        }
        throw new ApiError(400, "image is required.");
    }

    // Parameters and fields

    private static String required(Request r, String name) {
        return requiredValue(name, r.param(name));
    }

    private static String requiredValue(String name, String value) {
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, name + " is required.");
        }
        return value;
    }

    private static int number(Request r, String name, int fallback) {
        String value = r.param(name);
        try {
            int number = value == null ? fallback : Integer.parseInt(value);
            if (number < 1 && value != null) {
                throw new NumberFormatException();
            }
            return number;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Not a valid " + name + ": " + value);
        }
    }

    private JsonObject jsonBody(Request r) {
        JsonElement body;
        try {
            body = gson.fromJson(new String(r.body, StandardCharsets.UTF_8), JsonElement.class);
        } catch (JsonSyntaxException e) {
            throw new ApiError(400, "The body is not JSON.");
        }
        if (body == null || !body.isJsonObject()) {
            throw new ApiError(400, "A JSON object is required.");
        }
        return body.getAsJsonObject();
    }

    private static String field(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String requiredField(JsonObject body, String name) {
        return requiredValue(name, field(body, name));
    }

    private static <T> List<T> page(List<T> items, int page, int perPage) {
        int from = (int) Math.min((long) (page - 1) * perPage, items.size());
        return new ArrayList<>(items.subList(from, (int) Math.min((long) from + perPage, items.size())));
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
