// Stand-in for the ads service's listener (stubs/): no ad is ever closed, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
