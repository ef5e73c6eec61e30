/*
 * Drives the emoticon panel in a chat screen. The first show inflates the panel's view stub, finds
 * the tab strip and creates the EmoticonPanel with a callback; every show then rebuilds tabs and
 * pages and subscribes two listeners to the app's EmoticonController. hide and dismiss undo this
 * by removing the same listener instances. refreshPanels loads the panel list for the current
 * panelType, mirrors it as one tab per entry, and picks the selected tab, preferring a package id
 * saved in shared preferences. refreshPanels and reselectTab read panel and tabs, so they depend
 * on show having created them first.
 */
package com.tencent.mobileqq.emoticonview;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticon.EmoticonPackageChangedListener;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;

import java.util.List;

import unnamed.MainPanelCallback;
import unnamed.MainPanelPackageListener;
import unnamed.PanelPackageDownloadListener;
import unnamed.PanelTabsChangeListener;

public class EmoticonMainPanel {
    private static final String TAG = "EmoticonMainPanel";
    private Context context;
    private QQAppInterface mApp;
    public EmoticonPanel panel;
    public View panelView;
    public List<EmoticonPanelInfo> panelInfos;
    public int panelType;
    /**
     * Held in fields so unregisterListeners removes exactly the instances that registerListeners
     * added.
     */
    EmoticonPackageChangedListener packageChangedListener = new MainPanelPackageListener(this);
    EmoticonPackageDownloadListener downloadListener = new PanelPackageDownloadListener(this);
    /** Brings package changes to the UI thread, where the panels are refreshed. */
    public Handler handler = new Handler(Looper.getMainLooper());
    public EmoticonTabs tabs;

    /**
     * The context must be a ChatActivity, because show casts it to Activity to find views and to
     * ChatActivity to report the click.
     */
    public EmoticonMainPanel(ChatActivity context) {
        this.context = context;
        this.mApp = context.getQQAppInterface();
    }

    public static Context getContext(EmoticonMainPanel panel) {
        return panel.context;
    }

    public static QQAppInterface getAccount(EmoticonMainPanel panel) {
        return panel.mApp;
    }

    /**
     * Does nothing before the first show, since panelView is still null then.
     */
    public void hide() {
        if (this.panelView != null) {
            this.panelView.setVisibility(View.GONE);
            dismiss();
        }
    }

    public void dismiss() {
        if (this.panel != null) {
            this.panel.dismiss();
            unregisterListeners();
        }
    }

    /**
     * drawMethod is kept as panelType and passed to EmoticonUtils.getEmoticonPanels and to every
     * selectPanel call.
     */
    public void show(int drawMethod) {
        this.panelType = drawMethod;
        // A ViewStub inflates only once, so the view, tabs and panel are created on the first show
        // and reused afterwards.
        if (this.panelView == null) {
            this.panelView = ((ViewStub) ((Activity) this.context).findViewById(R.id.emoticon_panel_stub)).inflate();
            this.tabs = (EmoticonTabs) ((Activity) this.context).findViewById(R.id.emoticon_main_tabs);
            this.panel = new EmoticonPanel(this.context);
            this.panel.setCallback(new MainPanelCallback(this));
        }
        refreshPanels();
        ((ChatActivity) this.context).reportClickEvent("chat_tool_face");
        this.panelView.setVisibility(View.VISIBLE);
        // Listeners are added on each show and removed by dismiss.
        registerListeners();
    }

    private void registerListeners() {
        EmoticonController controller = EmoticonController.getInstance(this.mApp);
        controller.addListener(this.packageChangedListener);
        controller.addListener(this.downloadListener);
    }

    private void unregisterListeners() {
        EmoticonController controller = EmoticonController.getInstance(this.mApp);
        controller.removeListener(this.packageChangedListener);
        controller.removeListener(this.downloadListener);
    }

