// Stand-in for the AdMob ad service's interstitial: not rebuilt. A shown ad is a plain
// full-screen placeholder over the activity that a click dismisses; no ad is fetched.
package com.google.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class InterstitialAd implements Ad {
    private final Activity mActivity;
    private final String mAdUnitId;
    private AdListener mListener;

    public InterstitialAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Answers before returning, unlike AdMob, which loads over the network and calls the listener
     * later.
     */
    public void loadAd(AdRequest request) {
        if (mAdUnitId == null || mAdUnitId.isEmpty())
            mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
        else
            mListener.onReceiveAd(this);
    }

    /**
     * Shows even if no ad loaded; AdMob shows only a loaded ad.
     */
    public void show() {
        TextView screen = new TextView(mActivity);
        screen.setText("Ad");
        screen.setBackgroundColor(0xFFFFC107);
        screen.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            mListener.onDismissScreen(this);
        });
        mActivity.addContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mListener.onPresentScreen(this);
    }
}
