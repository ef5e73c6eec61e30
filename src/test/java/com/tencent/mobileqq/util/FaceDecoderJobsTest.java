package com.tencent.mobileqq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.QQAppInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A list's face that the device lacks shows once the app reports that face updated. */
@RunWith(RobolectricTestRunner.class)
public class FaceDecoderJobsTest {
	final Bitmap[] decoded = new Bitmap[1];

	private void settle(FaceDecoder decoder) throws InterruptedException {
		for (int i = 0; i < 100 && (decoder.isDecoding() || i < 2); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void aMissingFaceIsDecodedAfterTheAppReportsItUpdated() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		Context context = RuntimeEnvironment.getApplication();
		FaceDecoder decoder = new FaceDecoder(context, app);
		decoder.setDecodeTaskCompletionListener(new FaceDecoder.DecodeTaskCompletionListener() {
			@Override
			public void onDecodeTaskCompleted(int remaining, int type, String uin, Bitmap bitmap) {
				decoded[0] = bitmap;
			}
		});
		decoder.requestDecodeFace("70001", 1, false);
		settle(decoder);
		assertNull(decoded[0]);

		File face = FaceDecoder.getFaceFile(context, 1, "70001");
		face.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(face);
		Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		app.notifyObservers(FriendListObserver.class, FriendListObserver.TYPE_UPDATE_CUSTOM_HEAD_2, true, "70001");
		settle(decoder);
		assertNotNull(decoded[0]);
		assertEquals(6, decoded[0].getWidth());
	}
}
