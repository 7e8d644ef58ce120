/*
 * Sets up ChartBoost interstitials for the Marmalade activity and reports interstitial events to
 * native code as integer codes. s3eChartboostStart must come before s3eChartboostDisplay: it
 * builds the delegate, fetches the shared ChartBoost instance, sets app ID, signature and
 * timeouts, and installs it. Display only asks that configured instance to show an interstitial.
 */
import android.util.Log;
import android.view.View;

import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.ChartBoostDelegate;
import com.ideaworks3d.marmalade.LoaderActivity;

/**
 * This class handles the ChartBoost ads.
 * When the ad fails, is dismissed, closed or clicked, a callback to C++ land is executed.
 */
class s3eChartboost {

    /** Used for callbacks to C++ after various ChartBoost actions. */
    public static enum s3eChartboostResult {
        /**
         * These values travel through s3eChartboostCallback, so the native side depends on this
         * numbering.
         */
        S3E_CHARTBOOST_FAILED( 0 ),
        S3E_CHARTBOOST_DISMISSED( 1 ),
        S3E_CHARTBOOST_CLOSED( 2 ),
        S3E_CHARTBOOST_CLICKED( 3 );

        private final int value;

        private s3eChartboostResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final String TAG = "ChartBoost";

    /**
     * Assigned only in s3eChartboostStart; display relies on it.
     */
    private ChartBoost cb;
    private ChartBoostDelegate chartBoostDelegate;

    /**
     * Implemented in native code; receives one s3eChartboostResult value per event.
     */
    public native void s3eChartboostCallback(int result);


    public void s3eChartboostStart(String publicationID, String signature)
    {
        log("s3eChartboostStart()");

        // Each delegate method logs and forwards one result code; a failed load reports no reason
        // to native code.
        chartBoostDelegate = new ChartBoostDelegate() {

            @Override
            public void didFailToLoadInterstitial()
            {
                log("INTERSTITIAL REQUEST FAILED");
                s3eChartboostCallback( s3eChartboostResult.S3E_CHARTBOOST_FAILED.getValue() );
            }

            @Override
            public void didDismissInterstitial(View view)
            {
                log("INTERSTITIAL DISMISSED");
                s3eChartboostCallback( s3eChartboostResult.S3E_CHARTBOOST_DISMISSED.getValue() );
            }

            @Override
            public void didCloseInterstitial(View view)
            {
                log("INSTERSTITIAL CLOSED");
                s3eChartboostCallback( s3eChartboostResult.S3E_CHARTBOOST_CLOSED.getValue() );
            }

            @Override
            public void didClickInterstitial(View view)
            {
                log("DID CLICK INTERSTITIAL");
                s3eChartboostCallback( s3eChartboostResult.S3E_CHARTBOOST_CLICKED.getValue() );
            }

        };

        // Call to install ChartBoost.
        cb = ChartBoost.getSharedChartBoost(LoaderActivity.m_Activity);
        cb.setDelegate(chartBoostDelegate);
        // The publicationID argument serves as the ChartBoost app ID and is paired with signature.
        cb.setAppId(publicationID);
        cb.setAppSignature(signature);

        // Set timeouts
        cb.setConnectionTimeout(13000);
        cb.setReadTimeout(13000);

        cb.install();
    }

    public void s3eChartboostDisplay()
    {
        log("s3eChartboostDisplay()");
        // Calling this before s3eChartboostStart leaves cb null.
        cb.showInterstitial();
    }

    public void log(String message)
    {
        // All messages go out at info level under the ChartBoost tag.
        Log.i(TAG, message);
    }

}
