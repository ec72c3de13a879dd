/*
 * Stand-in for the ad service's request, which is not served here and is not rebuilt: it carries
 * nothing, and AdView's stand-in only shows a placeholder for it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
