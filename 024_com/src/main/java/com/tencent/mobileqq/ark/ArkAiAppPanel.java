/*
 * Shows up to maxTabCount recommended ark apps in a chat input panel: a tab strip picks the app,
 * one app view renders it, and an optional bottom layout sits under it. open stores the list, the
 * selection and the dismiss callback, then either asks the chat to show panel 22 or rebuilds the
 * tabs and loads the app at once. refreshTabs creates one container wrapper and one loaded flag
 * per tab, and initArkApp sizes the selected wrapper and loads it. Helper listener classes reach
 * private state through the static accessors, and dismiss tears it all down.
 */
package com.tencent.mobileqq.ark;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.item.ArkAioContainerWrapper;
import com.tencent.mobileqq.activity.aio.item.ArkAppContainer$ArkAppModuleCallback;
import com.tencent.mobileqq.activity.aio.item.ArkAppRootLayout;
import com.tencent.mobileqq.activity.aio.item.ArkAppView;
import com.tencent.mobileqq.data.ArkAppMessage$Config;
import com.tencent.mobileqq.data.MessageForArkApp;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.HorizontalListView;
import com.tencent.widget.XPanelContainer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArkAiAppPanelButtonListener;
import unnamed.ArkAiAppPanelInitRunnable;
import unnamed.ArkAiAppPanelModuleCallback;
import unnamed.ArkAiAppPanelTabClickListener;
import unnamed.ArkAiAppPanelViewCallback;

public class ArkAiAppPanel {
	private BaseChatPie chatPie;
	/**
	 * Whether the bottom layout is shown; initArkApp reserves 36dp for it when true, and open and
	 * getView reset it to true.
	 */
	private boolean shown = true;
	/**
	 * Caps the tabs: with five app infos, only the first three get a tab, a wrapper and a loaded
	 * flag.
	 */
	private static int maxTabCount = 3;

	private List<ArkAiInfo> aiInfos;
	private int selectedIndex;

	private ArkAiAppPanel$ArkInputPanelTabAdapter tabAdapter;
	private HorizontalListView tabListView;
	private Button actionButton;
	/**
	 * Indexed like the tabs; a tab's wrapper is re-initialised on each load until refreshTabs or
	 * clearWrappers destroys it.
	 */
	private ArrayList<ArkAioContainerWrapper> containerWrappers;
	/**
	 * Parallel to containerWrappers; it turns true once a tab's show is reported and its request
	 * sent, so that happens once per refresh.
	 */
	private ArrayList<Boolean> loadedFlags;
	private ArkAppRootLayout rootLayout;
	private ArkAppView appView;
	private RelativeLayout bottomLayout;
	private ArkAiAppPanel$DismissCallback dismissCallback;

	public ArkAiAppPanel(BaseChatPie chatPie) {
		this.chatPie = chatPie;
	}

	// Accessors used by the listener and callback classes of this panel.
	public static int getSelectedIndex(ArkAiAppPanel panel) {
		return panel.selectedIndex;
	}

