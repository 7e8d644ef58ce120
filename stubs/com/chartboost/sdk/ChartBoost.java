// Stand-in for the Chartboost ad service: not rebuilt. An interstitial is a plain full-screen
// placeholder over the activity with a close button; no ad is fetched.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class ChartBoost {
    private static ChartBoost sShared;

    private Context mContext;
    private ChartBoostDelegate mDelegate;
    private String mAppId;
    private String mAppSignature;
    private boolean mInstalled;

    public static ChartBoost getSharedChartBoost(Context context) {
        if (sShared == null)
            sShared = new ChartBoost();
        sShared.mContext = context;
        return sShared;
    }

    public void setDelegate(ChartBoostDelegate delegate) {
        mDelegate = delegate;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAppSignature(String appSignature) {
        mAppSignature = appSignature;
    }

    // No ad is fetched, so no connection times out.
    public void setConnectionTimeout(int milliseconds) {
    }

    /**
     * Ignored here too, while the Chartboost SDK applies this timeout when it reads ad responses.
     */
    public void setReadTimeout(int milliseconds) {
    }

    public void install() {
        mInstalled = true;
    }

    public void showInterstitial() {
        if (!mInstalled || mAppId == null || mAppId.isEmpty() || mAppSignature == null || mAppSignature.isEmpty()) {
            mDelegate.didFailToLoadInterstitial();
            return;
        }
        Activity activity = (Activity) mContext;
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(0xFF2E7D32);
        ad.setOnClickListener(v -> dismiss(ad, true));
        Button close = new Button(activity);
        close.setText("X");
        close.setOnClickListener(v -> dismiss(ad, false));
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss(View ad, boolean clicked) {
        ((ViewGroup) ad.getParent()).removeView(ad);
        if (clicked)
            mDelegate.didClickInterstitial(ad);
        else
            mDelegate.didCloseInterstitial(ad);
        mDelegate.didDismissInterstitial(ad);
    }
}
