// Stand-in for the AdMob ad service's ad type: not rebuilt.
package com.google.ads;

public interface Ad {
}
