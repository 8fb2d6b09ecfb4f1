/*
 * Stand-in for the AdView SDK's banner (ads are not rebuilt here): an empty view in the
 * banner's place.
 */
package com.kyview;

import android.content.Context;
import android.view.View;

public class AdViewStream extends View {

    public AdViewStream(Context context, String key) {
        super(context);
    }
}
