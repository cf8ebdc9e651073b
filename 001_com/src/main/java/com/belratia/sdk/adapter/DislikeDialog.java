package com.belratia.sdk.adapter;

import com.bytedance.sdk.openadsdk.n;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObDislike;

/**
 * Adapts the SDK's n dislike to TTObDislike. A null n is tolerated: every method then does
 * nothing.
 */
public class DislikeDialog implements TTObDislike {

    private n dislike;

    public DislikeDialog(n dislike) {
        this.dislike = dislike;
    }

    @Override
    public void showDislikeDialog() {
        // Each MethodBeat.i is paired with an o of the same id on every path out of the method, so
        // keep the pair when adding a return.
        MethodBeat.i(232);
        if (dislike != null) {
            dislike.a();
        }
        MethodBeat.o(232);
    }

    @Override
    public void setDislikeInteractionCallback(final DislikeInteractionCallback callback) {
        MethodBeat.i(233);
        if (dislike != null) {
            // A null callback still replaces the SDK's one, so the picks are then dropped.
            dislike.a(new n.a() {
                @Override
                public void a(int position, String value) {
                    MethodBeat.i(234);
                    // With a null callback, both events reach this adapter and are dropped here
                    // rather than failing inside the SDK's call.
                    if (callback != null) {
                        callback.onSelected(position, value);
                    }
                    MethodBeat.o(234);
                }

                @Override
                public void a() {
                    MethodBeat.i(244);
                    if (callback != null) {
                        callback.onCancel();
                    }
                    MethodBeat.o(244);
                }
            });
        }
        MethodBeat.o(233);
    }
}
