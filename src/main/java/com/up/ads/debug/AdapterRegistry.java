/*
 * Supplies the debug tools with a fixed SDK version string and two fixed lists of adapter names.
 * Each list is built fresh from AdapterType constants on every call, taking each name from
 * getName().
 */
package com.up.ads.debug;

import com.up.ads.adapter.AdapterType;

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
        // Returns a literal, so nothing is read at runtime and the value changes only when this
        // line is edited.
        return "3008.2";
    }

    /**
     * Get adapter list array list.
     *
     * @return the array list
     */
    protected static ArrayList<String> getAdapterList() {
        // A new list is created on each call, so a caller may change the result without affecting
        // later calls; it holds seventeen names in the order of the add calls below.
        ArrayList<String> adapterList = new ArrayList<>();
        adapterList.add(AdapterType.ADCOLONY.getName());
        adapterList.add(AdapterType.ADMOB.getName());
        adapterList.add(AdapterType.ADMOB_R.getName());
        adapterList.add(AdapterType.AMAZON.getName());
        adapterList.add(AdapterType.APPLOVIN.getName());
        adapterList.add(AdapterType.CHARTBOOST.getName());
        adapterList.add(AdapterType.CHARTBOOST_N.getName());
        adapterList.add(AdapterType.FACEBOOK.getName());
        adapterList.add(AdapterType.FACEBOOK_R.getName());
        adapterList.add(AdapterType.IRONSOURCE.getName());
        adapterList.add(AdapterType.IRONSOURCE_R.getName());
        adapterList.add(AdapterType.NEND.getName());
        adapterList.add(AdapterType.PLAYABLEADS.getName());
        adapterList.add(AdapterType.PLAYABLEADS_INNER.getName());
        adapterList.add(AdapterType.UNITY.getName());
        adapterList.add(AdapterType.VK.getName());
        adapterList.add(AdapterType.VUNGLE.getName());
        return adapterList;
    }

    /**
     * Get alternate adapter list array list.
     *
     * @return the array list
     */
    protected static ArrayList<String> getAlternateAdapterList() {
        // Holds fifteen names: two constants the first list lacks are added, and four of its
        // entries are left out, among them every _R variant.
        ArrayList<String> adapterList = new ArrayList<>();
        adapterList.add(AdapterType.ADCOLONY.getName());
        adapterList.add(AdapterType.ADMOB.getName());
        adapterList.add(AdapterType.ADMOB_NEW.getName());
        adapterList.add(AdapterType.APPLOVIN.getName());
        adapterList.add(AdapterType.CHARTBOOST.getName());
        adapterList.add(AdapterType.CHARTBOOST_N.getName());
        adapterList.add(AdapterType.FACEBOOK.getName());
        adapterList.add(AdapterType.IRONSOURCE.getName());
        adapterList.add(AdapterType.MAIO.getName());
        adapterList.add(AdapterType.NEND.getName());
        adapterList.add(AdapterType.PLAYABLEADS.getName());
        adapterList.add(AdapterType.PLAYABLEADS_INNER.getName());
        adapterList.add(AdapterType.UNITY.getName());
        adapterList.add(AdapterType.VK.getName());
        adapterList.add(AdapterType.VUNGLE.getName());
        return adapterList;
    }
}
