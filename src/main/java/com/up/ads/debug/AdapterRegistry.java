package com.up.ads.debug;

import java.util.ArrayList;

/**
 * Adapter names and SDK version used by the debug tools.
 */
public class AdapterRegistry {


    /**
     * Get sdk version.
     *
     * @return the sdk version
     */
    protected static String getSdkVersion() {
        // Fixed value; it does not come from any of the adapter entries listed below.
        return "3008.2";
    }

    /**
     * Get adapter list array list.
     *
     * @return the array list
     */
    protected static ArrayList<String> getAdapterList() {
        ArrayList<String> adapterList = new ArrayList<>();
        adapterList.add(com.up.ads.adapter.uff3f.__.ADCOLONY.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.ADMOB.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.ADMOB_R.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.AMAZON.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.APPLOVIN.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.CHARTBOOST.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.CHARTBOOST_N.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.FACEBOOK.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.FACEBOOK_R.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.IRONSOURCE.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.IRONSOURCE_R.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.NEND.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.PLAYABLEADS.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.PLAYABLEADS_INNER.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.UNITY.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.VK.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.VUNGLE.___4());
        return adapterList;
    }

    /**
     * Get alternate adapter list array list.
     *
     * @return the array list
     */
    protected static ArrayList<String> getAlternateAdapterList() {
        ArrayList<String> adapterList = new ArrayList<>();
        adapterList.add(com.up.ads.adapter.uff3f.__.ADCOLONY.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.ADMOB.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.ADMOB_NEW.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.APPLOVIN.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.CHARTBOOST.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.CHARTBOOST_N.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.FACEBOOK.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.IRONSOURCE.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.MAIO.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.NEND.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.PLAYABLEADS.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.PLAYABLEADS_INNER.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.UNITY.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.VK.___4());
        adapterList.add(com.up.ads.adapter.uff3f.__.VUNGLE.___4());
        return adapterList;
    }
}
