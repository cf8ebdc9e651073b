/*
 * Describes one ad request, filled in through the nested Builder and read back through the
 * getters. The builder setters write straight into one TTObSlot, so build returns that same
 * instance and any setter called later still changes it.
 */
package com.belratia.sdk.api.model;

/**
 * What one ad request asks for: the slot's code id, how many ads and at what sizes.
 */
public class TTObSlot {

    private String codeId;
    private boolean supportDeepLink;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    /**
     * The express view size is a float pair kept apart from the int image size, so a slot can
     * carry both.
     */
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    /**
     * Starts at 1, so a slot built with only setCodeId asks for one ad. setObCount stores any int
     * without checking it.
     */
    private int obCount = 1;
    private String mediaExtra;
    private int nativeObType;
    private int orientation;
    private int rewardAmount;
    private String userID;
    private String rewardName;

    public String getCodeId() {
        return codeId;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getObCount() {
        return obCount;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getNativeObType() {
        return nativeObType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserID() {
        return userID;
    }

    public String getRewardName() {
        return rewardName;
    }

    public static class Builder {

        private final TTObSlot slot = new TTObSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        /**
         * Width and height are set together; a slot that never calls this keeps both at 0.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        /**
         * The size of an express ad's view, in dp; a height of 0 lets the ad choose it.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setObCount(int count) {
            slot.obCount = count;
            return this;
        }

        /**
         * Stored as given, with no check on its value.
         */
        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public TTObSlot build() {
            return slot;
        }
    }
}
