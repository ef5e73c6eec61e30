package com.tencent.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on a menu sheet's item (MenuSheetItemClickListener) checks it in single choice and tells the sheet's listener. */
@RunWith(RobolectricTestRunner.class)
public class MenuSheetJobsTest {

	@Test
	public void tappingAnItemChecksItAndTellsTheListener() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout content = new LinearLayout(screen);
		for (int id = 1; id <= 2; id++) {
			FrameLayout item = new FrameLayout(screen);
			item.setId(id);
			ImageView check = new ImageView(screen);
			check.setId(R.id.menu_sheet_item_check);
			check.setVisibility(View.INVISIBLE);
			item.addView(check);
			content.addView(item);
		}
		MenuSheet sheet = MenuSheet.create(screen);
		sheet.setMenuContent(content, null);
		final int[] told = {0};
		sheet.setOnItemClickListener(new MenuSheet.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int id) {
				told[0] = id;
			}
		});
		sheet.show();

		content.getChildAt(1).performClick();
		assertEquals(2, told[0]);
		assertEquals(View.VISIBLE, content.getChildAt(1).findViewById(R.id.menu_sheet_item_check).getVisibility());
	}
}
