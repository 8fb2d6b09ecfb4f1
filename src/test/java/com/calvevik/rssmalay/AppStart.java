package com.calvevik.rssmalay;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what its first screen shows:
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Prints the activity class that the launch ends on.
        Activity main = TestSupport.launch().get();
        System.out.println("Started " + main.getClass().getName());
        ListView list = main.findViewById(R.id.lvRss);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is built per position with no recycled view, so every site prints, not
            // just those on screen.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tvSite);
            System.out.println("  " + title.getText());
        }
    }
}
