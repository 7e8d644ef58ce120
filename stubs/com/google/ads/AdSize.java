// Stand-in for the AdMob ad service's ad sizes: not rebuilt.
package com.google.ads;

public enum AdSize {
    BANNER
}
