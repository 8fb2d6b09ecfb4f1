package com.calvevik.rssmalay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevik.rss.models.Category;
import com.calvevik.rss.utils.PrefUtils;
import com.kyview.AdViewStream;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Category) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void listsTheSitesWhoseMenuPreferenceIsOn() throws Exception {
        ActivityController<? extends Activity> controller = TestSupport.launch();
        Activity main = controller.get();
        ListView lvRss = main.findViewById(R.id.lvRss);
        assertEquals(List.of("BBC News", "The Guardian", "NASA"), titles(lvRss));

        RelativeLayout row = (RelativeLayout) lvRss.getAdapter().getView(1, null, lvRss);
        assertEquals("The Guardian", ((TextView) row.findViewById(R.id.tvSite)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.rssIcon)).getDrawable());
        assertTrue(((RelativeLayout) main.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdViewStream);

        PrefUtils.setMenuSelected(2, false);
        controller.pause().resume();
        assertEquals(List.of("BBC News", "NASA"), titles(lvRss));
    }
}
