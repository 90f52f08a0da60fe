package com.tornerex.merchantapi.model;

/**
 * An uploaded image.
 */
public class Image {
    /**
     * Filled only by Gson from the upload response. It has no setter.
     */
    private String url;

    /**
     * @return The url of the image
     */
    public String getUrl() {
        return url;
    }
}
