package com.norvarel.qu.open.web.bridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.norvarel.qu.open.web.HybridContext;
import com.norvarel.qu.open.web.annotation.JavascriptApi;
import com.norvarel.qu.open.web.bridge.basic.CompletionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge a runtime page adds to its WebView under the name {@link #NAME}. The page calls
 * <pre>
 *   window.cb1 = function (resp) { ... };
 *   QBridge.call("hideLoadingView", JSON.stringify({...}), "cb1");
 * </pre>
 * The call runs on the main thread: the named @JavascriptApi method of an added handler gets the
 * JSON as a JSONObject (null when the page sends none) and a CompletionHandler; its answer is
 * passed to the page's global function named by the callback as cb1(resp). Unknown methods,
 * unreadable JSON and failing methods are answered {"code":&lt;negative&gt;,"message":...}.
 */
public class JsBridge {

    public static final String NAME = "QBridge";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NO_METHOD = -1;
    public static final int CODE_BAD_JSON = -2;
    public static final int CODE_FAILED = -3;

    private static final String TAG = "JsBridge";

    /**
     * Exact match: a method declared (JSONObject, CompletionHandler) is skipped, even though
     * dispatch passes a JSONObject.
     */
    private static final Class<?>[] API_PARAMETERS = new Class<?>[]{Object.class, CompletionHandler.class};

    private final HybridContext context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Not synchronized. dispatch reads it on the main thread, so add handlers and release there
     * too.
     */
    private final Map<String, ApiMethod> methods = new HashMap<>();

    /**
     * Volatile, so a release on any thread is seen by the main-thread checks.
     */
    private volatile boolean released;

    public JsBridge(HybridContext context) {
        this.context = context;
    }

    /**
     * Adds the handler's @JavascriptApi methods; a later handler's method replaces an earlier one
     * of the same name.
     */
    public void addApi(AbstractApiHandler handler) {
        handler.setHybridContext(context);
        // getMethods lists only public methods, inherited ones included. Overloads taking other
        // parameters are skipped below.
        for (Method method : handler.getClass().getMethods()) {
            if (!method.isAnnotationPresent(JavascriptApi.class)) {
                continue;
            }
            if (!Arrays.equals(method.getParameterTypes(), API_PARAMETERS)) {
                Log.w(TAG, "skip " + method + ": takes (Object, CompletionHandler)");
                continue;
            }
            // Keyed by name alone.
            methods.put(method.getName(), new ApiMethod(handler, method));
        }
    }

    /**
     * The page's entry; called on the WebView's bridge thread.
     */
    @JavascriptInterface
    public void call(final String method, final String json, final String callback) {
        // Interface calls arrive on a background thread. Handlers and evaluateJavascript run on
        // the main thread, in the order the calls arrive.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(method, json, callback);
            }
        });
    }

    /**
     * After release (the page is destroyed) nothing more is dispatched or answered.
     */
    public void release() {
        released = true;
        methods.clear();
    }

    private void dispatch(String name, String json, String callback) {
        // Calls posted before release still arrive here.
        if (released) {
            return;
        }
        // Made before the lookup, so even an unknown name or bad JSON is answered through the
        // page's callback.
        CompletionHandler handler = new PageCompletionHandler(callback);
        ApiMethod api = methods.get(name);
        if (api == null) {
            handler.complete(resp(CODE_NO_METHOD, "no such api: " + name));
            return;
        }
        JSONObject data = null;
        // A null, "" or blank json gives data null. The text "null", or an array like "[1]", is
        // answered with CODE_BAD_JSON.
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(json.trim())) {
            try {
                data = new JSONObject(json);
            } catch (JSONException e) {
                handler.complete(resp(CODE_BAD_JSON, "bad json: " + e.getMessage()));
                return;
            }
        }
        try {
            // The method may complete later, from any thread. If it answers and then throws, the
            // error answer below is ignored.
            api.method.invoke(api.handler, data, handler);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "api " + name + " failed", e.getCause());
            handler.complete(resp(CODE_FAILED, String.valueOf(e.getCause())));
        } catch (IllegalAccessException e) {
            handler.complete(resp(CODE_FAILED, String.valueOf(e)));
        }
    }

    static JSONObject resp(int code, String message) {
        JSONObject resp = new JSONObject();
        try {
            resp.put("code", code);
            resp.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resp;
    }

    private static String toJs(Object result) {
        // Strings become JS string literals. Numbers, booleans, JSONObject and JSONArray print as
        // themselves, and collections and maps are wrapped: complete(5) sends 5, and
        // complete("ok") sends "ok" quoted.
        if (result == null) {
            return "null";
        }
        if (result instanceof String) {
            return JSONObject.quote((String) result);
        }
        Object wrapped = JSONObject.wrap(result);
        // wrap gives null for an object it cannot convert, and that is sent as null. A java.*
        // object it turns into its toString, which is sent quoted.
        return wrapped == null ? "null" : (wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString());
    }

    private static class ApiMethod {
        final AbstractApiHandler handler;
        final Method method;

        ApiMethod(AbstractApiHandler handler, Method method) {
            this.handler = handler;
            this.method = method;
        }
    }

    private class PageCompletionHandler implements CompletionHandler {

        private final String callback;

        private final AtomicBoolean done = new AtomicBoolean();

        PageCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object result) {
            // The first call wins. Without a callback name nothing is sent, but later calls are
            // still ignored.
            if (!done.compareAndSet(false, true) || TextUtils.isEmpty(callback)) {
                return;
            }
            // The name is quoted, so "cb1" becomes window["cb1"] && window["cb1"](...). A page
            // without that function is skipped.
            String function = "window[" + JSONObject.quote(callback) + "]";
            final String script = function + " && " + function + "(" + toJs(result) + ");";
            // Already on the main thread: answer now; otherwise post there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                answer(script);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(script);
                    }
                });
            }
        }

        private void answer(String script) {
            // Checked again here, because release may come between complete and this run.
            if (!released) {
                context.evaluateJavascript(script);
            }
        }
    }
}
