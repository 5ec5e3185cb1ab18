/*
 * Tests LayaboxJsProxy under Robolectric through LayaEngineExample's call-by-name helpers,
 * comparing the JS lines sent to ConchJNI, in order, with the expected callbacks. Each test builds
 * a game activity where needed, makes calls and drains the worker pool and main looper before
 * checking. The SDK's static state is reset before each test so that no test sees another's init,
 * delegate, focus or loaded ads.
 */
package com.up.ads.layajs;

import static com.up.ads.layajs.LayaEngineExample.call;
import static com.up.ads.layajs.LayaEngineExample.drainWorkThreadPool;
import static com.up.ads.layajs.LayaEngineExample.launchStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.up.ads.UPAdsSdk;
import com.up.ads.unity.BaseProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LayaboxJsProxyTest {

    // The SDK's state is static and outlives a test: clear it as a new process would have it.
    @Before
    public void clearSdkState() throws Exception {
        // Names must match the private fields exactly; after a rename, getDeclaredField throws
        // NoSuchFieldException and every test fails.
        clear(LayaboxJsProxy.class, "hasInited", "jsCallback", "isJsCallbackValid");
        clear(BaseProxy.class, "sActivity", "sCallback", "sHasFocus", "sReportOnlineEnable", "sAbtConfigJson", "sLoadedInterstitials");
        clear(UPAdsSdk.class, "sCustomerId");
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Sets are emptied in place because sLoadedInterstitials is final and cannot be
            // reassigned. Booleans reset to false and everything else to null, so an int field
            // would fail here.
            if (field.get(null) instanceof Set) {
                ((Set<?>) field.get(null)).clear();
            } else {
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        }
    }

    private static List<String> js() {
        // Only the ConchJNI lines, the JS the proxy ran, in the order it ran them.
        return ShadowLog.getLogsForTag("ConchJNI").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Leaves a resumed game, the delegate fn, an init answered by cb('true') and one ready('p1',
     * 'false') that requested p1's load. The controller is returned so a test can pause it.
     */
    private static ActivityController<Activity> gameWithLoadedAd() throws Exception {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        call("setInvokeDelegate", "fn");
        call("initSDKByZone", "1", "cb");
        call("isInterstitialReadyForJs", "p1", "ready");
        drainWorkThreadPool();
        return game;
    }

    @Test
    public void initAnswersTrueAndRepeatReplaysTrue() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        call("initSDKByZone", "1", "cb");
        // A repeated init is not refused; it answers true on its own callback.
        call("initSDKByZone", "1", "again");
        assertEquals(Arrays.asList("cb('true');", "again('true');"), js());
    }

    @Test
    public void initWithoutActivityAnswersFalseAndMayBeRetried() throws Exception {
        // With no activity, init answers false, and the same call answers true once an activity
        // exists.
        call("initSDKByZone", "1", "cb");
        Robolectric.buildActivity(Activity.class).setup();
        call("initSDKByZone", "1", "cb");
        assertEquals(Arrays.asList("cb('false');", "cb('true');"), js());
    }

    @Test
    public void shownInterstitialReachesTheDelegateAndIsConsumed() throws Exception {
        gameWithLoadedAd();
        // Ready now answers true and does not use up the ad.
        call("isInterstitialReadyForJs", "p1", "ready");
        drainWorkThreadPool();
        // The show sends didshow and then didclose through the delegate as comma-separated
        // key:value pairs. It uses up the ad, so the last ready answers false again.
        call("showInterstitialForJs", "p1");
        drainWorkThreadPool();
        call("isInterstitialReadyForJs", "p1", "ready");
        drainWorkThreadPool();
        assertEquals(Arrays.asList("cb('true');", "ready('p1', 'false');", "ready('p1', 'true');",
                "fn('callname:interstitial_didshow,cpadsid:p1,message:interstitial didshow');",
                "fn('callname:interstitial_didclose,cpadsid:p1,message:interstitial didclose');",
                "ready('p1', 'false');"), js());
    }

    @Test
    public void noMessageBeforeADelegateIsSet() throws Exception {
        gameWithLoadedAd();
        // Clears only the delegate, keeping init and the loaded ad, so nothing beyond the two
        // setup lines is expected.
        clear(LayaboxJsProxy.class, "jsCallback", "isJsCallbackValid");
        call("setInvokeDelegate", (String) null);
        call("showInterstitialForJs", "p1");
        drainWorkThreadPool();
        assertEquals(Arrays.asList("cb('true');", "ready('p1', 'false');"), js());
    }

    @Test
    public void notReadyBeforeInitNorForAnEmptyPlacement() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // Before init, ready answers false. After init, an empty placement answers false, and p1's
        // first ask answers false while its load starts.
        call("isInterstitialReadyForJs", "p1", "ready");
        drainWorkThreadPool();
        call("initSDKByZone", "1", "cb");
        call("isInterstitialReadyForJs", "", "ready");
        drainWorkThreadPool();
        call("isInterstitialReadyForJs", "p1", "ready");
        drainWorkThreadPool();
        assertEquals(Arrays.asList("ready('p1', 'false');", "cb('true');", "ready('', 'false');", "ready('p1', 'false');"), js());
    }

    @Test
    public void noInterstitialWhileTheGameIsPaused() throws Exception {
        ActivityController<Activity> game = gameWithLoadedAd();
        game.pause();
        call("showInterstitialForJs", "p1");
        drainWorkThreadPool();
        // The paused game gets no ad: still only the two setup lines.
        assertEquals(2, js().size());
        game.resume();
        call("showInterstitialForJs", "p1");
        drainWorkThreadPool();
        // After resume, the show adds didshow and didclose using the ad held since setup.
        assertEquals(4, js().size());
    }

    /**
     * Makes a debug call, launches the activity it started and reads the text of the single
     * TextView set as its content.
     */
    private static String debugScreenText(String debugCall) throws Exception {
        call(debugCall);
        drainWorkThreadPool();
        Activity screen = launchStartedActivity();
        // setContentView places the TextView as the first child of android.R.id.content.
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void rewardDebugScreenShowsCustomerIdConfigAndAdapters() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        call("setCustomerIdForJs", "c42");
        // Int and boolean arguments arrive as strings; the JSON below shows them stored as true,
        // 30 and 12.
        call("initAbtConfigJsonForJs", "acc", "true", "30", "store", "f", "12", "vip");
        drainWorkThreadPool();
        String text = debugScreenText("showRewardDebugActivity");
        assertTrue(text, text.startsWith("sdk version: 3008.2\ncustomer id: c42\nabt config: {\"accountid\":\"acc\",\"isPay\":true,"
                + "\"payAmount\":30,\"promotionChannel\":\"store\",\"gender\":\"f\",\"days\":12,\"selfDefinedTags\":\"vip\"}\nADCOLONY\n"));
        // The reward screen shows the normal list: ADMOB_R is there, while MAIO appears only in
        // the alternate list.
        assertTrue(text, text.contains("\nADMOB_R\n") && !text.contains("MAIO"));
    }

    @Test
    public void interstitialDebugScreenListsTheAlternateAdaptersAndTurnsOnReports() throws Exception {
        gameWithLoadedAd();
        String text = debugScreenText("showInterstitialDebugActivityForJs");
        assertTrue(text, text.contains("\nMAIO\n") && !text.contains("ADMOB_R"));
        call("showInterstitialForJs", "p1");
        drainWorkThreadPool();
        // Opening a debug screen turned reports on, so each of the show's two messages, didshow
        // and didclose, is also logged under UPReport.
        assertEquals(2, ShadowLog.getLogsForTag("UPReport").size());
    }

    @Test
    public void customerIdIsNotSetWithoutActivity() throws Exception {
        call("setCustomerIdForJs", "c42");
        // Without an activity the id is dropped, not kept for later.
        assertNull(UPAdsSdk.getCustomerId());
    }

    @Test
    public void privacyStatusIsStoredAndReadBack() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // Statuses map to ints by enum order: 0 unknown, 1 accepted, 2 defined.
        assertEquals(0, call("getAccessPrivacyInfoStatus"));
        call("updateAccessPrivacyInfoStatus", "2");
        assertEquals(2, call("getAccessPrivacyInfoStatus"));
        call("updateAccessPrivacyInfoStatus", "1");
        assertEquals(1, call("getAccessPrivacyInfoStatus"));
        call("updateAccessPrivacyInfoStatus", "5");
        // An int outside 0 to 2 reads back as 0, the unknown status.
        assertEquals(0, call("getAccessPrivacyInfoStatus"));
    }

    @Test
    public void storedPrivacyStatusIsAnsweredWithoutDialog() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        call("updateAccessPrivacyInfoStatus", "2");
        call("notifyAccessPrivacyInfoStatus", "cb", "7");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Answered at once in the form cb(tag, status), with the caller's tag 7 and the stored
        // status 2.
        assertEquals(Arrays.asList("cb('7', '2');"), js());
    }

    @Test
    public void unknownPrivacyStatusIsAskedByDialog() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        call("notifyAccessPrivacyInfoStatus", "cb", "7");
        // Nothing is sent until the user answers.
        assertEquals(0, js().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("cb('7', '1');"), js());
        assertEquals(1, call("getAccessPrivacyInfoStatus"));
    }

    @Test
    public void privacyAndEuCheckWithoutActivity() throws Exception {
        call("notifyAccessPrivacyInfoStatus", "cb", "7");
        call("isEuropeanUnionUser", "eu", "8");
        // Without an activity, the privacy call answers 0 and the EU check sends nothing.
        assertEquals(Arrays.asList("cb('7', '0');"), js());
    }

    @Test
    public void euUserFromSimCountryElseLocale() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Locale.setDefault(Locale.US);
        call("isEuropeanUnionUser", "eu", "1");
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        call("isEuropeanUnionUser", "eu", "2");
        // A US default locale with no SIM country gives false. The lower-case SIM country fr then
        // gives true, since the SIM wins and is upper-cased.
        assertEquals(Arrays.asList("eu('1', 'false');", "eu('2', 'true');"), js());
    }
}
