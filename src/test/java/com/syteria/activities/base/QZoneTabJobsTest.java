package com.syteria.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QZone tab host with its own title bar, as its tab screens (the album's) use it: the screen
 * puts its tab host in as content when created, and the base adds the title bar around it.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneTabJobsTest {
    /** A tab screen like HomePageAlbumActivity: its content is a tab host with one tab. */
    public static class TabScreen extends QZoneTabTitleActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.R.style.Theme_Light);
            super.onCreate(savedInstanceState);
            TabHost host = new TabHost(this);
            host.setId(android.R.id.tabhost);
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            TabWidget tabs = new TabWidget(this);
            tabs.setId(android.R.id.tabs);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.tabcontent);
            column.addView(tabs);
            column.addView(content);
            host.addView(column);
            setContentView(host);
        }
    }

    private TabScreen start(Intent intent) {
        return Robolectric.buildActivity(TabScreen.class, intent).setup().get();
    }

    @Test
    public void titleBarShowsCallersBackTextAndBackCloses() {
        TabScreen screen = start(new Intent(RuntimeEnvironment.getApplication(), TabScreen.class)
                .putExtra("leftViewText", "好友动态"));

        TextView back = screen.findViewById(R.id.ivTitleBtnRightText);
        assertEquals("好友动态", back.getText().toString());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backTextDefaultsAndProgressShowsOnlyWhileAsked() {
        TabScreen screen = start(new Intent(RuntimeEnvironment.getApplication(), TabScreen.class)
                .putExtra("key_uin", 10001L));
        TextView back = screen.findViewById(R.id.ivTitleBtnRightText);
        assertEquals(screen.getString(R.string.theme_back), back.getText().toString());

        assertFalse(screen.isProgressShowing());
        screen.showProgress();
        assertTrue(screen.isProgressShowing());
        screen.hideProgress();
        assertFalse(screen.isProgressShowing());
        assertEquals(View.GONE, screen.titleProgress.getVisibility());
    }
}
