/*
 * Adapter names; getName returns the constant's name exactly as declared, such as ADMOB_R.
 */
package com.up.ads.adapter;

/**
 * The ad network adapters known to the debug tools.
 */
public enum AdapterType {
    ADCOLONY, ADMOB, ADMOB_NEW, ADMOB_R, AMAZON, APPLOVIN, CHARTBOOST, CHARTBOOST_N, FACEBOOK, FACEBOOK_R,
    IRONSOURCE, IRONSOURCE_R, MAIO, NEND, PLAYABLEADS, PLAYABLEADS_INNER, UNITY, VK, VUNGLE;

    public String getName() {
        return name();
    }
}
