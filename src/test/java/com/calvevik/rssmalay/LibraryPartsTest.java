/*
 * Exercises library pieces the app builds on, each on its own: a popup around a generated bind
 * view, the shared event bus, and a feed fetch that parses off the calling thread.
 */
package com.calvevik.rssmalay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calvevik.activity.IEntryList;
import com.calvevik.rss.services.NewsListObtainFromXml;
import com.calvevik.rss.services.RssAtomParser;
import com.lstudio.entity.RSSItem;
import com.solroria.abase.core.APopup;
import com.solroria.abase.core.Abus;
import com.solroria.abase.core.Abus_;
import com.solroria.abase.core.BindView;
import com.solroria.abase.core.BindView_;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void aPopupBuildsTheGeneratedBindViewAndClosesOnTheMenuKey() throws Exception {
        Activity main = TestSupport.launch().get();
        APopup popup = new APopup(BindView.class);
        // Built from BindView.class, the popup holds the BindView_ subclass, whose name adds an
        // underscore.
        assertTrue(popup.getBindView() instanceof BindView_);
        TextView item = new TextView(main);
        item.setText("Menu item");
        popup.getBindView().addView(item);
        popup.showAtLocation(main.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        assertTrue(popup.isShowing());
        ShadowLooper.idleMainLooper();
        // the focused popup window's content gets the key
        assertTrue(popup.getContentView().requestFocus());
        // A MENU key-down on the focused popup's root dismisses it.
        popup.getContentView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(popup.isShowing());
    }

    public static class Listener {
        /**
         * Collects each String event posted to a bus this listener is registered on.
         */
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            received.add(event);
        }
    }

    @Test
    public void abusIsOneBusForTheWholeApp() throws Exception {
        Abus bus = Abus_.getInstance_(RuntimeEnvironment.getApplication());
        // The instance from the application context and the one from an activity are the same
        // object.
        assertSame(bus, Abus_.getInstance_(TestSupport.launch().get()));
        Listener listener = new Listener();
        bus.register(listener);
        bus.post("hello");
        // Delivery has happened by the time post returns, so no waiting is needed.
        assertEquals(List.of("hello"), listener.received);
    }

    @Test
    public void aFeedLoadsAndParsesOnItsOwnThread() throws Exception {
        TestSupport server = new TestSupport();
        // One item with only a title: no link, date or image is needed for it to be passed on.
        server.pages.put("/rss", "<rss><channel><item><title>In the background</title></item></channel></rss>");
        // A copy-on-write list, since addItem runs on another thread while the test thread polls
        // the size.
        List<String> titles = new CopyOnWriteArrayList<>();
        IEntryList list = new IEntryList() {
            @Override
            public void addItem(RSSItem rssItem) {
                titles.add(rssItem.title + " on " + Thread.currentThread().getName());
            }

            @Override
            public void sendMsgEmptyMessage() {
            }

            @Override
            public void sendCacheEmptyMessage() {
            }
        };
        // The test polls because the item arrives on another thread.
        new NewsListObtainFromXml(list).newsListObtainBackground(server.url("/rss"), new RssAtomParser(list));
        TestSupport.waitFor(() -> titles.size() == 1);
        server.stop();
        assertTrue(titles.get(0), titles.get(0).startsWith("In the background on "));
        // The name differs from the test thread's, so parsing did not run on the caller.
        assertFalse(titles.get(0).endsWith(Thread.currentThread().getName()));
    }
}
