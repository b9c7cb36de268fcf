/*
 * Stand-in for the AppLovin MAX SDK's ad, an ad service that is not rebuilt here.
 */
package com.applovin.mediation;

/**
 * Empty here, while the SDK's MaxAd reports the ad's unit id, format and network.
 */
public interface MaxAd {
}
