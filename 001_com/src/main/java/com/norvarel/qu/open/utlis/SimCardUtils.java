/*
 * Names the operator of a ready SIM, preferring its display name over its numeric code.
 */
package com.norvarel.qu.open.utlis;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SimCardUtils {

    /**
     * The SIM's operator name, else its MCC+MNC code; "" without a SIM.
     */
    public static String getSimOperators(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Absent, locked or still-loading SIMs are not READY, so they all read as no SIM.
        if (manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        String name = manager.getSimOperatorName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String code = manager.getSimOperator();
        return code == null ? "" : code;
    }
}
