/*
 * Builds one text from the launching intent's extras and AdapterRegistry, shows it as the whole
 * content in a single TextView, and logs it.
 */
package com.up.ads.debug;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

/**
 * Debug screen: the SDK version, the customer id, the A/B config and the adapters, one a line.
 */
public class AdapterDebugActivity extends Activity {

    /**
     * True picks AdapterRegistry's alternate adapter list; absent or false picks the normal one.
     */
    public static final String EXTRA_ALTERNATE = "alternate";
    public static final String EXTRA_CUSTOMER_ID = "customerId";
    public static final String EXTRA_ABT_CONFIG = "abtConfig";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing customer id or config extra appends the text null.
        StringBuilder text = new StringBuilder()
                .append("sdk version: ").append(AdapterRegistry.getSdkVersion())
                .append("\ncustomer id: ").append(getIntent().getStringExtra(EXTRA_CUSTOMER_ID))
                .append("\nabt config: ").append(getIntent().getStringExtra(EXTRA_ABT_CONFIG));
        boolean alternate = getIntent().getBooleanExtra(EXTRA_ALTERNATE, false);
        for (String adapter : alternate ? AdapterRegistry.getAlternateAdapterList() : AdapterRegistry.getAdapterList()) {
            text.append('\n').append(adapter);
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        setContentView(textView);
        // Logged as well, so the same text can be read from logcat without the screen.
        Log.i("AdapterDebugActivity", text.toString());
    }
}
