// Stand-in for the Facebook SDK's FacebookSdk, a sign-in service that can't be had here: initialising
// does nothing, as no one is ever signed in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
