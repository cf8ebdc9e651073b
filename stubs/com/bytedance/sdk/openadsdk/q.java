package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for the ad SDK's load listeners, one per ad kind; each hears an error through a.
 */
public final class q {

    private q() {
    }

    public interface a {
        void a(int code, String message);
    }

    /** Feed ads. */
    public interface c extends a {
        void a(List<aa> ads);
    }

    /** Draw feed ads. */
    public interface b extends a {
        void a(List<z> ads);
    }

    /** Express ads. */
    public interface g extends a {
        void a(List<ah> ads);
    }

    /** Native ads. */
    public interface f extends a {
        void a(List<ag> ads);
    }

    /** A banner ad. */
    public interface a_2 extends a {
        void a(v ad);
    }

    /** An interstitial ad. */
    public interface e extends a {
        void a(af ad);
    }

    /** A splash ad; a() is the timeout. */
    public interface i extends a {
        void a();

        void a(ak ad);
    }

    /** A reward video; a() is its video cached. */
    public interface h extends a {
        void a(ai ad);

        void a();
    }

    /** A full-screen video; a() is its video cached. */
    public interface d extends a {
        void a(ab ad);

        void a();
    }
}
