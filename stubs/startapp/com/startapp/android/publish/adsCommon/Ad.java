// Stand-in for the StartApp ad SDK (an ad service is not rebuilt here): the ad handed to listeners.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
