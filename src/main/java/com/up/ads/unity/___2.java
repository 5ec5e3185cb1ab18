package com.up.ads.unity;

/**
 * Receives the SDK's messages for the game engine.
 */
public interface ___2 {
    void invokeUnitySendMessage(String strClass, String strMethod, String jsonParam);
}
