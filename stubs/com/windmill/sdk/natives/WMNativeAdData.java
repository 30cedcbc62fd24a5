// Stand-in for the WindMill native-ad SDK (not served by any registry): one loaded native ad.
package com.windmill.sdk.natives;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class WMNativeAdData {

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final int patternType;

    public WMNativeAdData(String title, String desc, String iconUrl, int patternType) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.patternType = patternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public String getCTAText() {
        return "查看详情";
    }

    /** The stand-in has no landing page to open: clicks on the bound views do nothing. */
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View logo) {
    }

    /** The stand-in has no creatives: each image view gets a plain grey placeholder. */
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImage) {
        for (ImageView v : imageViews) {
            v.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.LTGRAY));
        }
    }

    /** The stand-in has no video: the media container gets a plain dark placeholder. */
    public void bindMediaView(Context context, ViewGroup mediaLayout) {
        View media = new View(context);
        media.setBackgroundColor(Color.DKGRAY);
        mediaLayout.removeAllViews();
        mediaLayout.addView(media, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
