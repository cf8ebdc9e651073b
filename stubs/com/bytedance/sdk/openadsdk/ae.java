package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's image of an ad: width, height, url.
 */
public class ae {

    private final int width;
    private final int height;
    private final String url;

    public ae(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }

    public String c() {
        return url;
    }
}
