package com.tencent.qlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.data.QlinkSharedPref;

import cooperation.qlink.QlAndQQInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The transfer page as the engine's events reach it through its listener. */
@RunWith(RobolectricTestRunner.class)
public class QlinkTransferRestoredJobsTest {
	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	/** The transfer page of a session with 20001 in work state {@code state}; mode 1 sends, 0 receives. */
	private static QlinkTransferActivity transferPage(QlinkAppInterface app, int state, int mode) {
		app.getQlinkLoyalObs().updateWorkState(new QlAndQQInterface.WorkState(true, state, "20001", "Peer phone", mode == 1 ? 1 : 2, 0, false));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkTransferActivity.class)
				.putExtra("_MODE_", mode).putExtra("_UIN_", "20001");
		return Robolectric.buildActivity(QlinkTransferActivity.class, intent).setup().get();
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.getVisibility() == View.VISIBLE;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aLinkThatDropsAfterTheFilesWentThroughSaysSoButOnlyThen() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		QlinkTransferActivity page = transferPage(app, 33, 0);
		ShadowDialog.reset();
		// The link's end, as the receive processor reports it.
		app.getQlinkLogicEngine().notifyFileCanceled(20001L);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertTrue(shows(tip.getWindow().getDecorView(), page.getString(R.string.qlink_cancel_default)));

		// While the files still move (state 31), a drop shows no tip.
		tip.dismiss();
		QlinkTransferActivity moving = transferPage(app, 31, 0);
		ShadowDialog.reset();
		app.getQlinkLogicEngine().notifyFileCanceled(20001L);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog none = ShadowDialog.getLatestDialog();
		assertFalse(none != null && none.isShowing());
		assertFalse(moving.isFinishing());
	}

	@Test
	public void aReceivedPhotoGivesTheSaveToAlbumHint() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		QlinkTransferActivity page = transferPage(app, 31, 0);
		int hintsBefore = QlinkSharedPref.getInstance().getSaveToAlbumCount();
		QlinkMessage.NBFileSendInfo photo = new QlinkMessage.NBFileSendInfo();
		photo.setFilePath(RuntimeEnvironment.getApplication().getCacheDir() + "/holiday.jpg");
		photo.setFileName("holiday.jpg");
		ArrayList<QlinkMessage> arrived = new ArrayList<QlinkMessage>();
		arrived.add(new QlinkMessage(1L, 20001L, photo, 0));
		// The message store's report of the new file.
		app.getQlinkLogicEngine().notifyMessageList(true, arrived);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(hintsBefore + 1, QlinkSharedPref.getInstance().getSaveToAlbumCount());
		assertFalse(page.isFinishing());
	}

	@Test
	public void theHeaderShowsTheFirstStatesLayoutAndAMovingTransfersProgressBar() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		// A send that is still preparing (state 1): its layout hides the progress area.
		QlinkTransferActivity preparing = transferPage(app, 1, 1);
		assertEquals(View.GONE, preparing.findViewById(R.id.progress_container).getVisibility());
		// While the files move (state 31), the progress bar that the progress is written to shows.
		QlinkTransferActivity moving = transferPage(app, 31, 0);
		assertEquals(View.VISIBLE, moving.findViewById(R.id.progressbar).getVisibility());
	}

	@Test
	public void aSizeThatRoundsUpToTenMegabytesKeepsItsLeadingDigit() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		// A receive that ended in the background after 9.996 MB, which rounds to 10.
		app.getQlinkLoyalObs().getRecordInfoOnStop().trafficBytes = 10481664L;
		app.getQlinkLoyalObs().getRecordInfoOnStop().messages.add(new QlinkMessage(1L, 20001L, new QlinkMessage.NBFileSendInfo(), 0));
		app.getQlinkLoyalObs().updateWorkState(new QlAndQQInterface.WorkState(true, 1, "20001", "Peer phone", 2, 0, false));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkTransferActivity.class)
				.putExtra("_MODE_", 0).putExtra("_UIN_", "20001").putExtra("_BACKGROUND_START_", true);
		QlinkTransferActivity page = Robolectric.buildActivity(QlinkTransferActivity.class, intent).setup().get();
		assertEquals("1", page.findViewById(R.id.file_size_digit1).getContentDescription());
	}
}
