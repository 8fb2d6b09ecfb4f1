/*
 * Creates SiteAdapter objects through static factories. The constructor stores the Context, copies
 * it into the inherited context field and calls initAdapter. rebind repeats these steps with a new
 * Context, and the rootFragment argument is ignored.
 */
package com.calvevik.rss.adapter;

import android.content.Context;

public final class SiteAdapter_ extends SiteAdapter {

    private Context context_;

    private SiteAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SiteAdapter_ getInstance_(Context context) {
        return new SiteAdapter_(context);
    }

    public static SiteAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SiteAdapter_(context);
    }

    private void init_() {
        context = context_;
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
