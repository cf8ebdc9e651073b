/*
 * Builds the update endpoint once, when the class loads: debug builds use the test host, other
 * builds the production host, and the app id is appended after /app/update/.
 */
package com.norvarel.game.common.upgrade;

import com.norvarel.game.common.config.AppConfig;
import com.norvarel.game.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class UpgradeConfig {

    public static final String API_HOST;

    public static String UPDATE_URL;

    static {
        MethodBeat.i(1060);
        API_HOST = BaseApplication.isDebug() ?
                "http://test.api-platform.example" :
                "https://api-platform.example";
        UPDATE_URL = API_HOST + "/app/update/" + AppConfig.APP_ID;
        MethodBeat.o(1060);
    }
}
