/*
 * Subclass of ViewFragment that binds its arguments, views, click handlers and threading. onCreate
 * swaps in this fragment's own notifier, registers the fragment with it and copies the arguments
 * bundle into fields. onCreateView keeps the root view, and onViewCreated fires the notifier,
 * which calls onViewChanged to look up views, attach click listeners and call initViews. Web view
 * updates are posted to the main thread, while loadWebDataBackGround runs on BackgroundExecutor.
 * FragmentBuilder_ writes the same keys into the bundle that injectFragmentArguments_ reads back.
 */
package com.calvevik.rssmalay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calvevik.rss.models.Category;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewFragment_
        extends ViewFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These key strings are also written as literals in injectFragmentArguments_ and the builder,
     * so a change here alone leaves the keys out of step.
     */
    public final static String TITLE_ARG = "title";
    public final static String URL_ARG = "url";
    public final static String DESCRIPTION_ARG = "description";
    public final static String AUTHOR_ARG = "author";
    public final static String CATEGORY_ARG = "category";
    public final static String PUBDATE_ARG = "pubdate";
    /**
     * Root view from onCreateView, cleared in onDestroyView; internalFindViewById returns null
     * while it is null.
     */
    private View contentView_;
    /**
     * Holds only the listeners registered while onCreate has it swapped in, which is this fragment
     * via init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so the argument fields are already set when
        // ViewFragment.onCreate runs; the previous notifier is restored so later registrations
        // elsewhere do not land on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked here; a wrong view type fails at the caller's explicit cast in
        // onViewChanged.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to activity_view only if the superclass gives no view; attachToRoot is
            // false because the fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.activity_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Without this, lookups after the view is destroyed would return views from the old
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view fields are still unbound inside
        // ViewFragment.onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ViewFragment_.FragmentBuilder_ builder() {
        return new ViewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the id is missing from the layout; that is why listeners are
        // attached only to non-null buttons.
        adLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.adLayout));
        btnWeb = ((ImageButton) hasViews.internalFindViewById(R.id.btnWeb));
        webView = ((WebView) hasViews.internalFindViewById(R.id.wb_details));
        btnShare = ((ImageButton) hasViews.internalFindViewById(R.id.btn_share));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.ss_htmlprogessbar));
        btnBack = ((ImageButton) hasViews.internalFindViewById(R.id.btn_back));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe));

        if (btnShare != null) {
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnShareClicked();
                }
            });
        }
        if (btnWeb != null) {
            btnWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnWebClicked();
                }
            });
        }
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnBackClicked();
                }
            });
        }

        // Called last, once every view field and click listener is in place.
        initViews();
    }

    private void injectFragmentArguments_() {

        // A null bundle leaves every field untouched, and a missing key leaves that field at its
        // current value.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("category")) {
                category = ((com.calvevik.rss.models.Category) args_.getSerializable("category"));
            }
            if (args_.containsKey("author")) {
                author = args_.getString("author");
            }
            if (args_.containsKey("description")) {
                description = args_.getString("description");
            }
            if (args_.containsKey("pubdate")) {
                pubdate = args_.getString("pubdate");
            }
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("url")) {
                url = args_.getString("url");
            }
        }
    }

    @Override
    public void updateWebViewDirect(final String url) {
        // post defers even on the main thread, so the superclass update runs on a later pass of
        // the loop, not before this method returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ViewFragment_.super.updateWebViewDirect(url);
            }
        });
    }

    @Override
    public void updateWebView(final String data) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ViewFragment_.super.updateWebView(data);
            }
        });
    }

    @Override
    public void loadWebDataBackGround(final String _url, final String _title, final String author_pubdate) {
        // The superclass load runs off the calling thread; any Throwable goes to the default
        // uncaught exception handler so it is not dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ViewFragment_.super.loadWebDataBackGround(_url, _title, author_pubdate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each setter writes one key into args and returns the builder for chaining; build hands that
     * bundle to a new ViewFragment_.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ViewFragment_.FragmentBuilder_, ViewFragment> {


        @Override
        public ViewFragment build() {
            ViewFragment_ fragment_ = new ViewFragment_();
            // The arguments are set before the fragment is attached and are read back in onCreate
            // by injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ViewFragment_.FragmentBuilder_ category(Category category) {
            args.putSerializable("category", category);
            return this;
        }

        public ViewFragment_.FragmentBuilder_ author(String author) {
            args.putString("author", author);
            return this;
        }

        public ViewFragment_.FragmentBuilder_ description(String description) {
            args.putString("description", description);
            return this;
        }

        public ViewFragment_.FragmentBuilder_ pubdate(String pubdate) {
            args.putString("pubdate", pubdate);
            return this;
        }

        public ViewFragment_.FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }

        public ViewFragment_.FragmentBuilder_ url(String url) {
            args.putString("url", url);
            return this;
        }

    }

}
