package com.norvarel.qu.open.single.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The query parameters of a url, as Strings in a Bundle.
 */
public class QueryUtil {

    private final Bundle bundle;

    private QueryUtil(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * A url without a query (or not hierarchical, like "mailto:") gives an empty Bundle.
     */
    public static QueryUtil parse(String url) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // getQueryParameterNames throws on opaque uris such as "mailto:x", hence the check.
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    // A repeated name keeps its first decoded value: "?a=1&a=2" gives a="1", and
                    // "?a" gives a="".
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }
        }
        return new QueryUtil(bundle);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
