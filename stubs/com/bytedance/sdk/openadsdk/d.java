package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for the ad SDK's dislike reason (filter word): id, name, selected flag, options.
 */
public class d {

    private final String id;
    private final String name;
    private final List<d> options;

    public d(String id, String name, List<d> options) {
        this.id = id;
        this.name = name;
        this.options = options;
    }

    public String a() {
        return id;
    }

    public String b() {
        return name;
    }

    /** No reason comes selected. */
    public boolean c() {
        return false;
    }

    public List<d> d() {
        return options;
    }
}
