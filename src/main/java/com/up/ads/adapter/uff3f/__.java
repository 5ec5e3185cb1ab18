package com.up.ads.adapter.uff3f;

/**
 * The ad network adapters known to the debug tools.
 */
public enum __ {
    ADCOLONY, ADMOB, ADMOB_NEW, ADMOB_R, AMAZON, APPLOVIN, CHARTBOOST, CHARTBOOST_N, FACEBOOK, FACEBOOK_R,
    IRONSOURCE, IRONSOURCE_R, MAIO, NEND, PLAYABLEADS, PLAYABLEADS_INNER, UNITY, VK, VUNGLE;

    public String ___4() {
        return name();
    }
}
