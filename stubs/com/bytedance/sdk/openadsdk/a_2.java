package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's ad request: what one load asks for, built with a_3.
 */
public class a_2 {

    public String codeId;
    public boolean supportDeepLink;
    public int imageWidth;
    public int imageHeight;
    public int count = 1;
    public String mediaExtra;
    public int nativeType;
    public float expressWidth;
    public float expressHeight;
    public int orientation;
    public int rewardAmount;
    public String userId;
    public String rewardName;

    public static class a_3 {

        private final a_2 request = new a_2();

        public a_3 a(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public a_3 a(boolean supportDeepLink) {
            request.supportDeepLink = supportDeepLink;
            return this;
        }

        public a_3 a(int imageWidth, int imageHeight) {
            request.imageWidth = imageWidth;
            request.imageHeight = imageHeight;
            return this;
        }

        public a_3 a(int count) {
            request.count = count;
            return this;
        }

        public a_3 c(String mediaExtra) {
            request.mediaExtra = mediaExtra;
            return this;
        }

        public a_3 d(int nativeType) {
            request.nativeType = nativeType;
            return this;
        }

        public a_3 a(float expressWidth, float expressHeight) {
            request.expressWidth = expressWidth;
            request.expressHeight = expressHeight;
            return this;
        }

        public a_3 c(int orientation) {
            request.orientation = orientation;
            return this;
        }

        public a_3 b(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public a_3 d(String userId) {
            request.userId = userId;
            return this;
        }

        public a_3 b(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public a_2 a() {
            return request;
        }
    }
}
