package com.belratia.sdk.api;

/**
 * The dislike of one ad: shows its reasons and reports the one picked.
 */
public interface TTObDislike {

    void showDislikeDialog();

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    interface DislikeInteractionCallback {

        /**
         * position is the picked reason's index, and value is its text.
         */
        void onSelected(int position, String value);

        void onCancel();
    }
}
