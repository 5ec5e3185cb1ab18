/*
 * Stores the status as its enum constant name under one key in a private preferences file and
 * reads it back, giving Unknown when nothing is stored.
 */
package com.up.ads.tool;

import android.content.Context;

/**
 * Keeps the user's answer on access to privacy info in the app's SharedPreferences.
 */
public class AccessPrivacyInfoManager {

    public enum UPAccessPrivacyInfoStatusEnum {
        UPAccessPrivacyInfoStatusUnkown, UPAccessPrivacyInfoStatusAccepted, UPAccessPrivacyInfoStatusDefined
    }

    private static final String PREFS_NAME = "up_access_privacy_info";
    private static final String KEY_STATUS = "status";

    public static void updateAccessPrivacyInfoStatus(Context context, UPAccessPrivacyInfoStatusEnum status) {
        // apply updates the in-memory preferences at once, so an immediate read sees the new
        // value. A null status throws here.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_STATUS, status.name()).apply();
    }

    public static UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        String status = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_STATUS, UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.name());
        // A stored string that is not a constant name makes valueOf throw
        // IllegalArgumentException.
        return UPAccessPrivacyInfoStatusEnum.valueOf(status);
    }
}
