// Stand-in for the outside social SDK (no registry here serves it, and no social service is rebuilt):
// a check-in is posted as a log line that carries its message.
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public final class HeyzapLib {
    private HeyzapLib() {
    }

    public static void load(Context context, boolean showNotification) {
    }

    public static void checkin(Context context, String message) {
        Log.i("HeyzapLib", "checkin from " + context.getPackageName() + ": " + message);
    }
}
