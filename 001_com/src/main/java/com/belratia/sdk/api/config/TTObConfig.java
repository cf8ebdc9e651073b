/*
 * Collects app settings through the nested Builder. Each builder setter writes one field of a
 * single TTObConfig and returns the builder for chaining. Only getAppId reads a field back.
 */
package com.belratia.sdk.api.config;

/**
 * The app's settings for the ad SDK. Only the app id reaches this build's SDK; the display and
 * download options are kept as given.
 */
public class TTObConfig {

    /**
     * ObManagerAdapter starts the SDK with this value; if the builder never sets it, it stays
     * null.
     */
    private String appId;
    private String appName;
    private boolean useTextureView;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private boolean debug;
    private int[] directDownloadNetworkType;
    private boolean supportMultiProcess;
    private boolean asyncInit;

    public String getAppId() {
        return appId;
    }

    public static class Builder {

        /**
         * The builder creates one config up front and build hands out that same object. Setters
         * called after build therefore still change the returned config, and calling build twice
         * gives the same instance.
         */
        private final TTObConfig config = new TTObConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            config.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * The network types on which an app download starts without asking.
         */
        public Builder directDownloadNetworkType(int... networkTypes) {
            // The varargs array is stored as passed. A call with no arguments stores an empty
            // array, and an array the caller keeps shares any later changes with the config.
            config.directDownloadNetworkType = networkTypes;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder asyncInit(boolean asyncInit) {
            config.asyncInit = asyncInit;
            return this;
        }

        public TTObConfig build() {
            return config;
        }
    }
}
