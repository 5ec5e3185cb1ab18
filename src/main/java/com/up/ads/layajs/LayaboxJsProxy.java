/*
 * Bridges a JavaScript game runtime to the ads SDK: static methods called from script start the
 * SDK, query and show interstitials, open debug screens and read or set the privacy-consent
 * status. Results go back to script as JS source strings run through ConchJNI.RunJS. The shared
 * static state is hasInited, the registered event function name and its validity flag. SDK events
 * reach polyProxyCallback, which forwards them only after setInvokeDelegate has stored a name. Ad
 * and debug calls are handed to Helper's worker pool, while init and privacy calls run on the
 * caller's thread and first ensure BaseProxy holds an activity.
 */
package com.up.ads.layajs;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Helper;
import com.up.ads.unity.BaseProxy;
import com.up.ads.unity.PolyProxyCallback;

import layaair.game.browser.ConchJNI;

public class LayaboxJsProxy extends BaseProxy {

    /**
     * Set only at the end of a successful initSDKByZone, and never cleared here.
     */
    private static boolean hasInited;

    /**
     * Name of the script function that receives SDK events.
     */
    private static String jsCallback;
    /**
     * Stays false until setInvokeDelegate stores a name, so events arriving earlier are dropped.
     */
    private static boolean isJsCallbackValid;

