package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mqq.app.MobileQQ;

/** The photo and background screens of com.tencent.mobileqq.activity. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43100");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void myBackgroundShowsTheBackgroundsAndReturnsThePickedOne() {
		Card card = new Card();
		card.uin = app().getCurrentUin();
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();

		Intent intent = new Intent().setClassName(BaseApplicationImpl.getApplication(), MyBackgroundActivity.class.getName());
		intent.putExtra("backgroundindex", 2);
		MyBackgroundActivity screen = Robolectric.buildActivity(MyBackgroundActivity.class, intent).setup().get();
		assertEquals("选择一张图片作为资料卡背景", ((TextView) screen.findViewById(R.id.tipLabel)).getText().toString());
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		assertEquals(8, grid.getAdapter().getCount());
		// the default slot and the card's current one are selectable; the others are not on the phone
		assertEquals(100, screen.backgroundStates[0]);
		assertEquals(100, screen.backgroundStates[2]);
		assertEquals(0, screen.backgroundStates[5]);

		// a missing background downloads; the picture service is not rebuilt, so it fails and can be tapped again
		screen.onItemClick(grid, null, 5, 5);
		assertEquals(10, screen.backgroundStates[5]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, screen.backgroundStates[5]);
		assertTrue(screen.transferProcessors.isEmpty());
		assertEquals(2, screen.selectedIndex);

		// a background on the phone is picked, and back stores it on the card and returns it
		screen.onItemClick(grid, null, 0, 0);
		assertEquals(0, screen.selectedIndex);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("result", -1));
		em = app().getEntityManagerFactory().createEntityManager();
		Card saved = (Card) em.find(Card.class, app().getCurrentUin());
		em.close();
		assertEquals(0, ProfileActivity.getIndexFromFilekey(saved.vBackground));
	}

	@Test
	public void photoWallOpensFromThePreviewAndShowsTheCardsPhotos() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ImageInfo info = new ImageInfo();
		info.filePath = photo.getAbsolutePath();
		ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
		infos.add(info);
		Intent previewIntent = new Intent(RuntimeEnvironment.getApplication(), NewPhotoPreview.class).putExtra("requestType", 2)
				.putExtra("uin", app().getCurrentAccountUin()).putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, infos);
		NewPhotoPreview preview = Robolectric.buildActivity(NewPhotoPreview.class, previewIntent).setup().get();
		preview.findViewById(R.id.negative_button).performClick();
		Intent wallIntent = shadowOf(preview).getNextStartedActivity();
		assertEquals(PhotoWallActivity.class.getName(), wallIntent.getComponent().getClassName());

		org.robolectric.android.controller.ActivityController<PhotoWallActivity> wallController = Robolectric.buildActivity(PhotoWallActivity.class, wallIntent).setup();
		PhotoWallActivity wall = wallController.get();
		assertTrue(wall.isSelf);
		assertEquals("照片", ((TextView) wall.findViewById(R.id.title_count)).getText().toString());
		assertEquals("还没有照片", ((TextView) wall.findViewById(R.id.hint)).getText().toString());
		assertEquals(View.GONE, wall.photoGrid.getVisibility());

		// the card's answer for this screen's request brings the album: 6 photos, 5 keys known here
		Card card = new Card();
		card.uin = app().getCurrentAccountUin();
		card.iFaceNum = 6;
		card.setStrJoinHexAlbumFileKey("6B31;6B32;6B33;6B34;6B35");
		((CardHandler) app().getBusinessHandler(3)).notifyUI(CardObserver.TYPE_CARD_INIT_COMPLETE2_4, true,
				new Object[] { card, Boolean.FALSE, Integer.valueOf(wall.hashCode()) });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, wall.photoGrid.getVisibility());
		assertEquals("照片(6)", ((TextView) wall.findViewById(R.id.title_count)).getText().toString());
		assertEquals(View.GONE, wall.hintText.getVisibility());
		assertEquals(8, wall.maxShowCount);
		assertEquals(6, wall.photoAdapter.getCount());
		assertEquals("6B32", wall.photoAdapter.getItem(1));
		assertEquals(View.VISIBLE, wall.uploadButton.getVisibility());
		assertEquals(View.GONE, wall.moreButton.getVisibility());

		// the preview brings the open wall back with a picked photo: it uploads, shown first in the grid;
		// the picture service is not rebuilt, so the upload fails and the cell goes
		wallController.newIntent(wallIntent);
		assertEquals(CardHandler.TOP_IMAGE_PATH + "uploading.jpg", wall.photoAdapter.uploadingPath);
		assertEquals(7, wall.photoAdapter.getCount());
		assertEquals(CardHandler.TOP_IMAGE_PATH + "uploading.jpg", wall.photoAdapter.getItem(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, wall.photoAdapter.uploadingPath);
		assertEquals(6, wall.photoAdapter.getCount());
	}

	@Test
	public void photoWallMoreShowsTwoRowsWhileMoreThanARowIsHiddenThenTheRest() throws Exception {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), PhotoWallActivity.class.getName()).putExtra("uin", "43999");
		PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
		assertTrue(!wall.isSelf);
		Card card = new Card();
		card.uin = "43999";
		card.iFaceNum = 20;
		StringBuilder keys = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			keys.append(i == 0 ? "" : ";").append("6B").append(30 + i);
		}
		card.setStrJoinHexAlbumFileKey(keys.toString());
		((CardHandler) app().getBusinessHandler(3)).notifyUI(CardObserver.TYPE_CARD_INIT_COMPLETE2_4, true,
				new Object[] { card, Boolean.FALSE, Integer.valueOf(wall.hashCode()) });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, wall.photoAdapter.getCount());
		assertEquals(View.VISIBLE, wall.moreButton.getVisibility());

		wall.moreButton.performClick();
		assertEquals(16, wall.photoAdapter.getCount());
		wall.moreButton.performClick(); // under a second after the last: ignored
		assertEquals(16, wall.photoAdapter.getCount());
		Thread.sleep(1100);
		wall.moreButton.performClick();
		assertEquals(20, wall.photoAdapter.getCount());
		assertEquals(View.GONE, wall.moreButton.getVisibility());
	}

	@Test
	public void imagePreviewShowsTheChatPictureAndItsMenuAndCloses() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat_pic.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// what a chat picture's tap hands the preview: the message's picture and its thumbnail's place
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class.getName())
				.putExtra(ImagePreviewActivity.URL_KEY, photo.getAbsolutePath()).putExtra(ImagePreviewActivity.FRIEND_UIN_KEY, "30001")
				.putExtra(ImagePreviewActivity.CURTYPE_KEY, 0).putExtra(ImagePreviewActivity.ID_KEY, 7L)
				.putExtra(ImagePreviewActivity.KEY_THUMBNAL_BOUND, new android.graphics.Rect(10, 10, 50, 40));
		org.robolectric.android.controller.ActivityController<ImagePreviewActivity> controller = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
		ImagePreviewActivity preview = controller.get();
		controller.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, preview.gallery.getAdapter().getCount());
		assertEquals(photo.getAbsolutePath(), ((com.tencent.mobileqq.activity.photo.ImageInfo) preview.gallery.getAdapter().getItem(0)).url);
		assertEquals(View.VISIBLE, preview.findViewById(R.id.image_preview_frame).getVisibility());
		// the zoom from the thumbnail is drawn frame by frame; once its time is over the gallery shows
		Thread.sleep(350);
		preview.animationView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		assertEquals(View.VISIBLE, preview.gallery.getVisibility());
		assertEquals(View.INVISIBLE, preview.animationView.getVisibility());
		// one picture: no page counter
		assertEquals(View.INVISIBLE, preview.indexTextView.getVisibility());

		// a long press opens the picture's menu: send, favourite, save, emoticon (no troop album outside a troop)
		android.widget.ImageView page = (android.widget.ImageView) preview.gallery.getSelectedView();
		preview.gallery.getOnItemLongClickListener().onItemLongClick(preview.gallery, page, 0, 0);
		android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		ArrayList<View> found = new ArrayList<View>();
		sheet.getWindow().getDecorView().findViewsWithText(found, "保存到手机", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.clear();
		sheet.getWindow().getDecorView().findViewsWithText(found, "转存到群相册", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(0, found.size());
		sheet.dismiss();

		// back zooms out and closes the preview
		preview.onBackPressed();
		Thread.sleep(350);
		preview.animationView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void imagePreviewFavouriteOfAPictureNotLoadedToastsInstead() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not_loaded.jpg");
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class.getName())
				.putExtra(ImagePreviewActivity.URL_KEY, photo.getAbsolutePath()).putExtra(ImagePreviewActivity.FRIEND_UIN_KEY, "30001")
				.putExtra(ImagePreviewActivity.CURTYPE_KEY, 0).putExtra(ImagePreviewActivity.ID_KEY, 7L);
		ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
		ImageInfo info = (ImageInfo) preview.gallery.getAdapter().getItem(0);
		// the menu's favourite entry on a picture that has not loaded (its file is not there) keeps nothing and says why
		preview.addToFavorites(URLDrawable.getDrawable(photo.toURI().toURL()), info);
		ArrayList<View> found = new ArrayList<View>();
		ShadowToast.getLatestToast().getView().findViewsWithText(found, "图片未加载完成，无法收藏", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}

	@Test
	public void verifyCodeScreenShowsThePictureRefreshesThroughItsServerObserverAndReturnsTheCode() {
		// a transfer that the server wants verified starts the screen with the picture (PhotoPreview.inputVerifyCode)
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(8, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		com.tencent.qphone.base.remote.ToServiceMsg msg = new com.tencent.qphone.base.remote.ToServiceMsg("", "0", "");
		msg.extraData.putByteArray("pic", png.toByteArray());
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class.getName())
				.putExtra(VerifyCodeActivity.class.getName(), msg);
		VerifyCodeActivity screen = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
		assertTrue(screen.codeImage.getDrawable() != null);
		assertTrue(screen.submitButton.isEnabled());

		// tapping the picture asks for another; the server is not reached, so its notice brings none
		screen.codeImage.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.phone_setting_verify_code_failed), ShadowToast.getTextOfLatestToast());

		screen.codeEdit.setText("ab12");
		screen.submitButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("ab12", shadowOf(screen).getResultIntent().getStringExtra("code"));
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void aSavedChatBackgroundShowsTheSavedTipThenClosesThePreview() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "background.png");
		FileOutputStream out = new FileOutputStream(file);
		android.graphics.Bitmap.createBitmap(640, 960, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreview.class).setData(android.net.Uri.fromFile(file))
				.putExtra("requestType", 17);
		PhotoPreview preview = Robolectric.buildActivity(PhotoPreview.class, intent).setup().get();
		preview.es.shutdown();
		assertTrue(preview.es.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		java.util.Set<Thread> before = new java.util.HashSet<Thread>(Thread.getAllStackTraces().keySet());

		// the screen draws the clip window over the picture
		preview.clipView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(preview.clipView.getWidth(),
				preview.clipView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
		// "use as background" shows the tips dialog and saves the clipped picture on a new thread
		preview.tvBtnRight.performClick();
		assertTrue(preview.requestProgressDlg.isShowing());
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(preview.getString(R.string.chat_background_set_ok), preview.tipsDialogText.getText().toString());
		assertEquals(View.VISIBLE, preview.tipsFlagImage.getVisibility());
		assertTrue(!preview.isFinishing());

		// 1.5 seconds later the dialog closes with the preview
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
		assertTrue(!preview.requestProgressDlg.isShowing());
		assertTrue(preview.isFinishing());
	}

	@Test
	public void portraitViewerSwipesToTheNextAndPreviousPortrait() {
		// as ProfileCardUtil opens the viewer on the first of three portraits of another account
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreview.class).putExtra("requestType", 880)
				.putExtra("friendUin", "43200").putExtra("curr_index", 0).putExtra("total_portrait", 3)
				.putExtra("filekey", "k1").putExtra("joinfilekeys", "6B31;6B32;6B33");
		PhotoPreview preview = Robolectric.buildActivity(PhotoPreview.class, intent).setup().get();
		unnamed.PreviewGestureListener gestures = new unnamed.PreviewGestureListener(preview, (TipsHandler) preview.uiNotifyHandler);
		android.view.MotionEvent down = android.view.MotionEvent.obtain(0L, 0L, android.view.MotionEvent.ACTION_DOWN, 300f, 100f, 0);
		android.view.MotionEvent left = android.view.MotionEvent.obtain(0L, 10L, android.view.MotionEvent.ACTION_MOVE, 200f, 100f, 0);
		android.view.MotionEvent right = android.view.MotionEvent.obtain(0L, 10L, android.view.MotionEvent.ACTION_MOVE, 400f, 100f, 0);

		// a swipe to the left shows the second portrait
		gestures.onDown(down);
		assertTrue(gestures.onScroll(down, left, 100f, 0f));
		assertEquals(1, preview.indexInAlbum);
		assertEquals("6B32", preview.currFileKey);

		// a swipe to the right goes back to the first
		gestures.onDown(down);
		assertTrue(gestures.onScroll(down, right, -100f, 0f));
		assertEquals(0, preview.indexInAlbum);
		assertEquals("6B31", preview.currFileKey);
	}
}
