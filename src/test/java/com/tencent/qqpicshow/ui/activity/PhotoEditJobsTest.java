package com.tencent.qqpicshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.PreferenceUtil;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.ItemManager;
import com.tencent.qqpicshow.ui.adapter.ResCenterItemPageAdapter;
import com.tencent.qqpicshow.ui.view.PhotoEditView;
import com.tencent.qqpicshow.ui.view.NavigationHorizontalScrollView;
import com.tencent.qqpicshow.util.JSONAccessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo-edit plug-in's (037_qqpicshow) screens, each opened as its caller opens it: the host's
 * album hands a photo of the device to the editor (DressActivity), and the editor opens the text
 * editor and the two resource centers for a result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditJobsTest {
	private Application app;
	/** Screens opened by a test: destroyed after it, which stops their picture loaders. */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Configuration.init(app);
		// the resource server is not asked again within half an hour of the last time
		PreferenceUtil.getCommonStore().putLong(PreferenceUtil.LAST_RESOURCE_UPDATE_TIME, System.currentTimeMillis());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@After
	public void tearDown() {
		for (ActivityController<?> controller : opened) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
	}

	private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		opened.add(controller);
		return controller;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A 300x400 photo in the device's picture folder, as the album lists it. */
	private String devicePhoto() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File file = new File(dir, "IMG_0001.jpg");
		Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(30, 120, 200));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	/** The extras that the secret-picture album gives the editor for a picked photo. */
	private Intent editorIntent(String photo) {
		Intent intent = new Intent(app, DressActivity.class);
		intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", photo);
		intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED",
				new File(Environment.getExternalStorageDirectory(), "Tencent/MobileQQ/photo/1_edited.jpg").getPath());
		intent.putExtra("entry_type", 1);
		intent.putExtra("current_uin", "10001");
		intent.putExtra("request_type", 8);
		return intent;
	}

	@Test
	public void baseActivityStartsOneScreenPerTapUntilResumedAgain() {
		ActivityController<BaseActivity> controller = open(BaseActivity.class, null).setup();
		BaseActivity activity = controller.get();
		assertEquals(app, Configuration.getApplication());
		activity.gotoActivity(new Intent(app, ResCenterItemActivity.class));
		activity.gotoActivity(new Intent(app, ResCenterFrameActivity.class));
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(ResCenterItemActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertNull(shadow.getNextStartedActivity());
		controller.pause().resume();
		activity.gotoActivity(new Intent(app, ResCenterFrameActivity.class));
		assertEquals(ResCenterFrameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitBroadcastClosesTheOpenScreens() {
		BaseActivity activity = open(BaseActivity.class, null).setup().get();
		app.sendBroadcast(new Intent("com.tencent.qqpicshow.exit"));
		idle(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gridScreenGivesBackTheChosenResource() {
		BaseGridLoadPicActivity activity = open(BaseGridLoadPicActivity.class, null).setup().get();
		assertNotNull(activity.findViewById(R.id.id_content_viewpager));
		activity.onItemClicked(203, 1);
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(203, shadow.getResultIntent().getIntExtra(BaseGridLoadPicActivity.PARAM_RESULT_DECOID, 0));
		assertEquals(1, shadow.getResultIntent().getIntExtra(BaseGridLoadPicActivity.PARAM_RESULT_POSITION, 0));
	}

	@Test
	public void frameCenterShowsTheFramesOfEachStyle() {
		Intent intent = new Intent(app, ResCenterFrameActivity.class).putExtra("show_title", true);
		ResCenterFrameActivity activity = open(ResCenterFrameActivity.class, intent).setup().get();
		idle(300);
		assertEquals("创意相框", ((TextView) activity.findViewById(R.id.id_title_h1)).getText().toString());
		NavigationHorizontalScrollView nav = (NavigationHorizontalScrollView) activity.findViewById(R.id.horizontal_scrollview);
		LinearLayout labels = (LinearLayout) nav.getChildAt(0);
		assertEquals(2, labels.getChildCount());
		assertEquals("热门", ((TextView) labels.getChildAt(0).findViewById(R.id.cursorText)).getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.id_content_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.id_grid_view);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(202, ((Frame) grid.getAdapter().getItem(0)).id);
		activity.findViewById(R.id.id_back_area).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void itemCenterShowsItemsBySubcategoryAndKeepsThePage() {
		Intent intent = new Intent(app, ResCenterItemActivity.class).putExtra("show_title", true);
		ActivityController<ResCenterItemActivity> controller = open(ResCenterItemActivity.class, intent).setup();
		ResCenterItemActivity activity = controller.get();
		idle(300);
		assertEquals("创意库", ((TextView) activity.findViewById(R.id.id_title_h1)).getText().toString());
		assertEquals(1, activity.getIndexByContext("心情"));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.id_content_viewpager);
		GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.id_grid_view);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("向日葵", ((Item) grid.getAdapter().getItem(0)).name);
		pager.setCurrentItem(1, false);
		controller.pause().stop().destroy();
		assertEquals(1, PreferenceUtil.getLong("res_center_item_viewpager_pos", 0));
	}

	@Test
	public void itemPagerFillsANeighbourPageAddedOutOfOrderWithItsOwnItems() {
		ResCenterItemActivity activity = open(ResCenterItemActivity.class, null).setup().get();
		List<Pair<ItemManager.ItemSubcategory, List<Item>>> data = ItemManager.getInstance().getCompoundItemList();
		data.add(data.get(1));
		ResCenterItemPageAdapter adapter = new ResCenterItemPageAdapter(activity, data);
		LinearLayout pages = new LinearLayout(activity);
		View third = (View) adapter.instantiateItem(pages, 2);
		View second = (View) adapter.instantiateItem(pages, 1);
		adapter.setPrimaryItem(pages, 1, second);
		idle(200);
		adapter.setPrimaryItem(pages, 1, second);
		GridView grid = (GridView) third.findViewById(R.id.id_grid_view);
		assertEquals(data.get(2).second.get(0), grid.getAdapter().getItem(0));
	}

	@Test
	public void resourceDataGivesNullOrTheDefaultForAMissingEntry() {
		JSONAccessor data = new JSONAccessor(JSONAccessor.getJsonObject("{\"item\":[5]}"));
		assertNull(data.optString("frame.id"));
		assertNull(data.optString("item[1]"));
		assertEquals(7, data.optInt("item[1]", 7));
		assertTrue(data.find("item", new JSONAccessor.PropQuery("id", "5"), 0).isEmpty());
	}

	@Test
	public void editorShowsThePhotoAndGivesItBackUnchanged() throws Exception {
		String photo = devicePhoto();
		ActivityController<DressActivity> controller = open(DressActivity.class, editorIntent(photo))
				.setup().windowFocusChanged(true);
		DressActivity activity = controller.get();
		idle(1000);
		assertEquals("重选", ((TextView) activity.findViewById(R.id.back_text)).getText().toString());
		assertEquals("发送", ((TextView) activity.findViewById(R.id.save_text)).getText().toString());
		assertEquals("24小时 ", ((TextView) activity.findViewById(R.id.timer_select_text)).getText().toString());
		Bitmap shown = ((PhotoEditView) activity.findViewById(R.id.photoeditview)).getBitmap();
		assertNotNull(shown);
		assertEquals(3 * shown.getHeight(), 4 * shown.getWidth());
		activity.findViewById(R.id.back_text).performClick();
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.activity.photopreview.SendSecretFileActivity", result.getComponent().getClassName());
		assertEquals(103, result.getIntExtra("result_code", 0));
		assertEquals(3, result.getIntExtra("time_selector_id", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editorKeepsItsItemsWhenThePhotoAreaGrows() throws Exception {
		String photo = devicePhoto();
		DressActivity activity = open(DressActivity.class, editorIntent(photo)).setup().windowFocusChanged(true).get();
		idle(1000);
		PhotoEditView view = (PhotoEditView) activity.findViewById(R.id.photoeditview);
		String uuid = view.addTextImage(Bitmap.createBitmap(112, 75, Bitmap.Config.ARGB_8888), null, "", "0");
		android.graphics.Matrix placed = new android.graphics.Matrix(view.getItemView(uuid).getMyMatrix());
		view.measure(android.view.View.MeasureSpec.makeMeasureSpec(view.getWidth(), android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(view.getHeight() + 100, android.view.View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.resetView(photo);
		assertEquals(placed, view.getItemView(uuid).getMyMatrix());
	}

	@Test
	public void editorRefusesACallWithoutADestination() throws Exception {
		Intent intent = editorIntent(devicePhoto());
		intent.removeExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED");
		ActivityController<DressActivity> controller = Robolectric.buildActivity(DressActivity.class, intent).create();
		DressActivity activity = controller.get();
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(102, result.getIntExtra("result_code", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editorWithAMissingPhotoAnswersOnceAndCloses() {
		Intent intent = editorIntent("/sdcard/DCIM/none.jpg").putExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED", "");
		ActivityController<DressActivity> controller = Robolectric.buildActivity(DressActivity.class, intent).create();
		ShadowActivity shadow = shadowOf(controller.get());
		assertEquals(101, shadow.getNextStartedActivity().getIntExtra("result_code", 0));
		assertNull(shadow.getNextStartedActivity());
		controller.destroy();
	}

	@Test
	public void cloudTextDrawsItsShrunkPictureAgain() {
		com.google.gson.JsonObject data = new com.google.gson.JsonObject();
		data.addProperty("index", 0);
		com.tencent.qqpicshow.model.CloudTextElement element = new com.tencent.qqpicshow.model.CloudTextElement(data);
		element.setData(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), false);
		android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		assertTrue(element.draw(canvas, 1f));
		assertTrue(element.draw(canvas, 1f));
	}

	@Test
	public void textNarrowerThanOneCharacterKeepsEachCharacterOnItsLine() {
		assertEquals("你\n好", new com.tencent.qqpicshow.util.TextUtil().convertString("你好", 18, 5));
	}

	@Test
	public void textEditorGivesBackTheTypedTextAndStyle() {
		Intent intent = new Intent(app, DressCloudTextActivity.class);
		intent.putExtra("content", "你好");
		intent.putExtra("max_text_count", 20);
		intent.putExtra("uuid", "u-1");
		intent.putExtra("pattern", "0");
		DressCloudTextActivity activity = open(DressCloudTextActivity.class, intent).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.text_input);
		assertEquals("你好", input.getText().toString());
		assertEquals("2/20", ((TextView) activity.findViewById(R.id.text_count_tip)).getText().toString());
		assertEquals(2, ((ListView) activity.findViewById(R.id.cloud_history_listview)).getAdapter().getCount());
		input.setText("新年快乐");
		activity.findViewById(R.id.complete_btn).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("新年快乐", shadow.getResultIntent().getStringExtra("content"));
		assertEquals("0", shadow.getResultIntent().getStringExtra("pattern"));
		assertEquals("u-1", shadow.getResultIntent().getStringExtra("uuid"));
	}
}
