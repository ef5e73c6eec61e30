package com.tencent.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.troop.org.TroopOrgEditInfoActivity;
import com.tencent.biz.troop.org.TroopOrgEditPositionActivity;
import com.tencent.biz.widgets.ActiveSearchTipsContainer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.troop.org.data.OrgMember;
import com.tencent.mobileqq.troop.org.data.TroopOrgDataManager;
import com.tencent.mobileqq.troop.org.pb.oidb_0x591$PositionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** the com.tencent.biz jobs brought in then. */
@RunWith(RobolectricTestRunner.class)
public class MemberEditorsJobsTest {

	private static oidb_0x591$PositionInfo position(String name) {
		oidb_0x591$PositionInfo info = new oidb_0x591$PositionInfo();
		info.bytes_position_name.set(ByteStringMicro.copyFromUtf8(name));
		return info;
	}

	@Test
	public void positionEditorOffersTheServersPositionsAndSaysHowTheTextWasSet() {
		Intent intent = new Intent().putExtra("troopUin", "12345").putExtra("editUin", "67890").putExtra("default_text", "");
		TroopOrgEditPositionActivity screen = Robolectric.buildActivity(TroopOrgEditPositionActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		ActiveSearchTipsContainer tips = (ActiveSearchTipsContainer) screen.findViewById(R.id.troop_org_position_tips);
		// the server stand-in offers nothing: the tips stay hidden
		assertEquals(View.INVISIBLE, tips.getVisibility());

		List<oidb_0x591$PositionInfo> offered = new ArrayList<oidb_0x591$PositionInfo>();
		offered.add(position("组长"));
		offered.add(position("经理"));
		TroopOrgEditPositionActivity.showPositionTipsOf(screen, offered);
		assertEquals(View.VISIBLE, tips.getVisibility());
		assertEquals(2, tips.getChildCount());

		// a tapped tip fills the field, and saving says it came from the tips (0)
		tips.getChildAt(1).performClick();
		assertEquals("经理", screen.editText.getText().toString());
		screen.saveInfo();
		Intent result = Shadows.shadowOf((Activity) screen).getResultIntent();
		assertEquals("经理", result.getStringExtra("result"));
		assertEquals(0, result.getIntExtra("set_type", -1));

		// text typed after a tip that matches none of them is type 2
		screen.editText.setText("总监");
		Intent typed = new Intent();
		screen.putSetType(typed);
		assertEquals(2, typed.getIntExtra("set_type", -1));
	}

	@Test
	public void aPositionTypedByHandWithoutATipIsSavedAsTypedByHand() {
		Intent intent = new Intent().putExtra("troopUin", "12345").putExtra("editUin", "67890").putExtra("default_text", "");
		TroopOrgEditPositionActivity screen = Robolectric.buildActivity(TroopOrgEditPositionActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		screen.editText.setText("总监");
		Intent typed = new Intent();
		screen.putSetType(typed);
		assertEquals(1, typed.getIntExtra("set_type", -1));
	}

	@Test
	public void theMemberEditorSaysAPositionTypedByHandWasTypedByHand() {
		Intent intent = new Intent().putExtra("edit_type", 4).putExtra("troopUin", "12345").putExtra("editUin", "67890").putExtra("default_text", "");
		TroopOrgEditInfoActivity screen = Robolectric.buildActivity(TroopOrgEditInfoActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		screen.editText.setText("总监");
		Intent result = new Intent();
		screen.putResultExtra(result);
		assertEquals(1, result.getIntExtra("set_type", -1));
	}

	@Test
	public void memberEditorOffersPositionsAndRefusesAPhoneWithLetters() {
		// position mode (4): the tips come, and a tapped tip is reported as set from the tips
		Intent intent = new Intent().putExtra("edit_type", 4).putExtra("troopUin", "12345").putExtra("editUin", "67890").putExtra("default_text", "");
		TroopOrgEditInfoActivity screen = Robolectric.buildActivity(TroopOrgEditInfoActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		ActiveSearchTipsContainer tips = (ActiveSearchTipsContainer) screen.findViewById(R.id.troop_org_position_tips);
		List<oidb_0x591$PositionInfo> offered = new ArrayList<oidb_0x591$PositionInfo>();
		offered.add(position("组长"));
		screen.showPositionTips(offered);
		assertEquals(View.VISIBLE, tips.getVisibility());
		tips.getChildAt(0).performClick();
		assertEquals("组长", screen.editText.getText().toString());
		Intent result = new Intent();
		screen.putResultExtra(result);
		assertEquals(0, result.getIntExtra("set_type", -1));

		// phone mode (3): no tips; a phone with letters is refused before anything is sent
		intent = new Intent().putExtra("edit_type", 3).putExtra("troopUin", "12345").putExtra("editUin", "67890").putExtra("default_text", "");
		screen = Robolectric.buildActivity(TroopOrgEditInfoActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(null, screen.findViewById(R.id.troop_org_position_tips));
		screen.editText.setText("138abc");
		screen.handleBack();
		ShadowLooper.idleMainLooper();
		assertFalse(screen.isFinishing());
		// the refusal is a toast, and no request was made
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void aMemberEditQueuedForSavingIsStoredWhenTheAccountLeaves() {
		// the member editor queues its saved phone or position on the organisation's data manager
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		TroopOrgDataManager manager = (TroopOrgDataManager) app.getManager(135);
		OrgMember member = new OrgMember();
		member.constructBasicInfo(app, "12345", "67890");
		member.position = "组长";
		manager.queueEntity(member);
		manager.onDestroy();
		OrgMember stored = (OrgMember) app.getEntityManagerFactory().createEntityManager().find(OrgMember.class, "1234567890");
		assertNotNull(stored);
		assertEquals("组长", stored.position);
	}
}
