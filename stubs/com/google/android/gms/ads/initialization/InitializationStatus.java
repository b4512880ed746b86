// Stand-in for the ad SDK (play-services-ads is not served here): the status of its initialization.
package com.google.android.gms.ads.initialization;

/**
 * This stub declares no methods, unlike the real interface, which has getAdapterStatusMap().
 */
public interface InitializationStatus {
}
