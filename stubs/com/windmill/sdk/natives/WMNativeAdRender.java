// Stand-in for the WindMill native-ad SDK (not served by any registry): the renderer contract.
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender<T extends WMNativeAdData> {

    View createView(Context context, int resCode);

    void renderAdView(View view, T adData);
}
