package com.tornerex.merchantapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * An order placed for a product of the current merchant.
 */
public class Order {
    /**
     * A missing order_id decodes to 0, not null.
     */
    @SerializedName("order_id")
    private int orderId;
    private String status;
    private String carrier;
    /**
     * The test expects this to be null again after unfulfill.
     */
    @SerializedName("tracking_number")
    private String trackingNumber;
    /**
     * Holds the string identifiers used by Product and ProductVariation.
     */
    @SerializedName("product_identifier")
    private String productIdentifier;
    @SerializedName("variation_identifier")
    private String variationIdentifier;
    @SerializedName("customer_name")
    private String customerName;
    /**
     * Kept as a string. The test filters with since values built from LocalDate.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The refund fields are only read here. They are changed through the refund endpoint.
     */
    @SerializedName("refund_type")
    private String refundType;
    @SerializedName("refund_reason")
    private String refundReason;

    /**
     * @return The order identifier
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * @return The status of the order
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The carrier shipping the order
     */
    public String getCarrier() {
        return carrier;
    }

    /**
     * @return The tracking number of the order
     */
    public String getTrackingNumber() {
        return trackingNumber;
    }

    /**
     * @return The identifier of the ordered product
     */
    public String getProductIdentifier() {
        return productIdentifier;
    }

    /**
     * @return The identifier of the ordered variation
     */
    public String getVariationIdentifier() {
        return variationIdentifier;
    }

    /**
     * @return The name of the customer
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * @return The creation date
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @return The type of the refund
     */
    public String getRefundType() {
        return refundType;
    }

    /**
     * @return The reason for the refund
     */
    public String getRefundReason() {
        return refundReason;
    }
}
