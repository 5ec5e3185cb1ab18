package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the Laya engine's JS runtime: RunJS writes each line of JS that the game would run to
 * the log under tag ConchJNI.
 */
public class ConchJNI {
    public static void RunJS(String js) {
        Log.i("ConchJNI", js);
    }
}
