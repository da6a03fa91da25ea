// Stand-in for Google Mobile Ads (not served by any registry), written from the project's callers.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