    public void refreshPanels() {
        this.panelInfos = EmoticonUtils.getEmoticonPanels(this.context, this.panelType);
        this.panel.setPanelInfos(this.panelInfos);
        // Tabs are rebuilt from scratch so that tab index i matches panelInfos position i.
        this.tabs.removeAllViews();
        for (int i = 0; i < this.panelInfos.size(); i++) {
            this.tabs.addTab(this.panelInfos.get(i), i);
        }
        this.tabs.setOnTabsChangedListener(new PanelTabsChangeListener(this, this.panelInfos));
        SharedPreferences sp = BaseApplicationImpl.getApplication().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        // The stored value may hold several package ids joined by '|', which selectPanelById
        // splits.
        String addEmoPackageId = sp.getString("LAST_ADD_EMO_PACKAGE", "");
        if (!"".equals(addEmoPackageId)) {
            // If no id matches a picture panel, falls back to the panel's current selection,
            // clamped as below.
            if (!selectPanelById(addEmoPackageId)) {
                int item = this.panel.getSelectedIndex();
                // Clamp to the last entry: with 5 panels and a previous index of 7, item becomes
                // 4, and if that entry is of type ADD_EMO it steps back to 3.
                if (item >= this.panelInfos.size()) {
                    item = this.panelInfos.size() - 1;
                }
                if (this.panelInfos.get(item).panelType == "ADD_EMO") {
                    item--;
                }
                this.tabs.setSelectedIndex(item);
                this.panel.selectPanel(item, 0, this.panelType);
            }
            // The key is removed after one use, so later refreshes keep the current selection
            // instead.
            sp.edit().remove("LAST_ADD_EMO_PACKAGE").commit();
            return;
        }
        int item = this.panel.getSelectedIndex();
        if (item >= this.panelInfos.size()) {
            item = this.panelInfos.size() - 1;
        }
        if (this.panelInfos.get(item).panelType == "ADD_EMO") {
            item--;
        }
        this.tabs.setSelectedIndex(item);
        this.panel.selectPanel(item, 0, this.panelType);
    }

    public boolean isShowing() {
        return this.panelView != null && this.panelView.getVisibility() == View.VISIBLE;
    }

    /**
     * Re-selects only when the clamped index is 0 or 3, and passes the panel's current item rather
     * than 0, so the page within that panel is kept.
     */
    public void reselectTab() {
        int item = this.panel.getSelectedIndex();
        if (item >= this.panelInfos.size()) {
            item = this.panelInfos.size() - 1;
        }
        if (this.panelInfos.get(item).panelType == "ADD_EMO") {
            item--;
        }
        if (item == 0 || item == 3) {
            this.panel.selectPanel(item, this.panel.getCurrentItem(), this.panelType);
        }
    }

    /**
     * ids is a '|'-separated list scanned from its last id to its first, and the first match wins:
     * for "a|b" with both packages present, b's tab is selected. Returns false for null or empty
     * input, when there are no tabs, or when nothing matches.
     */
    public boolean selectPanelById(String ids) {
        if (ids != null && !ids.equals("")) {
            String[] idArray = ids.split("\\|");
            if (idArray.length > 0 && this.tabs.getChildCount() > 0) {
                int tabIndex = -1;
                for (int k = idArray.length - 1; k >= 0; k--) {
                    String tempId = idArray[k];
                    int i = 0;
                    while (i < this.panelInfos.size()) {
                        EmoticonPanelInfo info = this.panelInfos.get(i);
                        // Only picture panels carry an emoticon package id to compare against.
                        if (info != null && info instanceof PicEmoticonPanelInfo
                                && tempId.equals(((PicEmoticonPanelInfo) info).emoticonPackage.epId)) {
                            tabIndex = i;
                            break;
                        }
                        i++;
                    }
                    if (tabIndex != -1) {
                        this.tabs.setSelectedIndex(tabIndex);
                        this.panel.selectPanel(tabIndex, 0, this.panelType);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
