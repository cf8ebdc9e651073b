/*
 * Shows the runtime page in the X5 WebView library's WebView by implementing the
 * QRuntimeBaseActivity hooks. createWebView builds and configures the view, and every other
 * override forwards to the webView field it sets, so createWebView must run before them. The
 * client passes each request url to OfflineInterceptor.interceptX5Request, which answers with the
 * library's own WebResourceResponse type; a null answer lets the view load the resource itself.
 * Each finished page hands its title to onPageLoaded.
 */
package com.norvarel.qu.open.single.activity;

import android.view.View;
import android.view.ViewGroup;

import com.norvarel.open.h5cache.OfflineInterceptor;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The runtime page on the X5 WebView (com.tencent.smtt.sdk.WebView, which runs the system WebView
 * inside when the X5 core is absent).
 */
public class QRuntimeX5WebActivity extends QRuntimeBaseActivity {

    private WebView webView;

    @Override
    protected View createWebView() {
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets page media start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = OfflineInterceptor.interceptX5Request(view.getContext(), request.getUrl().toString());
                // A non-null response from the interceptor is served in place of loading the
                // request.
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view.getTitle());
            }
        });
        return webView;
    }

    @Override
    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void reloadPage() {
        webView.reload();
    }

    @Override
    protected void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    protected void destroyWebView() {
        // Detaching before destroy keeps a destroyed view out of the layout.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
