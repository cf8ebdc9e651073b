package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.AppDownload;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's feed ad: a native ad's texts, images and reasons, its views and
 * download, and its video.
 */
public interface aa {

    /** Video duration, in seconds. */
    double a();

    /** Video cover. */
    ae b();

    /** Ad logo. */
    Bitmap c();

    /** Title. */
    String d();

    /** Description. */
    String e();

    /** Button text. */
    String f();

    /** App score. */
    int g();

    /** App comment count. */
    int h();

    /** App size, in bytes. */
    int i();

    /** Source. */
    String j();

    /** Icon. */
    ae k();

    /** Images. */
    List<ae> l();

    /** Interaction type. */
    int m();

    /** Image mode. */
    int n();

    /** Dislike reasons. */
    List<d> o();

    /** Download status controller. */
    AppDownload p();

    /** Video view. */
    View q();

    /** Media extra info. */
    Map<String, Object> r();

    n a(Activity activity);

    /** The dislike shown through the app's own dialog. */
    n a(Dialog dialog);

    void a(ViewGroup container, View clickView, ag.a_2 listener);

    void a(ViewGroup container, List<View> clickViews, List<View> creativeViews, ag.a_2 listener);

    void a(ViewGroup container, List<View> clickViews, List<View> creativeViews, View creativeView, ag.a_2 listener);

    /** Download listener. */
    void a(u listener);

    /** The activity the download runs for. */
    void b(Activity activity);

    /** Video listener. */
    void a(aa.a_2 listener);

    interface a_2 {
        /** Loaded. */
        void a(aa ad);

        /** Error. */
        void a(int errorCode, int extraCode);

        /** Started. */
        void b(aa ad);

        /** Paused. */
        void c(aa ad);

        /** Resumed. */
        void d(aa ad);

        /** Progress. */
        void a(long position, long duration);

        /** Completed. */
        void e(aa ad);
    }
}
