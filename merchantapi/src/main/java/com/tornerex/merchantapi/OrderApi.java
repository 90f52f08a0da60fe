package com.tornerex.merchantapi;

import com.tornerex.merchantapi.model.Order;
import com.tornerex.merchantapi.model.Schema;
import com.tornerex.merchantapi.network.MerchantServiceGenerator;

import java.util.List;

import retrofit2.Call;

/**
 * The current merchant's orders: schema, paged listing, orders since a start date, single
 * retrieval, fulfilment, unfulfilment and refunds. Every listing returns one page per call. Pages
 * are numbered from 1, as the defaults show. getAll(orderApi) runs on the instance it is given,
 * not on this one, with no filter, page 1 and 50 per page. More orders than that need further
 * calls with higher page numbers. getRefundedOrders passes the filter and start date through
 * unchanged, with the same page and perPage meaning. Order ids are ints, unlike product
 * identifiers. Fulfil, unfulfil and refund each return the order as the API sends it back after
 * the change. The short refund form sends null for both explanation and fees, so neither is
 * supplied with the refund. Every failure surfaces as the exception makeCall throws for the
 * response: an HTML reply throws BadContentTypeException, and a failed status throws an exception
 * chosen by its HTTP code.
 */
public class OrderApi extends TornerexMerchantApi {
    private MerchantServiceGenerator merchantServiceGen;

    /**
     * The token sent with every order request.
     */
    public OrderApi(String token) {
        TornerexMerchantApi tornerexApi = new TornerexMerchantApi();
        // Only the returned generator is kept, in this class's own field.
        merchantServiceGen = tornerexApi.getMerchantServiceGenerator(token);
    }

    /**
     * Get the schema for orders
     * @return The schema for orders
     * @throws Exception
     */
    public List<Schema> getSchema() throws Exception {
        // Get the call
        Call<List<Schema>> call = merchantServiceGen.getMerchantService().getOrderSchema();

        // Get the list of schema
        List<Schema> schema = makeCall(call);

        // Return the list of schema
        return schema;
    }

    /**
     * Get all orders for the current merchant
     * @return The list of current merchant's orders
     * @throws Exception
     */
    public List<Order> getAll(OrderApi orderApi) throws Exception {
        // Get the default list of all orders for the current merchant at page 1 with up to 50 orders per page
        return orderApi.getAll(null, 1, 50);
    }

    /**
     * An overloaded get method that allows for filter, limit and offset parameters
     * @param filter Can filter by any order level attribute(e.g recipientEmail) or a filter \
     *               within a collection attribute does not require a parent id for collection \
     *               attributes (e.g lineItems)\
     *               <p>
     *               For exemple:
     *               filter=recipientEmail is an e-mail address \
     *               filter=tracking number contains :sometracking\
     *               filter=line items quantity lte 10 \
     *               filter=line items unit price between 1 30 \
     *               filter=line items quantity lte 10 or product_id eq xxxxxxxx
     * @param page The page of the order results
     * @param perPage The number of orders per page
     * @return The list of current merchant's orders
     * @throws Exception
     */
    public List<Order> getAll(String filter, int page, int perPage) throws Exception {
        // Get the call
        Call<List<Order>> call = merchantServiceGen.getMerchantService().getOrders(filter, page, perPage);

        // Get the list of orders
        List<Order> orders = makeCall(call);

        // Return the list of orders
        return orders;
    }

    /**
     * Get the orders since the specified start date
     * @param filter Filter criteria for the orders which should be returned.
     * @param start Start date to include.
     * @param page The page of orders you wish to retrieve.
     * @param perPage The number of orders to retrieve per page.
     * @return The list of orders since the start date
     * @throws Exception
     */
    public List<Order> getRefundedOrders(String filter, String start, int page, int perPage) throws Exception {
        // Get the call
        Call<List<Order>> call = merchantServiceGen.getMerchantService().getOrdersFromStart(filter, start, page, perPage);

        // Get the list of orders
        List<Order> orders = makeCall(call);

        // Return the list of orders
        return orders;
    }

    /**
     * Retrieve a specific order based on the specified order identifier
     * @param id The order identifier to specify the requested order
     * @return The order that was retrieved
     * @throws Exception
     */
    public Order retrieve(int id) throws Exception {
        // Get the call
        Call<Order> call = merchantServiceGen.getMerchantService().getOrder(id);

        // Get the order
        Order order = makeCall(call);

        // Return the order
        return order;
    }

    /**
     * Fulfill the order that matches the specific order identifier
     * @param id The order identifier to return the specific order
     * @param carrier The carrier shipping the order
     * @param trackingNumber The tracking number for the order
     * @return The order that was fulfilled
     * @throws Exception
     */
    public Order fulfill(int id, String carrier, String trackingNumber) throws Exception {
        // Get the call
        Call<Order> call = merchantServiceGen.getMerchantService().fulfill(id, carrier, trackingNumber);

        // Get the updated order
        Order order = makeCall(call);

        // Return the order
        return order;
    }

    /**
     * Unfulfill the order that matches the specific order identifier
     * @param id The order identifier to return the specific order
     * @return The order that was unfulfilled
     * @throws Exception
     */
    public Order unfulfill(int id) throws Exception {
        // Get the call
        Call<Order> call = merchantServiceGen.getMerchantService().unfulfill(id);

        // Get the updated order
        Order order = makeCall(call);

        // Return the order
        return order;
    }

    /**
     * Refund the order that matches the specific order identifier
     * @param id The order identifier to return the specific order
     * @param refundTo The type of the refund
     * @param reason The reason for the refund
     * @return The order that was refunded
     * @throws Exception
     */
    public Order refund(int id, String refundTo, String reason) throws Exception {
        // Get the default refunded order without a fee and with no explanation
        return refund(id, refundTo, reason, null, null);
    }

    /**
     * An overloaded refund method to accept additional parameters
     * @param id The order identifier to return the specific order
     * @param refundTo The type of the refund
     * @param reason The reason for the refund
     * @param explanation The explanation message for tbe refund
     * @param fees The list of applicable fees for the refund
     * @return The order that was refunded
     * @throws Exception
     */
    public Order refund(int id, String refundTo, String reason, String explanation, List<String> fees) throws Exception {
        // Get the call
        Call<Order> call = merchantServiceGen.getMerchantService().refund(id, refundTo, reason, explanation, fees);

        // Get the updated order
        Order order = makeCall(call);

        // Return the order
        return order;
    }
}
