/*
 * Holds the static state the engine bridges share: the activity, the bound callback, focus, the
 * report flag, the A/B config JSON and the placements holding a loaded interstitial. A callback
 * must be bound first, since the interstitial calls refuse until one is set. isInterstitialReady
 * requests a load, and the loaded event records the placement. showInterstitial consumes that
 * record before showing, and later events reach the callback. The debug screens start from the
 * stored activity, carrying the customer id and config as extras.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.up.ads.UPAdsSdk;
import com.up.ads.debug.AdapterDebugActivity;
import com.up.ads.network.AdNetworks;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's side of the game engine bridges: the game's activity, the bound callback, focus and the
 * interstitials loaded per placement.
 */
public class BaseProxy {

    private static final String TAG = "BaseProxy ===>";

    private static Activity sActivity;
    private static PolyProxyCallback sCallback;
    private static int sGameEngineType;
    /**
     * False until a focus call sets it, so showInterstitial refuses before then.
     */
    private static boolean sHasFocus;
    /**
     * Turned on by either debug screen; nothing here turns it off.
     */
    private static boolean sReportOnlineEnable;
    /**
     * Null until initAbtConfigJson succeeds; a failed build keeps the earlier value.
     */
    private static String sAbtConfigJson;
    /**
     * Synchronized so the listener and the public methods can touch it from different threads.
     */
    private static final Set<String> sLoadedInterstitials = Collections.synchronizedSet(new HashSet<String>());

    // Raises the ad networks' interstitial events to the bound callback.
    private static final AdNetworks.Listener sInterstitialListener = new AdNetworks.Listener() {
        @Override
        public void onAdEvent(String event, String placement) {
            // A loaded event is only recorded, even with no callback bound. Other events become
            // messages: for example, didshow for p1 gives (interstitial_didshow, interstitial
            // didshow, p1). Those messages are dropped while no callback is bound.
            if ("loaded".equals(event)) {
                sLoadedInterstitials.add(placement);
            } else if (sCallback != null) {
                sCallback.invokeUnitySendMessage("interstitial_" + event, "interstitial " + event, placement);
            }
        }
    };

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    /**
     * The app's activity that is not paused, read from ActivityThread; null when there is none.
     */
    protected static Activity getCurrentActivity() {
        try {
            // Reads the activity records in ActivityThread's mActivities map by reflection. The
            // first record whose paused flag is false gives its activity; map order decides when
            // several qualify.
            Object activityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            for (Object record : ((Map<?, ?>) field(activityThread, "mActivities")).values()) {
                if (!(Boolean) field(record, "paused")) {
                    return (Activity) field(record, "activity");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static void unityLogi(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * objectId is only logged; a second bind replaces both the activity and the callback.
     */
    protected static void bindSDKWithPolyProxyCallback(Activity activity, int objectId, PolyProxyCallback callback) {
        unityLogi(TAG, "bindSDKWithPolyProxyCallback, objectId: " + objectId);
        setActivity(activity);
        sCallback = callback;
    }

    protected static void setGameEngineType(int gameEngineType) {
        sGameEngineType = gameEngineType;
    }

    /**
     * Both focus setters write the same flag that showInterstitial checks.
     */
    public static void setApplicationDefaultFocus(boolean hasFocus) {
        sHasFocus = hasFocus;
    }

    public static void onApplicationFocus(boolean hasFocus) {
        sHasFocus = hasFocus;
    }

    public static boolean isReportOnlineEnable() {
        return sReportOnlineEnable;
    }

    public static void reportInvokePluginMethodSend(String msg) {
        Log.i("UPReport", msg);
    }

    /**
     * Android's JSONObject keeps insertion order, so the keys come out as put, e.g.
     * {"accountid":"acc","isPay":true,"payAmount":30,...}. A null string removes its key instead
     * of writing null.
     */
    public static void initAbtConfigJson(String accountid, boolean isPay, int payAmount, String promotionChannel,
                                         String gender, int days, String selfDefinedTags) {
        try {
            JSONObject config = new JSONObject();
            config.put("accountid", accountid);
            config.put("isPay", isPay);
            config.put("payAmount", payAmount);
            config.put("promotionChannel", promotionChannel);
            config.put("gender", gender);
            config.put("days", days);
            config.put("selfDefinedTags", selfDefinedTags);
            sAbtConfigJson = config.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The video screen lists the normal adapters; the interstitial screen lists the alternate
     * ones.
     */
    public static void showVideoDebugActivity() {
        showDebugActivity(false);
    }

    public static void showInterstitialDebugActivity() {
        showDebugActivity(true);
    }

    // The debug tools also turn on the report of each message sent to the game.
    private static void showDebugActivity(boolean alternate) {
        // Set before the activity check, so reports turn on even when no screen can start.
        sReportOnlineEnable = true;
        final Activity activity = getActivity();
        if (activity == null) {
            unityLogi(TAG, "no activity, the debug screen is not shown");
            return;
        }
        final Intent intent = new Intent(activity, AdapterDebugActivity.class)
                .putExtra(AdapterDebugActivity.EXTRA_ALTERNATE, alternate)
                .putExtra(AdapterDebugActivity.EXTRA_CUSTOMER_ID, UPAdsSdk.getCustomerId())
                .putExtra(AdapterDebugActivity.EXTRA_ABT_CONFIG, sAbtConfigJson);
        // Posted to the UI thread, so the screen starts after this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    /**
     * False before the SDK is bound and for an empty placement; a placement without a loaded ad
     * starts its load and answers false.
     */
    public static boolean isInterstitialReady(String placement) {
        if (sCallback == null || placement == null || placement.isEmpty()) {
            unityLogi(TAG, "isInterstitialReady: sdk not inited or empty placement");
            return false;
        }
        // A held ad answers true without being consumed.
        if (sLoadedInterstitials.contains(placement)) {
            return true;
        }
        // Answers false even when the load completes during this call, so a second ask is needed
        // to see true.
        AdNetworks.loadInterstitial(placement, sInterstitialListener);
        return false;
    }

    public static void showInterstitial(String placement) {
        // The checks short-circuit, so a show refused for lack of callback or focus keeps the
        // loaded ad. Only when those pass does remove consume it, and a placement not held is
        // refused.
        if (sCallback == null || !sHasFocus || placement == null || !sLoadedInterstitials.remove(placement)) {
            unityLogi(TAG, "showInterstitial: not inited, no focus or not loaded: " + placement);
            return;
        }
        AdNetworks.showInterstitial(placement, sInterstitialListener);
    }
}