	public static int setSelectedIndex(ArkAiAppPanel panel, int selectedIndex) {
		panel.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	public static BaseChatPie getChatPie(ArkAiAppPanel panel) {
		return panel.chatPie;
	}

	public static HorizontalListView getTabListView(ArkAiAppPanel panel) {
		return panel.tabListView;
	}

	public static ArrayList getContainerWrappers(ArkAiAppPanel panel) {
		return panel.containerWrappers;
	}

	public static List getAiInfos(ArkAiAppPanel panel) {
		return panel.aiInfos;
	}

	public static void callInitArkApp(ArkAiAppPanel panel, boolean shown) {
		panel.initArkApp(shown);
	}

	public static boolean isShown(ArkAiAppPanel panel) {
		return panel.shown;
	}

	public static boolean setShown(ArkAiAppPanel panel, boolean shown) {
		panel.shown = shown;
		return shown;
	}

	/**
	 * Fields are set first because both branches read them. If panel 22 is not current, the chat
	 * is asked to show it; otherwise the tabs are rebuilt and the selected app loads right away
	 * with the bottom layout on.
	 */
	public void open(List<ArkAiInfo> aiInfos, int selectedIndex, ArkAiAppPanel$DismissCallback callback) {
		this.dismissCallback = callback;
		this.aiInfos = aiInfos;
		this.selectedIndex = selectedIndex;
		if (chatPie.getCurrentPanel() != 22) {
			chatPie.showPanel(Integer.valueOf(22));
		} else {
			refreshTabs();
			shown = true;
			initArkApp(shown);
		}
	}

	/**
	 * Inflates the layout only once and returns null while there are no app infos.
	 */
	public View getView() {
		if (rootLayout == null) {
			inflateView();
		}

		if (aiInfos == null || aiInfos.size() <= 0)
			return null;

		shown = true;

		return rootLayout;
	}

	/**
	 * Destroys the old wrappers, builds fresh ones for the first maxTabCount infos, refills the
	 * adapter, fixes the selection and defers the app load by 500 ms. With an empty list it does
	 * nothing, so old wrappers stay.
	 */
	private void refreshTabs() {
		if (aiInfos == null || aiInfos.size() <= 0)
			return;

		if (containerWrappers == null) {
			containerWrappers = new ArrayList<>();
			loadedFlags = new ArrayList<>();
		} else {
			// Each old wrapper gets event 2 before the lists are cleared, the same teardown
			// clearWrappers uses.
			for (int i = 0; i < containerWrappers.size(); ++i) {
				ArkAioContainerWrapper wrapper = containerWrappers.get(i);
				if (wrapper != null) {
					wrapper.doOnEvent(2);
				}
			}
			containerWrappers.clear();
			loadedFlags.clear();
		}

		ArrayList<ArkAiInfo> finalAppList = new ArrayList<>();
		int size = aiInfos == null ? 0 : aiInfos.size();
		for (int i = 0; i < maxTabCount && i < size; ++i) {
			ArkAiInfo info = aiInfos.get(i);
			finalAppList.add(info);

			ArkAioContainerWrapper wrapper = new ArkAioContainerWrapper();
			wrapper.config = new ArkAppMessage$Config();
			wrapper.config.round = 1;
			containerWrappers.add(wrapper);
			loadedFlags.add(false);
		}

		tabAdapter.setItems(finalAppList);
		View selectedView = tabListView.getSelectedView();
		if (selectedView != null) {
			selectedView.setSelected(false);
		}

		// only the first tabs have a container, so the selection must be one of them
		if (this.selectedIndex < 0 || this.selectedIndex >= finalAppList.size())
			this.selectedIndex = 0;

		tabListView.setSelection(this.selectedIndex);

		// The app load runs from a runnable posted on the tab strip 500 ms later, not here.
		tabListView.postDelayed(new ArkAiAppPanelInitRunnable(this), 500L);
	}

	/**
	 * Sends event 2 to every wrapper and empties both parallel lists; the list objects are kept
	 * for reuse.
	 */
	public void clearWrappers() {
		if (containerWrappers != null) {
			for (int i = 0; i < containerWrappers.size(); ++i) {
				ArkAioContainerWrapper wrapper = containerWrappers.get(i);
				if (wrapper != null) {
					wrapper.doOnEvent(2);
				}
			}
			containerWrappers.clear();
			loadedFlags.clear();
		}
	}

	public void refresh() {
		refreshTabs();
		initArkApp(shown);
	}

	/**
	 * Removes the touch listener, reports each app as dismissed and passes the list to the
	 * callback. It then drops the list, so getView returns null until the next open, and destroys
	 * the wrappers.
	 */
	public void dismiss() {
		if (appView != null) {
			appView.setOnTouchListener(null);
		}

		if (aiInfos != null) {
			for (int i = 0; i < aiInfos.size(); ++i) {
				ArkAiInfo info = aiInfos.get(i);
				if (info != null) {
					ArkAppCenterCheckEvent.onAppDismissed(info.appName);
				}
			}
			if (dismissCallback != null) {
				dismissCallback.onDismiss(aiInfos);
			}
			aiInfos = null;
		}

		clearWrappers();
	}

	/**
	 * itemClickListener is a field initializer, so it already exists when the strip gets it here.
	 */
	private void inflateView() {
		Context context = chatPie.context;

		rootLayout = (ArkAppRootLayout) LayoutInflater.from(context).inflate(2130903573, null);
		rootLayout.setDisableParentReturn(true);

		appView = rootLayout.findViewById(R.id.ark_app_view_for_ark_input_panel);
		appView.setBorderType(0);
		appView.setOnTouchListener(appView);
		appView.setCallback(new ArkAiAppPanelViewCallback(this));

		tabListView = rootLayout.findViewById(R.id.ark_input_panel_tab_list_view);
		tabListView.setOnItemClickListener(itemClickListener);

		tabAdapter = new ArkAiAppPanel$ArkInputPanelTabAdapter(this, context);
		tabListView.setAdapter(tabAdapter);

		actionButton = rootLayout.findViewById(R.id.ark_app_to_more_app_btn);
		actionButton.setOnClickListener(new ArkAiAppPanelButtonListener(this));

		bottomLayout = rootLayout.findViewById(R.id.bottom_layout);
	}

	/**
	 * Loads the selected tab's app into the single app view. Width is the display width unless the
	 * parent is attached, in which case the parent's measured width is used; height is the panel
	 * height minus the bottom padding. Example: a 1000 px panel with the bar at density 2 gives
	 * 1000 - 72 = 928 px.
	 */
	private void initArkApp(boolean shown) {
		if (chatPie == null) {
			if (QLog.isColorLevel()) {
				QLog.d("ArkAiAppPanel", 2, "initArkApp.chatPie == null!");
			}
			return;
		}

		int bottomPadding = 0;
		int width = BaseChatItemLayout.displayWidth;
		int delta = XPanelContainer.panelHeight;
		if (aiInfos == null || aiInfos.size() <= 0 || aiInfos.size() <= selectedIndex)
			return;

		ArkAiInfo selectedApp = aiInfos.get(selectedIndex);

		Context context = chatPie.context;
		if (rootLayout != null && rootLayout.getParent() != null) {
			View viewPanelContainer = (View) rootLayout.getParent();
			width = viewPanelContainer.getMeasuredWidth();
		}

		ArkAioContainerWrapper curWrapper = containerWrappers.get(selectedIndex);
		curWrapper.init(selectedApp.appName, selectedApp.viewName, selectedApp.appVersion, selectedApp.appMeta, context.getResources().getDisplayMetrics().scaledDensity, (MessageForArkApp) null, chatPie.getChatSession());
		// Only a tab's first load since the last refresh reports the panel show and sends a
		// request carrying the current input text; reselecting the tab skips both.
		if (Boolean.FALSE.equals(loadedFlags.get(selectedIndex))) {
			ArkAppDataReport.reportAction(chatPie.app, selectedApp.appName, ArkAppDataReport.ACTION_PANEL_SHOW, 0);

			if (chatPie.app != null) {
				ArkAppHandler handler = (ArkAppHandler) chatPie.app.getBusinessHandler(95);
				String text = null;
				if (chatPie.input != null) {
					Editable editable = chatPie.input.getText();
					if (editable != null) {
						text = editable.toString();
					}
				}

				handler.sendRequest(100, 4, 1, null, null,
						selectedApp.appName, selectedApp.viewName, text, 0, 0);
			}

			loadedFlags.set(selectedIndex, true);
		}

		// The bottom layout takes 36dp from the app's height when shown and nothing when hidden.
		if (shown) {
			bottomPadding = AIOUtils.dp2px(36, context.getResources());
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}

		// The same width and height set the descaled view rect and both the fixed and the maximum
		// size.
		Rect bounds = new Rect(0, 0, width, delta - bottomPadding);
		curWrapper.setViewRect(curWrapper.descaleRect(bounds));

		curWrapper.setFixSize(width, delta - bottomPadding);
		curWrapper.setMaxSize(width, delta - bottomPadding);
		curWrapper.setModuleCallback(moduleCallback);

		QLog.d("ArkAiAppPanel", 2, String.format("ArkAiAppPanel.initArkApp app:%s view%s width:%d height:%d."
				, selectedApp.appName, selectedApp.viewName, width, delta - bottomPadding));

		appView.load(curWrapper, null);

		// A bottom margin equal to the padding keeps the app view above the bottom layout; it is 0
		// when that layout is hidden.
		RelativeLayout.LayoutParams paramsApp = new RelativeLayout.LayoutParams(appView.getLayoutParams());
		paramsApp.setMargins(0, 0, 0, bottomPadding);
		appView.setLayoutParams(paramsApp);
	}

	private ArkAppContainer$ArkAppModuleCallback moduleCallback = new ArkAiAppPanelModuleCallback(this);

	AdapterView.OnItemClickListener itemClickListener = new ArkAiAppPanelTabClickListener(this);
}
