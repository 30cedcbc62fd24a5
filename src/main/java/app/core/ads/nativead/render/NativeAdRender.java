/*
 * Fills a native ad's layout for the ad SDK's render interface, which calls createView to get a
 * view for a resource code and then renderAdView to fill that view with one ad. The style given at
 * construction picks which of two containers shows. The ad's pattern type decides whether one
 * image, three images or a media container is shown and bound. createView stores the context that
 * renderAdView later uses for Glide and SDK binding, so it must run first; the view fields are
 * reassigned on every render and point into the last rendered view.
 */
package app.core.ads.nativead.render;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidx.provider.R;
import com.bumptech.glide.Glide;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdRender implements WMNativeAdRender<WMNativeAdData> {

    public Context context;

    public LinearLayout llRoot;
    public RelativeLayout rlSubContainer;
    public RelativeLayout rlAdContainer;
    public ImageView ivIcon;
    public ImageView ivLogo;
    public TextView tvTitle;
    public TextView tvDesc;
    public FrameLayout flMediaView;
    public ImageView ivAdImage;
    public LinearLayout llAdPattern3;
    public ImageView ivImage1;
    public ImageView ivImage2;
    public ImageView ivImage3;

    public int style;
    /**
     * Holds one inflated view per resCode, so a second createView call with the same code returns
     * the same view and its leftover state from the previous ad.
     */
    public Map<Integer, View> viewCache = new HashMap<>();

    /**
     * Style 1 shows only the sub container, style 2 only the ad container, and any other value,
     * such as 0, shows both.
     */
    public NativeAdRender(int style) {
        this.style = style;
    }

    @Override
    public View createView(Context context, int resCode) {
        Log.d("AdRender", "---------createView----------" + resCode);

        this.context = context;
        View view = viewCache.get(resCode);
        if (view == null) {
            // Inflating with a null root leaves the view unattached; the caller's container
            // supplies the layout params.
            view = LayoutInflater.from(context).inflate(R.layout.smexci_tszcf_rtwmdd, null);
            viewCache.put(resCode, view);
        }
        // A cached view may still sit in an earlier parent, and Android throws
        // IllegalStateException when a view with a parent is added again.
        if (view.getParent() != null) {
            ((ViewGroup) (view.getParent())).removeView(view);
        }
        return view;
    }

    @Override
    public void renderAdView(View view, WMNativeAdData nativeAdData) {
        Log.d("AdRender", "renderAdView:" + nativeAdData.getTitle());

        // Looked up on each render because the passed view can be a different cached instance per
        // resCode.
        llRoot = view.findViewById(R.id.runju_ypplldi_sler);
        rlSubContainer = view.findViewById(R.id.vzut_udfhs);
        rlAdContainer = view.findViewById(R.id.aagntfa_naucsb_aplkxc);
        switch (style) {
            case 1:
                rlSubContainer.setVisibility(View.VISIBLE);
                rlAdContainer.setVisibility(View.GONE);
                break;
            case 2:
                rlSubContainer.setVisibility(View.GONE);
                rlAdContainer.setVisibility(View.VISIBLE);
                break;
            default:
                rlSubContainer.setVisibility(View.VISIBLE);
                rlAdContainer.setVisibility(View.VISIBLE);
                break;
        }

        ivIcon = view.findViewById(R.id.ezxuj_rawukmg_kvriuug);
        ivLogo = view.findViewById(R.id.igkkgj_ggkgiz_giwboao);
        tvDesc = view.findViewById(R.id.auilll_rnsnrsp);
        flMediaView = view.findViewById(R.id.ggzec_tnmytmg);
        ivAdImage = view.findViewById(R.id.zkbxcb_symp);
        llAdPattern3 = view.findViewById(R.id.lgsddl_ugagyhh);
        ivImage1 = view.findViewById(R.id.qtieaq_usnxg_cvxz);
        ivImage2 = view.findViewById(R.id.nohbuyz_vhbhttd);
        ivImage3 = view.findViewById(R.id.wholj_elsapdm);
        tvTitle = view.findViewById(R.id.tstvh_kxclb_jkhz);

        // The icon shows only when this ad has an icon URL, so a reused view drops an earlier ad's icon.
        if (!TextUtils.isEmpty(nativeAdData.getIconUrl())){
            ivIcon.setVisibility(View.VISIBLE);
            // The application context ties the Glide request to the application's lifecycle rather
            // than to a screen's.
            Glide.with(context.getApplicationContext()).load(nativeAdData.getIconUrl()).into(ivIcon);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        // An empty or null title gets fixed fallback text, and the description below does the
        // same, so neither keeps the previous ad's text.
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            tvTitle.setText(nativeAdData.getTitle());
        } else {
            tvTitle.setText("点开有惊喜");
        }
        if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
            tvDesc.setText(nativeAdData.getDesc());
        } else {
            tvDesc.setText("听说点开它的人都交了好运!");
        }
        // The root and the whole view are always clickable; the pattern switch adds its image
        // views, and the creative list is passed empty.
        List<View> clickView = new ArrayList<>();
        clickView.add(llRoot);
        clickView.add(view);
        ArrayList<View> creativeViewList = new ArrayList<>();

        List<ImageView> imageList = new ArrayList<>();
        int patternType = nativeAdData.getAdPatternType();
        Log.d("AdRender", "patternType:" + patternType);
        // Patterns 1 and 2 use the single image, pattern 3 the three-image row; pattern 4 leaves
        // imageList empty and is handled after binding.
        switch (patternType) {
            case 3:
                ivAdImage.setVisibility(View.GONE);
                llAdPattern3.setVisibility(View.VISIBLE);
                flMediaView.setVisibility(View.GONE);
                clickView.add(llAdPattern3);
                imageList.add(ivImage1);
                imageList.add(ivImage2);
                imageList.add(ivImage3);
                break;
            case 1:
            case 2:
                ivAdImage.setVisibility(View.VISIBLE);
                llAdPattern3.setVisibility(View.GONE);
                flMediaView.setVisibility(View.GONE);
                clickView.add(ivAdImage);
                imageList.add(ivAdImage);
                break;
        }

        // Binding for interaction happens before images or media are bound; ivLogo is handed to
        // the SDK as the logo view.
        nativeAdData.bindViewForInteraction(context, view, clickView, creativeViewList, ivLogo);

        // Only patterns 1 to 3 fill imageList, so pattern 3 binds three image views and patterns 1
        // and 2 bind one.
        if (!imageList.isEmpty()) {
            nativeAdData.bindImageViews(context, imageList, 0);
        } else if (patternType == 4) {
            // video ad: show the media container instead of images
            ivAdImage.setVisibility(View.GONE);
            llAdPattern3.setVisibility(View.GONE);
            flMediaView.setVisibility(View.VISIBLE);
            nativeAdData.bindMediaView(context, flMediaView);
        }

        Log.d("AdRender", "ctaText:" + nativeAdData.getCTAText());
    }
}
