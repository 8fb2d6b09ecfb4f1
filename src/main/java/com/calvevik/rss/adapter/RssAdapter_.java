/*
 * Creates RssAdapter objects through static factories. The constructor stores the Context, copies
 * it into the inherited context field and calls initAdapter. rebind repeats these steps with a new
 * Context, and the rootFragment argument is ignored.
 */
package com.calvevik.rss.adapter;

import android.content.Context;

public final class RssAdapter_ extends RssAdapter {

    private Context context_;

    private RssAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static RssAdapter_ getInstance_(Context context) {
        return new RssAdapter_(context);
    }

    public static RssAdapter_ getInstance_(Context context, Object rootFragment) {
        return new RssAdapter_(context);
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