    public static void setInvokeDelegate(String _jsCallback) {
        try {
            // Null or an unchanged name leaves the state as it is, so repeating the call is
            // harmless.
            if (null == _jsCallback || _jsCallback.equals(jsCallback)) {
                return;
            }
            jsCallback = _jsCallback;
            isJsCallbackValid = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void initSDKByZone(int objectId, final String callback) {
        // A repeat call short-circuits but still answers 'true', so the script flow continues; if
        // the activity has been lost, initialisation runs again instead.
        if (hasInited && getActivity() != null) {
            unityLogi("PolyProxy ===>", "initSDKByZone has be called, need not to be called again!");
            try {
                ConchJNI.RunJS(callback + "('true');");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }
        unityLogi("PolyProxy ===>", "iniSDK, sGameObjectName :" + objectId + "，callback" + " " + callback);
        // An activity must be found before binding; without one the script gets 'false' and
        // hasInited stays false, so a later call retries.
        tryToGetGameActivity();
        Activity curActivity = getActivity();
        if (curActivity == null) {
            ConchJNI.RunJS(callback + "('false');");
            return;
        }
        // Binding with polyProxyCallback is what routes SDK events to the script function.
        bindSDKWithPolyProxyCallback(curActivity, objectId, polyProxyCallback);
        setGameEngineType(31);
        // Focus starts as true; the lifecycle hooks registered in tryToGetGameActivity, when
        // present, switch it on resume and pause.
        setApplicationDefaultFocus(true);
        ConchJNI.RunJS(callback + "('true');");
        // Set last, so each failure path above leaves it false.
        hasInited = true;
    }

    // Forwards SDK messages to the JS function registered through setInvokeDelegate.
    private static PolyProxyCallback polyProxyCallback = new PolyProxyCallback() {
        @Override
        public void invokeUnitySendMessage(String strClass, String strMethod, String jsonParam) {
            try {
                if (!isJsCallbackValid) {
                    return;
                }
                // For class Ads, method onReady and null JSON, this gives
                // callname:Ads,cpadsid:,message:onReady; a null jsonParam becomes empty, the JSON
                // goes after cpadsid and the method name after message.
                String message = "callname:" + strClass + ",cpadsid:" + (jsonParam == null ? "" : jsonParam) + ",message:" + strMethod;

                try {
                    // Reporting and logging happen only when online reporting is enabled; the
                    // RunJS call below runs either way.
                    if (BaseProxy.isReportOnlineEnable()) {
                        BaseProxy.reportInvokePluginMethodSend("CocosJs Send Message :" + message);
                        BaseProxy.unityLogi("PolyProxy ===>", "invokeCocosJsSendMessage :" + message);
                    }
                    // The inner catch keeps a script error from propagating back into the SDK
                    // caller.
                    ConchJNI.RunJS(jsCallback + "('" + message + "');");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns at once if BaseProxy already holds an activity, so lifecycle hooks are registered
     * only on a call that fills it from getCurrentActivity, and each such fill registers another
     * set.
     */
    private static void tryToGetGameActivity() {
        if (getActivity() != null) {
            return;
        }
        Activity gameActivity = getActivity();
        if (gameActivity == null) {
            Activity curActivity = getCurrentActivity();
            if (curActivity != null) {
                BaseProxy.setActivity(curActivity);
                gameActivity = curActivity;
            }
        }
        // registerActivityLifecycleCallbacks exists from API 14, and this check requires a level
        // above it.
        if (gameActivity != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            gameActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Only the activity held by BaseProxy drives focus; events from any other
                    // activity are ignored.
                    if (activity == BaseProxy.getActivity()) {
                        BaseProxy.onApplicationFocus(true);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity == BaseProxy.getActivity()) {
                        BaseProxy.onApplicationFocus(false);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }
            });
        }
    }


    public static void initAbtConfigJsonForJs(final String accountid, final boolean isPay,
                                              final int payAmount, final String promotionChannel, final String gender,
                                              final int days, final String selfDefinedTags) {

        // The work is queued on the worker pool, so this returns before the config is applied.
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                BaseProxy.unityLogi("PolyProxy ===>", "call initAbtConfigJson()");
                BaseProxy.initAbtConfigJson(accountid, isPay, payAmount, promotionChannel, gender, days, selfDefinedTags);
            }


        });

    }

    public static void showRewardDebugActivity() {
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                BaseProxy.unityLogi("PolyProxy ===>", "call showVideoDebugActivity()");
                BaseProxy.showVideoDebugActivity();
            }
        });
    }

    public static void showInterstitialDebugActivityForJs() {
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                BaseProxy.unityLogi("PolyProxy ===>", "call showInterstitialDebugActivity()");
                BaseProxy.showInterstitialDebugActivity();
            }
        });
    }

    /**
     * Readiness is computed on the worker thread and sent back as text, e.g. callback('p1',
     * 'true'); with a null callback the check still runs but no reply is sent.
     */
    public static void isInterstitialReadyForJs(final String cpAdsPlacementId, final String callback) {
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                BaseProxy.unityLogi("PolyProxy ===>", "call isInterstitialReadyForJs(" + cpAdsPlacementId + ")");
                boolean isInterstitialReady = BaseProxy.isInterstitialReady(cpAdsPlacementId);
                try {
                    if (callback != null) {
                        ConchJNI.RunJS(callback + "('" + cpAdsPlacementId + "', '" + isInterstitialReady + "');");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static void showInterstitialForJs(final String cpAdsPlacementId) {
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                BaseProxy.unityLogi("PolyProxy ===>", "call showInterstitialForJs()");
                BaseProxy.showInterstitial(cpAdsPlacementId);
            }

        });
    }


    /**
     * The activity is checked only as a readiness guard; the customer id is passed straight to
     * UPAdsSdk.
     */
    public static void setCustomerIdForJs(String mCustomerId) {
        tryToGetGameActivity();
        if (getActivity() == null) {
            BaseProxy.unityLogi("PolyProxy ===>", "Fail to Call setCustomerIdForJs, because of the activity object is not got.");
            return;
        }
        UPAdsSdk.setCustomerId(mCustomerId);
    }

    public static void updateAccessPrivacyInfoStatus(int upAccessPrivacyInfoStatus) {
        tryToGetGameActivity();
        Activity gmaeActivity = getActivity();
        if (gmaeActivity == null) {
            BaseProxy.unityLogi("PolyProxy ===>", "Fail to Call updateAccessPrivacyInfoStatus, because of the activity object is not got.");
            return;
        }

        // 1 maps to accepted and 2 to the Defined status; any other value, including 0, sets the
        // status to unknown.
        if (upAccessPrivacyInfoStatus == 1) {
            UPAdsSdk.updateAccessPrivacyInfoStatus(gmaeActivity.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
        }
        else if (upAccessPrivacyInfoStatus == 2) {
            UPAdsSdk.updateAccessPrivacyInfoStatus(gmaeActivity.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
        }
        else {
            UPAdsSdk.updateAccessPrivacyInfoStatus(gmaeActivity.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown);
        }
    }

    public static int getAccessPrivacyInfoStatus() {
        tryToGetGameActivity();
        Activity gameActivity = getActivity();
        if (gameActivity == null) {
            BaseProxy.unityLogi("PolyProxy ===>", "Fail to Call getAccessPrivacyInfoStatus, because of the activity object is not got.");
            return 0;
        }

        // Inverse of the mapping in updateAccessPrivacyInfoStatus: accepted gives 1, Defined gives
        // 2, and any other status, like a missing activity, gives 0.
        AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status =UPAdsSdk.getAccessPrivacyInfoStatus(gameActivity);
        if(status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted) {
            return 1;
        }
        else if(status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined) {
            return 2;
        }
        else{
            return 0;
        }
    }

    /**
     * Builds callback('requestId', 'value'): for callback onPrivacy, id 7 and value 1 it runs
     * onPrivacy('7', '1'); so both arguments arrive as strings, and the id lets the script match
     * each reply to its request.
     */
    private static void callJsFuctionWithString(String callback, String value, int requestId) {
        try {
            String jsFunc = callback + "('" + requestId + "', '" + value + "');";
            try {
                ConchJNI.RunJS(jsFunc);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void notifyAccessPrivacyInfoStatus(final String callback, final int requestId) {
        tryToGetGameActivity();
        Activity gameActivity = getActivity();
        if (gameActivity == null) {
            Log.i("PolyProxy ===>", "Fail to Call notifyAccessPrivacyInfoStatus, because of the activity object is not got.");
            // Without an activity the script still gets an answer of '0', so a waiting request is
            // not left open.
            callJsFuctionWithString(callback, "0", requestId);
            return;
        }

        Log.i("PolyProxy ===>", "goto notifyAccessPrivacyInfoStatus().");

        try {
            // The SDK decides when to call back; only the accepted ('1') and Defined ('2')
            // outcomes are forwarded to the script.
            UPAdsSdk.notifyAccessPrivacyInfoStatus(gameActivity.getApplicationContext(),
                    new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {

                        @Override
                        public void onAccessPrivacyInfoAccepted() {
                            callJsFuctionWithString(callback, "1", requestId);
                        }

                        @Override
                        public void onAccessPrivacyInfoDefined() {
                            callJsFuctionWithString(callback, "2", requestId);
                        }
                    });
        }
        catch(Exception e) {
            // An exception thrown while starting the request is only logged, and no reply reaches
            // the script.
            Log.i("PolyProxy ===>", "goto notifyAccessPrivacyInfoStatus(), Exception: " + e );
            e.printStackTrace();
        }
    }

    public static void isEuropeanUnionUser(final String callback, final int requestId) {
        tryToGetGameActivity();
        Activity gameActivity = getActivity();
        // Unlike notifyAccessPrivacyInfoStatus, no reply is sent to the script when the activity
        // is missing.
        if (gameActivity == null) {
            BaseProxy.unityLogi("PolyProxy ===>", "Fail to Call isEuropeanUnionUser, because of the activity object is not got.");
            return;
        }

        UPAdsSdk.isEuropeanUnionUser(gameActivity.getApplicationContext(),new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
            @Override
            public void isEuropeanUnionUser(boolean isEuropeanUnionUserResult) {
                try {
                    // The result is sent as the text 'true' or 'false' together with the request
                    // id.
                    callJsFuctionWithString(callback, "" + isEuropeanUnionUserResult, requestId);
                    Log.i("===>", "isEuropeanUnionUser finish:" + isEuropeanUnionUserResult);
                }
                catch(Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
