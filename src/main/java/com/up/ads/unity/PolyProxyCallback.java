/*
 * BaseProxy sends interstitial events to the game through its one method.
 */
package com.up.ads.unity;

/**
 * Receives the SDK's messages for the game engine.
 */
public interface PolyProxyCallback {
    void invokeUnitySendMessage(String strClass, String strMethod, String jsonParam);
}
