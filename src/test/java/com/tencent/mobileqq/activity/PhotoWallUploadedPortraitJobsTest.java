package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import mqq.app.MobileQQ;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallUploadedPortraitJobsTest {
	@Test
	public void anUploadedPhotosPreviewKeepsItsProportionsUnderItsNewKey() {
		SimpleAccount account = new SimpleAccount("43100");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		Intent intent = new Intent().setClassName(BaseApplicationImpl.getApplication(), PhotoWallActivity.class.getName())
				.putExtra("uin", app.getCurrentAccountUin());
		PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();

		// a wide photo is uploading; the service answers that it was added as portrait 6B31
		wall.photoAdapter.setUploadingPath("/sdcard/wide.jpg");
		wall.photoAdapter.putBitmap("/sdcard/wide.jpg", Bitmap.createBitmap(wall.thumbScale * 2, wall.thumbScale, Bitmap.Config.ARGB_8888));
		Card card = new Card();
		card.uin = app.getCurrentAccountUin();
		card.iFaceNum = 1;
		card.vQQFaceID = new byte[] { 0x6B, 0x31 };
		card.setStrJoinHexAlbumFileKey("6B31");
		((CardHandler) app.getBusinessHandler(3)).notifyUI(CardObserver.TYPE_ADD_PORTRAIT2_4, true,
				new Object[] { card.uin, Integer.valueOf(0), card });
		shadowOf(Looper.getMainLooper()).idle();

		Bitmap moved = wall.photoAdapter.getBitmap("6B31");
		assertEquals(wall.thumbScale, moved.getWidth());
		assertEquals(wall.thumbScale / 2, moved.getHeight());
	}
}
