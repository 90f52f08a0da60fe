package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.Order;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

public class OrderApi extends TornerexMerchantApi {
    private MerchantServiceGenerator msg;

    /**
     * @param accessToken Your application's access token.
     */
    public OrderApi(String accessToken) {
        msg = setAccessToken(accessToken);
    }

    /**
     * Get the schema for an Order.
     * @return The schema for an Order.
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        Call<List<Schema>> call = msg.getMerchantService().getOrderSchema();
        List<Schema> schema = makeCall(call);
        return schema;
    }

    /**
     * Gets the orders through the given API instance.
     *
     * @param api The API instance to fetch with.
     * @return A List of Order objects (page 1, 50 items per page).
     */
    public List<Order> getAll(OrderApi api) throws Exception {
        return api.getAll(null, 1, 50);
    }

    /**
     * Fetches orders for the current account, using the specified pagination.
     *
     * @param filter Filter criteria for the orders which should be returned.
     * @param page The page of orders you wish to retrieve.
     * @param perPage The number of orders to retrieve per page.
     * @return A List of Order objects.
     */
    public List<Order> getAll(String filter, int page, int perPage) throws Exception {
        Call<List<Order>> call = msg.getMerchantService().getOrders(filter, page, perPage);
        List<Order> orders = makeCall(call);
        return orders;
    }

    /**
     * Fetches orders for the current account, using the specified pagination. Start time is included.
     *
     * @param filter Filter criteria for the orders which should be returned.
     * @param start Start date to include.
     * @param page The page of orders you wish to retrieve.
     * @param perPage The number of orders to retrieve per page.
     * @return A List of Order objects.
     */
    public List<Order> getRefundedOrders(String filter, String start, int page, int perPage) throws Exception {
        Call<List<Order>> call = msg.getMerchantService().getOrdersFromStart(filter, start, page, perPage);
        List<Order> orders = makeCall(call);
        return orders;
    }

    /**
     * Gets an order by its ID.
     *
     * @param id The ID of the order.
     * @return An Order object.
     * @throws NotFoundException If the order does not exist.
     */
    public Order retrieve(int id) throws Exception {
        Call<Order> call = msg.getMerchantService().getOrder(id);
        Order order = makeCall(call);
        return order;
    }

    /**
     * Fulfills an order.
     *
     * @param id The ID of the order.
     * @param carrier The carrier shipping the order. See getCarriers() in MetadataApi.
     * @param trackingNumber The tracking number for the order.
     * @return An Order object representing the order.
     */
    public Order fulfill(int id, String carrier, String trackingNumber) throws Exception {
        Call<Order> call = msg.getMerchantService().fulfill(id, carrier, trackingNumber);
        Order order = makeCall(call);
        return order;
    }

    /**
     * Un-fulfills an order.
     *
     * @param id The ID of the order.
     * @return An Order object representing the order.
     */
    public Order unfulfill(int id) throws Exception {
        Call<Order> call = msg.getMerchantService().unfulfill(id);
        Order order = makeCall(call);
        return order;
    }

    /**
     * Refunds an order with the specified reason.
     *
     * @param id The ID of the order.
     * @param type The type of refund to apply.
     * @param reason The reason for the refund.
     * @return An Order object representing the order.
     */
    public Order refund(int id, String type, String reason) throws Exception {
        return refund(id, type, reason, null, null);
    }

    /**
     * Refunds an order with the specified reason. Includes optional fields: explanation and fees.
     *
     * @param id The ID of the order.
     * @param type The type of refund to apply.
     * @param reason The reason for the refund.
     * @param explanation An explanation of the refund.
     * @param fees Fees charged to restock the item. Example: ['USD 10.97']
     * @return An Order object representing the order.
     */
    public Order refund(int id, String type, String reason, String explanation, List<String> fees) throws Exception {
        Call<Order> call = msg.getMerchantService().refund(id, type, reason, explanation, fees);
        Order order = makeCall(call);
        return order;
    }
}
