// Stand-in for the AdMob ad service's banner view: not rebuilt. A loaded ad is a plain solid
// placeholder, 50dp high, that the view's gravity places; no ad is fetched.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    private final String mAdUnitId;
    private AdListener mListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Calls the listener before returning, unlike AdMob, which loads over the network and calls
     * the listener later.
     */
    public void loadAd(AdRequest request) {
        if (mAdUnitId == null || mAdUnitId.isEmpty()) {
            mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
            return;
        }
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xFF1565C0);
        banner.setOnClickListener(v -> mListener.onLeaveApplication(this));
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mListener.onReceiveAd(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
