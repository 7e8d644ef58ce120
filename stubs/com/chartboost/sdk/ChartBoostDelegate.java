// Stand-in for the Chartboost ad service's delegate: not rebuilt.
package com.chartboost.sdk;

import android.view.View;

public interface ChartBoostDelegate {
    void didFailToLoadInterstitial();

    void didDismissInterstitial(View view);

    void didCloseInterstitial(View view);

    void didClickInterstitial(View view);
}
