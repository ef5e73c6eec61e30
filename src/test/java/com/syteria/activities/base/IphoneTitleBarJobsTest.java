package com.syteria.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QZone plug-in's title bar screen, as a screen built on it sets its content and title. */
@RunWith(RobolectricTestRunner.class)
public class IphoneTitleBarJobsTest {
    public static class TitleScreen extends IphoneTitleBarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.R.style.Theme_Light);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            setTitle("说说");
        }
    }

    @Test
    public void titleBarShowsCallersBackTextAndTitleAndBackCloses() {
        TitleScreen screen = Robolectric.buildActivity(TitleScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), TitleScreen.class)
                        .putExtra("leftViewText", "好友动态")).setup().get();

        TextView back = screen.findViewById(R.id.qz_left_titlebar_item);
        TextView title = screen.findViewById(R.id.qz_center_titlebar_item);
        assertSame(screen.container, back.getParent());
        assertEquals("好友动态", back.getText().toString());
        assertEquals("说说", title.getText().toString());
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
