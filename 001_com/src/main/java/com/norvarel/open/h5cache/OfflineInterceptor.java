/*
 * Serves WebView requests from files in the local H5 cache, for both the platform WebView and the
 * X5 response types. A request URL is reduced to host plus path and accepted only if it ends in
 * one of the listed extensions. It is then mapped through H5CacheManager.getCacheFile to a file,
 * which is streamed back with fixed headers if it exists. Otherwise null is returned and the
 * WebView loads the URL normally. URLs that OfflineCacheStore marks for bypass are not served, but
 * that check is skipped while the store is uninitialised.
 */
package com.norvarel.open.h5cache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.norvarel.open.h5cache.core.OfflineCacheStore;
import com.norvarel.platform.log.PlatformLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * @desc 请求拦截
 */
public class OfflineInterceptor {

    private final static String TAG = OfflineInterceptor.class.getSimpleName();

    /**
     * Extensions match only in all-lower or all-upper case, so a path ending in .Png is not
     * served. matches() must cover the whole host-plus-path string.
     */
    private static Pattern URL_PATTERN
            = Pattern.compile(".*(.html|.HTML|.css|.CSS|.js|.JS|.gif|.GIF|.png|.PNG|.jpg|.JPG|.webp|.WEBP|.svg|.SVG|.woff|.WOFF|.json|.JSON|.mp3|.MP3|.atlas|.ATLAS|.swf|.SWF|.ani|.ANI|.sk|.SK|.webm|.WEBM|.ZIP|.zip)$");

    /**
     * Returns null for bypassed URLs, unmatched paths and files not on disk, which leaves the
     * WebView to load from the network.
     */
    public static WebResourceResponse interceptRequest(Context context, String url) {
        WebResourceResponse response = null;

        if (OfflineCacheStore.isInitialized() && OfflineCacheStore.getInstance().shouldBypass(url)) {
            return response;
        }

        Pair<File, Boolean> filePair = resolveOfflineFile(context, url);

        PlatformLog.debug(TAG, "intercept url = " + url + " checkOfflineValid = " + filePair.second);
        if (filePair.second) {
            response = buildWebResponse(filePair.first, url);
        }
        return response;
    }

    /**
     * Follows the same flow as interceptRequest but builds the X5 response class.
     */
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptX5Request(Context context, String url) {
        com.tencent.smtt.export.external.interfaces.WebResourceResponse response = null;

        if (OfflineCacheStore.isInitialized() && OfflineCacheStore.getInstance().shouldBypass(url)) {
            return response;
        }

        Pair<File, Boolean> filePair = resolveOfflineFile(context, url);

        PlatformLog.debug(TAG, "intercept url = " + url + " checkOfflineValid = " + filePair.second);
        if (filePair.second) {
            response = buildX5Response(filePair.first, url);
        }
        return response;
    }

    /**
     * For example, a URL with host h, path /app/main.js and query v=2 gives h/app/main.js, since
     * the query is not part of the path. That string matches the pattern and maps to
     * <filesDir>/h5_local_cache/h/app/main.js, and the pair holds that file and whether it exists.
     * A parse error or a failed match gives (null, false).
     */
    public static Pair<File, Boolean> resolveOfflineFile(Context context, String url) {
        Pair<File, Boolean> result = new Pair<>(null, false);
        try {
            Uri uri = Uri.parse(url);
            String urlPath = uri.getHost() + uri.getPath();
            if (urlPath == null) {
                return result;
            }
            if (!URL_PATTERN.matcher(urlPath).matches()) {
                return result;
            }

            String absolutePath = H5CacheManager.getCacheFile(context, urlPath);
            File file = new File(absolutePath);
            result = new Pair<>(file, file.exists());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Performs the same lookup as resolveOfflineFile but returns only whether the file exists.
     */
    public static boolean isOfflineCached(Context context, String url) {
        boolean isCached = false;
        try {
            Uri uri = Uri.parse(url);
            String urlPath = uri.getHost() + uri.getPath();
            if (urlPath == null) {
                return isCached;
            }
            if (!URL_PATTERN.matcher(urlPath).matches()) {
                return isCached;
            }

            String absolutePath = H5CacheManager.getCacheFile(context, urlPath);
            File file = new File(absolutePath);
            isCached = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCached;
    }

    /**
     * The MIME type comes from the URL's extension and may be null when MimeTypeMap does not know
     * it, and every file is declared as utf-8. Any failure, such as the file vanishing after the
     * existence check, yields null, so the request falls back to the network.
     */
    private static WebResourceResponse buildWebResponse(File file, String url) {
        WebResourceResponse webResponse = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
            webResponse = new WebResourceResponse(mimeType, "utf-8", fis);
            // setResponseHeaders exists only from API 21, so older devices get the response
            // without these headers. A max-age of 10800 seconds is three hours, the CORS header
            // admits any origin, and Load-Type marks the response as served from the offline
            // cache.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headerInfos = new HashMap<>();
                headerInfos.put("Cache-Control", "public,max-age=10800");
                headerInfos.put("Access-Control-Allow-Origin", "*");
                headerInfos.put("Load-Type", "offline");
                webResponse.setResponseHeaders(headerInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webResponse;
    }

    /**
     * Mirrors buildWebResponse for the X5 response class.
     */
    private static com.tencent.smtt.export.external.interfaces.WebResourceResponse buildX5Response(File file, String url) {
        com.tencent.smtt.export.external.interfaces.WebResourceResponse response = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
            response = new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeType, "utf-8", fis);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headerInfos = new HashMap<>();
                headerInfos.put("Cache-Control", "public,max-age=10800");
                headerInfos.put("Access-Control-Allow-Origin", "*");
                headerInfos.put("Load-Type", "offline");
                response.setResponseHeaders(headerInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
