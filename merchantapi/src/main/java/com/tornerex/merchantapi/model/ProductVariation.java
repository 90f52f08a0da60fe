package com.tornerex.merchantapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * A variation of a product.
 */
public class ProductVariation {
    /**
     * The identifier is chosen by the client. The test builds it from the product identifier plus
     * a suffix, such as "-m".
     */
    private String identifier;
    /**
     * Must name an existing product, or create fails with NotFoundException.
     */
    @SerializedName("product_identifier")
    private String productIdentifier;
    private String size;
    private String color;
    /**
     * Boxed so it can stay null. An update without a quantity then sends no quantity at all
     * instead of 0.
     */
    private Integer quantity;

    /**
     * @return The variation identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier The variation identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return The identifier of its product
     */
    public String getProductIdentifier() {
        return productIdentifier;
    }

    /**
     * @param productIdentifier The identifier of its product
     */
    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    /**
     * @return The size of the variation
     */
    public String getSize() {
        return size;
    }

    /**
     * @param size The size of the variation
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * @return The color of the variation
     */
    public String getColor() {
        return color;
    }

    /**
     * @param color The color of the variation
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @return The quantity in stock
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * @param quantity The quantity in stock
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
