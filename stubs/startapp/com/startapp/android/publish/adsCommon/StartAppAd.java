// Stand-in for the StartApp ad SDK (an ad service is not rebuilt here): it has no ad to show, so
// showAd tells its listener that the ad was displayed and then hidden.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        Ad ad = new Ad();
        listener.adDisplayed(ad);
        listener.adHidden(ad);
        return true;
    }
}
