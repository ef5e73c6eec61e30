package com.jalnovik.module.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import NS_MOBILE_MATERIAL.MaterialCate;
import NS_MOBILE_MATERIAL.MaterialItem;
import NS_MOBILE_MATERIAL.MaterialTab;
import NS_MOBILE_MATERIAL.material_get_my_item_rsp;
import NS_MOBILE_MATERIAL.material_tab_get_rsp;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.env.ILiveVideoEnv;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 019's comment panel, as the live room opens it for a comment and reads back what was typed. */
@RunWith(RobolectricTestRunner.class)
public class LiveCommentPanelJobsTest {

	@Test
	public void liveRoomCommentOpensThePanelAndGetsTheTypedTextBack() throws Exception {
		final List<Intent> asked = new ArrayList<Intent>();
		final List<String> requests = new ArrayList<String>();
		// The host's channel to the server, which is not here: it takes the request and never answers.
		final Object channel = Proxy.newProxyInstance(ILiveVideoManager.IEnvironment.class.getClassLoader(), new Class[] {ILiveVideoManager.IEnvironment.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("sendRequest")) {
					requests.add((String) args[0]);
				}
				return null;
			}
		});
		LiveVideoEnvPolicy.g().init((ILiveVideoEnv) Proxy.newProxyInstance(ILiveVideoEnv.class.getClassLoader(), new Class[] {ILiveVideoEnv.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				Class<?> type = method.getReturnType();
				if (name.equals("startCommentActivityForResult")) {
					asked.add((Intent) args[1]);
				} else if (name.equals("getEnv")) {
					return channel;
				} else if (name.equals("getStringConfig") || name.equals("getIntConfig")) {
					return args[2];
				} else if (Context.class.isAssignableFrom(type)) {
					return RuntimeEnvironment.getApplication();
				} else if (type == long.class) {
					return 10001L;
				} else if (type == int.class) {
					return 0;
				} else if (type == boolean.class) {
					return false;
				}
				return null;
			}
		}));
		Activity room = Robolectric.buildActivity(Activity.class).setup().get();
		LiveVideoUtil.startCommentsActivity(room, 7, "room_1", null);
		assertEquals(1, asked.size());
		assertEquals(7, asked.get(0).getIntExtra(FeedActionPanelActivity.ACTION_PANEL_ACTIVITY_REQUEST_CODE_EXTRE_NAME, 0));

		// The host's env starts the panel with the room's extras.
		Intent open = new Intent(room, FeedActionPanelActivity.class).putExtras(asked.get(0).getExtras());
		FeedActionPanelActivity panel = Robolectric.buildActivity(FeedActionPanelActivity.class, open).setup().get();
		for (int i = 0; i < 100 && panel.findViewById(R.id.replyInput) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// With no bubble lists in the extras, the panel asks the server for them.
		assertTrue(requests.contains("Material.GetTab"));
		EditText input = (EditText) panel.findViewById(R.id.replyInput);
		Button send = (Button) panel.findViewById(R.id.bar_right_button);
		assertTrue(!send.isEnabled());
		input.setText("nice show");
		assertTrue(send.isEnabled());
		send.performClick();

		assertTrue(panel.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
		assertEquals("nice show", shadowOf(panel).getResultIntent().getStringExtra(FeedActionPanelActivity.CONTENT_INTENT_KEY));
	}

	@Test
	public void replyToPrivateCommentComesBackPrivate() throws Exception {
		FeedActionPanelActivity panel = openPanel(new Intent().putExtra(FeedActionPanelActivity.EXTRA_IS_PRIVATE, true));
		((EditText) panel.findViewById(R.id.replyInput)).setText("only for you");
		panel.findViewById(R.id.bar_right_button).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
		assertTrue(shadowOf(panel).getResultIntent().getBooleanExtra(FeedActionPanelActivity.EXTRA_IS_PRIVATE, false));
	}

	@Test
	public void bubbleTabsWithNoOwnedBubblesStillOpenThePanel() throws Exception {
		// The server lists one bubble category but the user owns none yet.
		MaterialCate cate = new MaterialCate();
		cate.strCateName = "hot";
		cate.vecItem = new ArrayList<MaterialItem>();
		material_tab_get_rsp tabs = new material_tab_get_rsp();
		tabs.stTab = new MaterialTab();
		tabs.stTab.vecCate = new ArrayList<MaterialCate>();
		tabs.stTab.vecCate.add(cate);
		tabs.stTab.mapExtInfo = new HashMap<String, String>();
		FeedActionPanelActivity panel = openPanel(new Intent().putExtra("bubbles", tabs).putExtra("myBubbles", new material_get_my_item_rsp()));

		// The panel's setup runs to its end: the send button is labelled and waits for text.
		Button send = (Button) panel.findViewById(R.id.bar_right_button);
		assertEquals(panel.getString(R.string.publish), send.getText().toString());
		assertTrue(!send.isEnabled());
	}

	/** Opens the panel with the given extras, under a host env that answers every call with a default. */
	private static FeedActionPanelActivity openPanel(Intent extras) throws Exception {
		// The host's channel to the server, which is not here: it takes every request and never answers.
		final Object channel = Proxy.newProxyInstance(ILiveVideoManager.IEnvironment.class.getClassLoader(), new Class[] {ILiveVideoManager.IEnvironment.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				return null;
			}
		});
		LiveVideoEnvPolicy.g().init((ILiveVideoEnv) Proxy.newProxyInstance(ILiveVideoEnv.class.getClassLoader(), new Class[] {ILiveVideoEnv.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				Class<?> type = method.getReturnType();
				if (method.getName().equals("getEnv")) {
					return channel;
				} else if (method.getName().equals("getStringConfig") || method.getName().equals("getIntConfig")) {
					return args[2];
				} else if (Context.class.isAssignableFrom(type)) {
					return RuntimeEnvironment.getApplication();
				} else if (type == long.class) {
					return 10001L;
				} else if (type == int.class) {
					return 0;
				} else if (type == boolean.class) {
					return false;
				}
				return null;
			}
		}));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedActionPanelActivity.class).putExtras(extras);
		FeedActionPanelActivity panel = Robolectric.buildActivity(FeedActionPanelActivity.class, open).setup().get();
		for (int i = 0; i < 100 && panel.findViewById(R.id.replyInput) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return panel;
	}
}
