// Stand-in for the AppLovin ad SDK: a loaded ad (none loads here).
package com.applovin.sdk;

public interface AppLovinAd {
}
