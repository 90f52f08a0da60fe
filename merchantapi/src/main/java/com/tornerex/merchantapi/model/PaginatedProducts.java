package com.tornerex.merchantapi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of products with the pagination information.
 */
public class PaginatedProducts {
    /**
     * Counts over all pages. For example, 3 products at 2 per page give total_pages 2.
     */
    @SerializedName("total_count")
    private int totalCount;
    private int page;
    @SerializedName("per_page")
    private int perPage;
    @SerializedName("total_pages")
    private int totalPages;
    /**
     * Holds only this page's products, so page 2 of the example holds 1 product.
     */
    private List<Product> results;

    /**
     * @return The number of products
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * @return The current page
     */
    public int getPage() {
        return page;
    }

    /**
     * @return The number of products per page
     */
    public int getPerPage() {
        return perPage;
    }

    /**
     * @return The number of pages
     */
    public int getTotalPages() {
        return totalPages;
    }

    /**
     * @return The products of the page
     */
    public List<Product> getResults() {
        return results;
    }
}
