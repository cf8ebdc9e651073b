package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.a_2;
import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.af;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.ak;
import com.bytedance.sdk.openadsdk.q;
import com.bytedance.sdk.openadsdk.v;
import com.bytedance.sdk.openadsdk.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's ad loader. Each load is answered on the main looper with ads made
 * from its request: as many as it asks for (at least one), each with its code id and sizes. A
 * load fails with 40000 before the SDK is started with an app id, and with 40006 without a code
 * id. The service answers at once, so a splash load never reaches its timeout.
 */
public class u {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public u(Context context) {
        this.context = context;
    }

    private void answer(final a_2 request, final q.a listener, final Runnable ads) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(m.appId)) {
                    listener.a(40000, "the ad SDK is not started");
                } else if (TextUtils.isEmpty(request.codeId)) {
                    listener.a(40006, "no code id in the request");
                } else {
                    ads.run();
                }
            }
        });
    }

    private List<x> natives(a_2 request) {
        List<x> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, request.count); i++) {
            ads.add(new x(context, request, i));
        }
        return ads;
    }

    private void express(final a_2 request, final q.g listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                List<ah> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, request.count); i++) {
                    ads.add(new ah(context, request, i));
                }
                listener.a(ads);
            }
        });
    }

    /** Feed ads. */
    public void a(final a_2 request, final q.c listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                listener.a(new ArrayList<aa>(natives(request)));
            }
        });
    }

    /** Draw feed ads. */
    public void a(final a_2 request, final q.b listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                listener.a(new ArrayList<z>(natives(request)));
            }
        });
    }

    /** Native ads. */
    public void a(final a_2 request, final q.f listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                listener.a(new ArrayList<ag>(natives(request)));
            }
        });
    }

    /** A banner ad. */
    public void a(final a_2 request, final q.a_2 listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                listener.a(new v(context, request, 0));
            }
        });
    }

    /** An interstitial ad. */
    public void a(final a_2 request, final q.e listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                listener.a(new af(context, request, 0));
            }
        });
    }

    /** A splash ad, within the timeout in milliseconds. */
    public void a(a_2 request, q.i listener, int timeout) {
        a(request, listener);
    }

    /** A splash ad. */
    public void a(final a_2 request, final q.i listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                listener.a(new ak(context, request, 0));
            }
        });
    }

    /** A reward video, then its video cached. */
    public void a(final a_2 request, final q.h listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                listener.a(new ai(context, request, 0));
                listener.a();
            }
        });
    }

    /** A full-screen video, then its video cached. */
    public void a(final a_2 request, final q.d listener) {
        answer(request, listener, new Runnable() {
            @Override
            public void run() {
                listener.a(new ab(context, request, 0));
                listener.a();
            }
        });
    }

    /** Native express ads. */
    public void a(a_2 request, q.g listener) {
        express(request, listener);
    }

    /** Draw express ads. */
    public void b(a_2 request, q.g listener) {
        express(request, listener);
    }

    /** Banner express ads. */
    public void c(a_2 request, q.g listener) {
        express(request, listener);
    }

    /** Interstitial express ads. */
    public void d(a_2 request, q.g listener) {
        express(request, listener);
    }
}
