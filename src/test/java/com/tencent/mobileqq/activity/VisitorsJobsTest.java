package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.CardProfile;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;

import mqq.app.MobileQQ;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The people who liked the account's own card, as the contacts tab opens them: asked of the server, and the tag editor from there. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsJobsTest {

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43900");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theUnansweredVotersRequestShowsTheErrorRowAndEditTagOpensTheTagEditor() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		Intent intent = new Intent(app.getApp(), VisitorsActivity.class).putExtra("votersOnly", true).putExtra("toUin", 43900L);
		VisitorsActivity screen = Robolectric.buildActivity(VisitorsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// no visitors, and the row that tells the list could not be had (VisitorsCardObserver),
		// and the tip that the refresh failed (VisitorsMessageHandler)
		assertEquals(1, screen.adapter.getCount());
		assertEquals("刷新失败", ShadowToast.getTextOfLatestToast());

		findText(screen.getWindow().getDecorView(), "编辑标签").performClick();
		assertEquals(EditTagActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theOwnVotersAnswerClearsTheNewVoteCountAndKeepsTheLatestVoters() throws InterruptedException {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		EntityManager em = app.getEntityManagerFactory("43900").createEntityManager();
		Card card = new Card();
		card.uin = "43900";
		card.iVoteIncrement = 3;
		em.persistOrReplace(card);
		CardProfile voter = new CardProfile();
		voter.lEctID = 12345L;
		ArrayList<CardProfile> voters = new ArrayList<CardProfile>();
		voters.add(voter);
		FromServiceMsg answer = new FromServiceMsg("43900", "VisitorSvc.ReqGetVoterList");
		answer.setMsgSuccess();
		CardHandler handler = (CardHandler) app.getBusinessHandler(3);
		handler.onReceive(new ToServiceMsg("mobileqq.service", "43900", "VisitorSvc.ReqGetVoterList"), answer, new Object[] { "43900", voters });
		// CardVoteThread keeps them on its own thread
		for (int i = 0; i < 100 && handler.getLastVoterList() == null; i++) {
			Thread.sleep(20);
		}
		assertEquals(12345L, ((CardProfile) handler.getLastVoterList().get(0)).lEctID);
		assertEquals(0, ((Card) em.find(Card.class, "43900")).iVoteIncrement);
	}

	@Test
	public void tappingAVisitorOpensItsMenuWhoseEntryOpensTheVisitorsCard() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		CardProfile visitor = new CardProfile();
		visitor.lEctID = 12345L;
		visitor.strNick = "访客";
		em.persistOrReplace(visitor);
		Intent intent = new Intent(app.getApp(), VisitorsActivity.class).putExtra("toUin", 43900L);
		VisitorsActivity screen = Robolectric.buildActivity(VisitorsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// the row's tap opens its menu (VisitorsContextMenuListener), whose entry opens the card
		screen.visitorsView.performItemClick(screen.visitorsView.getChildAt(0), 0, 0L);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.getListView().performItemClick(menu.getListView().getAdapter().getView(0, null, menu.getListView()), 0, 0L);
		Intent card = shadowOf(screen).getNextStartedActivity();
		assertEquals(FriendProfileCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("12345", ((ProfileActivity.AllInOne) card.getParcelableExtra(ProfileActivity.KEY_ALL_IN_ONE)).uin);
	}
}
