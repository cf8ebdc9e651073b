/*
 * Reads charge and plug state from the sticky battery intent, which batteryIntent fetches anew on
 * each call; both readers return a fallback value when the intent or its extras are missing.
 */
package com.norvarel.qu.open.utlis;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery state from the system's sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryStatusUtils {

    /**
     * The charge in percent, -1 when unknown.
     */
    public static int getBatteryStatus(Context context) {
        Intent battery = batteryIntent(context);
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras read as -1, and a zero scale would divide by zero, so both cases give -1.
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // Integer division rounds down: level 199 at scale 200 gives 99, not 99.5.
        return level * 100 / scale;
    }

    /**
     * What powers the device: "ac", "usb", "wireless", "battery", or "unknown".
     */
    public static String getPowerSourceStatus(Context context) {
        Intent battery = batteryIntent(context);
        if (battery == null) {
            return "unknown";
        }
        switch (battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
            // 0 means running on battery; a missing extra (-1) or an unlisted plug type falls
            // through to "unknown".
            case 0:
                return "battery";
            case BatteryManager.BATTERY_PLUGGED_AC:
                return "ac";
            case BatteryManager.BATTERY_PLUGGED_USB:
                return "usb";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return "wireless";
            default:
                return "unknown";
        }
    }

    private static Intent batteryIntent(Context context) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // intent, or null if there is none.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
