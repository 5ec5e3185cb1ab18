/*
 * Static entry points for the customer id, the user's privacy-consent status and an EU-user check.
 * The status is stored and read through AccessPrivacyInfoManager. notifyAccessPrivacyInfoStatus
 * answers a stored status at once. Otherwise it asks the user in a dialog built on BaseProxy's
 * activity, so that activity must be set before the call. isEuropeanUnionUser answers
 * synchronously on the caller's thread.
 */
package com.up.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;
import com.up.ads.unity.BaseProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UPAdsSdk {

    // The member states of the European Union, as ISO 3166 country codes.
    private static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    /**
     * Null until setCustomerId runs. BaseProxy passes it to the debug screen, which shows null as
     * the text null.
     */
    private static String sCustomerId;

    /**
     * Each notifyAccessPrivacyInfoStatus call answers through one of these two methods. Defined is
     * also the status a decline stores.
     */
    public interface UPAccessPrivacyInfoStatusCallBack {
        void onAccessPrivacyInfoAccepted();

        void onAccessPrivacyInfoDefined();
    }

    public interface UPEuropeanUnionUserCheckCallBack {
        void isEuropeanUnionUser(boolean isEuropeanUnionUser);
    }

    public static void setCustomerId(String customerId) {
        sCustomerId = customerId;
    }

    public static String getCustomerId() {
        return sCustomerId;
    }

    public static void updateAccessPrivacyInfoStatus(Context context, UPAccessPrivacyInfoStatusEnum status) {
        AccessPrivacyInfoManager.updateAccessPrivacyInfoStatus(context, status);
    }

    public static UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        return AccessPrivacyInfoManager.getAccessPrivacyInfoStatus(context);
    }

    /**
     * A stored answer is given at once; while it is unknown, a dialog over the game's activity asks
     * the user, and the answer is stored before it is given.
     */
    public static void notifyAccessPrivacyInfoStatus(final Context context, final UPAccessPrivacyInfoStatusCallBack callBack) {
        UPAccessPrivacyInfoStatusEnum status = getAccessPrivacyInfoStatus(context);
        if (status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted) {
            callBack.onAccessPrivacyInfoAccepted();
            return;
        }
        if (status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined) {
            callBack.onAccessPrivacyInfoDefined();
            return;
        }
        // One listener serves both buttons and tells them apart by which: the positive button
        // stores Accepted, anything else stores Defined. The status is stored before the callback
        // runs, so a callback that reads it back sees the new answer.
        final DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean accepted = which == DialogInterface.BUTTON_POSITIVE;
                updateAccessPrivacyInfoStatus(context, accepted ? UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted
                        : UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
                if (accepted) {
                    callBack.onAccessPrivacyInfoAccepted();
                } else {
                    callBack.onAccessPrivacyInfoDefined();
                }
            }
        };
        // The dialog needs an activity window rather than the passed context, and it must be built
        // on the UI thread. So it is posted there, and this method returns before the user
        // answers.
        final Activity activity = BaseProxy.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so back or an outside touch cannot dismiss it; the callback is
                // answered only through a button.
                new AlertDialog.Builder(activity).setMessage("Allow the use of your data to personalize ads?")
                        .setCancelable(false).setPositiveButton("Accept", answer).setNegativeButton("Decline", answer).show();
            }
        });
    }

    /**
     * Decides from the SIM's country, else the default locale's.
     */
    public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        // A missing TelephonyManager or an empty SIM country falls back to the locale. For
        // example, SIM fr is upper-cased to FR and found, giving true. No SIM and locale en_US
        // give US, which is false. An empty locale country is also false.
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        callBack.isEuropeanUnionUser(EU_COUNTRIES.contains(country.toUpperCase(Locale.US)));
    }
}
