// Stand-in for the AdMob ad service's request: not rebuilt.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        /**
         * Only value here; the AdMob SDK also reports NO_FILL, NETWORK_ERROR and INTERNAL_ERROR.
         */
        INVALID_REQUEST
    }
}
