package com.belratia.sdk.api.model;

/**
 * An image of an ad: its size and where to fetch it.
 */
public class TTObImage {

    /**
     * The values are kept as given. Neither the size nor the URL is checked.
     */
    private final int width;
    private final int height;
    private final String imageUrl;

    public TTObImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
