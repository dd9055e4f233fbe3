/* Stand-in for the Google Mobile Ads SDK (not served here): only declared by the app. */
package com.google.android.gms.ads;

public class AdLoader {
}
