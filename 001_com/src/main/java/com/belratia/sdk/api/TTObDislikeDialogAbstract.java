package com.belratia.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * An app's own dislike dialog: its content is the layout of getLayoutId(), laid out with
 * getLayoutParams() when that is not null.
 */
public abstract class TTObDislikeDialogAbstract extends Dialog {

    public TTObDislikeDialogAbstract(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without params, the layout is set by id. With params, it is inflated with no parent, so
        // the given params apply instead of any from a root.
        if (params == null) {
            setContentView(getLayoutId());
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(getLayoutId(), null), params);
        }
    }

    public abstract int getLayoutId();

    /**
     * The ids of the TTDislikeListViews in the layout that list the reasons.
     */
    public abstract int[] getTTDislikeListViewIds();

    /**
     * Return null to set the layout by id without extra params.
     */
    public abstract ViewGroup.LayoutParams getLayoutParams();
}
