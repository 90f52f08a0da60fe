package com.tornerex.merchantapi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product of the current merchant.
 */
public class Product {
    /**
     * The identifier is chosen by the client. Creating a product with an identifier that already
     * exists fails with BadRequestException. An update that sets only the identifier and title
     * sends nothing else, and the test sees the category unchanged.
     */
    private String identifier;
    private String title;
    private String category;
    private String condition;
    private String brand;
    /**
     * Has no setter. It changes only through the disable and enable endpoints, which the test sees
     * as disabled and active.
     */
    private String status;
    @SerializedName("image_urls")
    private List<String> imageUrls;
    /**
     * Only read here. Variations are created through VariationApi, which names their product
     * identifier.
     */
    private List<ProductVariation> variations;
    /**
     * Set by the server. Sorting by created_at follows the order of creation.
     */
    @SerializedName("created_at")
    private String createdAt;

    /**
     * @return The product identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier The product identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return The title of the product
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title of the product
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The category of the product
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category The category of the product
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return The condition of the product
     */
    public String getCondition() {
        return condition;
    }

    /**
     * @param condition The condition of the product
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * @return The brand of the product
     */
    public String getBrand() {
        return brand;
    }

    /**
     * @param brand The brand of the product
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * @return The status of the product
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The image urls of the product
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * @param imageUrls The image urls of the product
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * @return The variations of the product
     */
    public List<ProductVariation> getVariations() {
        return variations;
    }

    /**
     * @return The creation date
     */
    public String getCreatedAt() {
        return createdAt;
    }

}
