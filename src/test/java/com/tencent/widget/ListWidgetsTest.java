package com.tencent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListWidgetsTest
{
	private Activity activity;
	private XListView list;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
	}

	@Test
	public void itemClickReachesAppListenerWithTheListAsParent()
	{
		final Object[] got = new Object[2];
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				got[0] = parent;
				got[1] = position;
			}
		});
		list.performItemClick(new View(activity), 2, 2L);
		assertSame(list, got[0]);
		assertEquals(2, got[1]);
		assertEquals("c", ((AdapterView<?>) got[0]).getItemAtPosition(2));
	}

	@Test
	public void pulledHeaderReportsCompleteVisibleAndRelease()
	{
		final List<String> calls = new ArrayList<String>();
		list.setOverScrollHeader(new TextView(activity));
		list.setOverScrollHeight(100);
		list.setOverScrollListener(new OverScrollViewListener() {
			@Override
			public void onViewCompleteVisable(int position, View view, ListView l)
			{
				calls.add("complete");
			}

			@Override
			public boolean onViewCompleteVisableAndReleased(int position, View view, ListView l)
			{
				calls.add("released");
				return true;
			}

			@Override
			public void onNotCompleteVisable(int position, View view, ListView l)
			{
				calls.add("part");
			}

			@Override
			public void onViewNotCompleteVisableAndReleased(int position, View view, ListView l)
			{
				calls.add("partReleased");
			}
		});
		list.onPull(40);
		list.onPull(120);
		list.onRelease();
		assertEquals("[part, complete, released]", calls.toString());
		assertTrue(list.isOverscrollHeadVisiable());
	}

	@Test
	public void actionSheetButtonCallsBackWithItsIndex()
	{
		ActionSheet sheet = ActionSheet.create(activity);
		sheet.addButton("first");
		sheet.addButton("delete", 3);
		sheet.addCancelButton("cancel");
		final int[] which = { -1 };
		sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
			@Override
			public void OnClick(View clickedView, int w)
			{
				which[0] = w;
			}
		});
		sheet.show();
		assertTrue(sheet.isShowing());
		View delete = sheet.buttonContainer.findViewById(1);
		assertNotNull(delete);
		assertEquals("delete", ((TextView) delete.findViewById(com.tencent.mobileqq.R.id.action_sheet_button)).getText().toString());
		delete.performClick();
		assertEquals(1, which[0]);
	}

	@Test
	public void actionSheetRadioButtonBecomesSelected()
	{
		ActionSheet sheet = ActionSheet.create(activity);
		sheet.addRadioButton("one", true);
		sheet.addRadioButton("two", false);
		sheet.show();
		sheet.buttonContainer.findViewById(1).performClick();
		assertEquals(1, sheet.getSelectedIndex());
	}

}
