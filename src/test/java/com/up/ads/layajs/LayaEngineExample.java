/*
 * Runs LayaboxJsProxy from a script under Robolectric and supplies the helpers the tests import.
 * For each line, run calls the method and prints any result. It then waits for the worker pool,
 * runs the main looper and launches started activities, in that order. This way work handed to the
 * pool and then posted to the UI thread ends before the next line.
 */
package com.up.ads.layajs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.up.ads.tool.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the engine's part for a plain game Activity. Each line of the file given as
 * -Dcalls=<file> (a method name, then its arguments separated by spaces) is invoked on
 * LayaboxJsProxy by name, as the engine does; the log, with the ConchJNI lines, goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class LayaEngineExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // setup takes the activity through create, start and resume before any call runs.
        Robolectric.buildActivity(Activity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (!line.isBlank()) {
                // Runs of spaces split the words: "initSDKByZone  1 cb" gives initSDKByZone with 1
                // and cb. No argument can hold a space.
                Object result = call(line.trim().split(" +"));
                if (result != null) {
                    System.out.println(line.trim() + " returned " + result);
                }
                drainWorkThreadPool();
                launchStartedActivity();
            }
        }
    }

    // Invokes LayaboxJsProxy's static method by name, the arguments converted by its parameter types.
    static Object call(String... words) throws Exception {
        for (Method method : LayaboxJsProxy.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The first public method with this name and argument count wins, so overloads of
            // equal count are not told apart. invoke gets a null target, so the method must be
            // static.
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // Only int and boolean are parsed. For an int, x throws NumberFormatException;
                    // for a boolean, any word other than true, in any case, is false.
                    args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == boolean.class ? Boolean.valueOf(word) : word;
                }
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(words[0]);
    }

    // Waits until both threads of the worker pool have run all that was handed to them, then runs the main looper.
    static void drainWorkThreadPool() throws Exception {
        // Three parties: two filler tasks and this thread. A pool thread reaches a filler only
        // after finishing earlier tasks, so when both fillers wait, everything queued before them
        // has ended. Tasks queued later are not awaited.
        CyclicBarrier barrier = new CyclicBarrier(3);
        for (int i = 0; i < 2; i++) {
            Helper.runInWorkThreadPool(() -> {
                try {
                    barrier.await();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        // Throws TimeoutException after ten seconds, for example when a pool task never returns.
        barrier.await(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    // Launches the activities that the calls started; returns the last, or null.
    static Activity launchStartedActivity() throws Exception {
        Activity launched = null;
        Intent intent;
        // Each started intent is popped once, in order. Only explicit intents work, since a null
        // component throws.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup creates, starts and resumes the activity, so its content view exists when a
            // test reads it.
            launched = Robolectric.buildActivity(type, intent).setup().get();
        }
        return launched;
    }
}
