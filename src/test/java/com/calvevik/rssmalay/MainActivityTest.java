package com.calvevik.rssmalay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevik.rss.models.Category;
import com.calvevik.rss.utils.PrefUtils;
import com.kyview.AdViewStream;
import com.solroria.abase.kit.ConfigKit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.rssIcon)).getDrawable()).getBitmap());
        assertTrue(((RelativeLayout) main.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdViewStream);

        PrefUtils.setMenuSelected(2, false);
        controller.pause().resume();
        assertEquals(List.of("BBC News", "NASA"), titles(lvRss));
    }

    @Test
    public void choosingSitesKeepsOnlyTheTickedOnes() throws Exception {
        ActivityController<? extends Activity> controller = TestSupport.launch();
        Activity main = controller.get();
        main.findViewById(R.id.btnSite).performClick();
        SiteActivity_ sites = TestSupport.next(main, SiteActivity_.class);
        ListView lvCategory = sites.findViewById(R.id.lvCategory);
        assertEquals(List.of("BBC News", "The Guardian", "NASA"), titles(lvCategory));

        CheckBox first = lvCategory.getAdapter().getView(0, null, lvCategory).findViewById(R.id.cbSelect);
        assertTrue(first.isChecked());
        first.performClick();
        sites.findViewById(R.id.btnBack).performClick();
        assertTrue(sites.isFinishing());

        controller.pause().resume();
        ListView lvRss = main.findViewById(R.id.lvRss);
        assertEquals(List.of("The Guardian", "NASA"), titles(lvRss));
        TestSupport.clickItem(lvRss, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("The Guardian", ((Category) opened.getSerializableExtra("category")).title);
    }

    @Test
    public void configKitKeepsAValueInTheAppsPreferences() {
        assertTrue(ConfigKit.getBoolean("menu_9", true));
        ConfigKit.setValue("menu_9", false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("menu_9", true));
        assertFalse(ConfigKit.getBoolean("menu_9", true));
    }
}
