package com.braratra.browser;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Records the WebView debugging switch, which Robolectric's WebView shadow ignores. */
@Implements(WebView.class)
public class DebuggingSwitch extends ShadowWebView {
    /**
     * Null until the activity calls the switch, so a test can tell an explicit false from no call
     * at all.
     */
    static Boolean enabled;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean on) {
        enabled = on;
    }
}
