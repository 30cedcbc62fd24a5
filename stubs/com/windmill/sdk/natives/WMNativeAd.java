// Stand-in for the WindMill native-ad SDK (not served by any registry): the native-ad loader.
// It fills each request with one ad built from the settings below, which are empty by default.
package com.windmill.sdk.natives;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class WMNativeAd {

    public static String title = "";
    public static String desc = "";
    public static String iconUrl = "";
    public static int patternType = 0;

    public interface NativeAdLoadListener {
        void onAdLoaded(List<WMNativeAdData> ads);
    }

    public WMNativeAd(Context context, String placementId) {
    }

    public void loadAd(NativeAdLoadListener listener) {
        listener.onAdLoaded(Collections.singletonList(new WMNativeAdData(title, desc, iconUrl, patternType)));
    }
}
