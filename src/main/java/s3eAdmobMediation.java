/*
 * Shows AdMob banner and interstitial ads over the Marmalade activity and forwards each ad event
 * to native code as an integer code. s3eAdmobMediationStart has to run first: it stores the
 * publication ID and position, creates the overlay layout that banners are added to, and builds
 * the one listener shared by every ad. Show, hide and refresh all work on that overlay.
 * Interstitials are shown as soon as they finish loading, so requesting one is the same as showing
 * it.
 */
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.ideaworks3d.marmalade.LoaderActivity;

/**
 * This class handles the admob banner and interstitial ads.
 *
 */
class s3eAdmobMediation {

    /** Denotes the position of the ad. */
    public static enum AdmobAdPosition
    {
        /**
         * These integers match the position argument passed from native code to start and to
         * s3eAdmobMediationSetBannerPosition.
         */
        AdmobAdPositionTop( 0 ),
        AdmobAdPositionBottom( 1 );

        private final int value;

        private AdmobAdPosition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Used for callbacks from Java to C++ after various admob actions. */
    public static enum AdmobAdResult
    {
        /**
         * These values are what s3eAdmobCallback sends to native code, so renumbering them changes
         * their meaning on the native side.
         */
        onReceiveAd( 0 ),
        onPresentScreen( 1 ),
        onLeaveApplication( 2 ),
        onFailedToReceiveAd( 3 ),
        onDismissScreen( 4 );

        private final int value;

        private AdmobAdResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Holds only the most recently requested interstitial; onReceiveAd compares against it to tell
     * an interstitial load from a banner load.
     */
    private InterstitialAd interstitial;

    private AdmobAdPosition mAdPosition;
    private AdView adView;
    /**
     * Overlay created in start and added on top of the activity's frame layout; every banner is
     * placed inside it.
     */
    public FrameLayout mAdslayout;
    private AdListener mAdListener;

    private String mPublicationID;

    public void log(String logstr)
    {
        Log.i("s3eAdmobMediation", logstr);
    }

    /**
     * Implemented in native code; receives one AdmobAdResult value per ad event.
     */
    public native void s3eAdmobCallback(int result);

    public void s3eAdmobMediationStart(String publicationID, int position)
    {

        mPublicationID = publicationID;
        s3eAdmobMediationSetBannerPosition(position);
        FrameLayout.LayoutParams adsLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);

        mAdslayout = new FrameLayout(LoaderActivity.m_Activity);

        mAdslayout.setLayoutParams(adsLayoutParams);

        LoaderActivity.m_Activity.m_FrameLayout.addView(mAdslayout);

        // A single listener serves the banner and the interstitials, so each callback fires for
        // either kind and only onReceiveAd tells them apart.
        mAdListener = new AdListener() {
            public void onDismissScreen(Ad ad) {
                log("onDismissScreen");
                s3eAdmobCallback( AdmobAdResult.onDismissScreen.getValue() );
            }
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
                log("onFailedToReceiveAd: "+errorCode);
                s3eAdmobCallback( AdmobAdResult.onFailedToReceiveAd.getValue() );
            }
            public void onLeaveApplication(Ad ad) {
                log("onLeaveApplication");
                s3eAdmobCallback( AdmobAdResult.onLeaveApplication.getValue() );
            }
            public void onPresentScreen(Ad ad) {
                log("onPresentScreen");
                s3eAdmobCallback( AdmobAdResult.onPresentScreen.getValue() );
            }
            public void onReceiveAd(Ad ad) {
                log("onReceiveAd");
                // Reference comparison: only the latest interstitial is shown on load, while a
                // banner load just reports onReceiveAd.
                if (ad == interstitial)
                    interstitial.show();

                s3eAdmobCallback( AdmobAdResult.onReceiveAd.getValue() );
            }
        };

    }

    public void s3eAdmobMediationSetBannerPosition(int position)
    {

        // Only 0 selects the top; any other value, e.g. 1 or 7, puts the banner at the bottom.
        if (position == AdmobAdPosition.AdmobAdPositionTop.getValue()){
            mAdPosition = AdmobAdPosition.AdmobAdPositionTop;
        }
        else
        {
            mAdPosition = AdmobAdPosition.AdmobAdPositionBottom;
        }
    }

    public void s3eAdmobMediationShowBanner()
    {

        // Each call builds a new AdView and request; hiding the old one first destroys it and keeps
        // repeated shows and refreshes from stacking banners.
        s3eAdmobMediationHideBanner();

        // Each banner uses the standard banner size and the publication ID stored by start.
        adView = new AdView(LoaderActivity.m_Activity, AdSize.BANNER, mPublicationID);

        if (mAdPosition == AdmobAdPosition.AdmobAdPositionBottom){
            adView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        }
        else
        {
            adView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        }
        mAdslayout.addView(adView);

        // The listener is attached before loadAd so that the outcome of this load reaches native
        // code.
        adView.setAdListener(mAdListener);

        AdRequest request = new AdRequest();

        adView.loadAd(request);
    }

    public void s3eAdmobMediationHideBanner()
    {
        if (adView != null) adView.destroy();
        // Removes every child of the overlay, not just the banner; the adView field keeps pointing
        // at the destroyed view until the next show.
        mAdslayout.removeAllViews();

    }

    public void s3eAdmobMediationRefreshBanner()
    {
        // Refresh rebuilds the banner from scratch through show, which discards the current one
        // first.
        s3eAdmobMediationShowBanner();
    }

    public void s3eAdmobMediationShowInterstitial()
    {

        // Each call makes a new interstitial and replaces the field, so an earlier request that
        // loads later no longer matches in onReceiveAd.
        interstitial = new InterstitialAd(LoaderActivity.m_Activity, mPublicationID);

        interstitial.setAdListener(mAdListener);
        AdRequest request = new AdRequest();

        // Loading is asynchronous; the ad appears later, from onReceiveAd.
        interstitial.loadAd(request);
    }
}
