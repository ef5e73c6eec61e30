/*
 * Drives the emoticon area of a screen by holding the views found in a root view, a list of panel
 * infos and a map of pages keyed by panel type. switchToPanel works out which panel is open and
 * hides that page when it differs. It then opens the chosen panel through a page that createPage
 * builds once per type and that is reused afterwards. The chosen type and package id sit in static
 * fields, so every instance shares them and findCurrentIndex on any instance looks for the same
 * selection. After release the dot group, pager, adapters and infos are null, so the object must
 * not be used again.
 */
package com.tencent.mobileqq.emoticonview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmoticonPanel
{
  static final String TAG = "EmoticonPanel";
  public static final int INVALID_INDEX = -1;
  private static String currentEpId;
  private static String currentPanelType = "system";
  public Context context;
  public int panelKind;
  EmoticonCallback callBack;
  public QQAppInterface app;
  EmoticonPagerAdapter pagerAdapter;
  HashMap pages = new HashMap();
  List panelInfos;
  public EmoticonPagerRadioGroup radioGroup;
  RecommendEmoticonPagerAdapter recommendAdapter;
  public EmoticonPanel$Listener listener;
  RelativeLayout rootLayout;
  EmoticonTabs tabs;
  EmoticonViewPager viewPager;

  public EmoticonPanel(QQAppInterface app, int panelKind, Context context, View view, EmoticonCallback callBack)
  {
    this.context = context;
    this.app = app;
    this.callBack = callBack;
    // The root, tabs and pager are looked up in the given view and the dot group inside the root;
    // the dot group is bound to the pager so its dots follow the pages.
    this.rootLayout = ((RelativeLayout)view.findViewById(2131297483));
    this.tabs = ((EmoticonTabs)view.findViewById(2131297491));
    this.radioGroup = ((EmoticonPagerRadioGroup)this.rootLayout.findViewById(2131297485));
    this.viewPager = ((EmoticonViewPager)view.findViewById(2131297484));
    this.radioGroup.setViewPager(this.viewPager);
    this.panelKind = panelKind;
  }

  /**
   * The panel of a screen whose emoticon panel is inflated (EmoticonMainPanel.show): its views
   * are looked up in the screen and its account is the screen's; the kind of panel comes with
   * selectPanel, the callback with setCallback.
   */
  public EmoticonPanel(Context context)
  {
    // The context must be both a BaseActivity and an Activity, or the casts throw; the callback
    // stays null until setCallback.
    this((QQAppInterface)((BaseActivity)context).getAppRuntime(), 0, context, ((Activity)context).getWindow().getDecorView(), null);
  }

  public void setCallback(EmoticonCallback callBack)
  {
    this.callBack = callBack;
  }

  /** The screen hides the panel: its pages are released, and it can be shown again. */
  public void dismiss()
  {
    clearPages();
  }

  /** The index of the panel that is open (findCurrentIndex). */
  public int getSelectedIndex()
  {
    return findCurrentIndex();
  }

  /** The page of the open panel that shows (getCurrentPage). */
  public int getCurrentItem()
  {
    return getCurrentPage();
  }

  // Remembers the selected panel type and package id; falls back to the system panel for picture panels without a package.
  private int resolveCurrentType(int index, EmoticonPanelInfo info)
  {
    // Example: a PIC_EMO info at index 5 with no package returns 1 and stores type system with no
    // package id; one with a package stores that package's epId and keeps index 5.
    String epId = null;
    String type = info.panelType;
    if ("PIC_EMO".equals(type))
    {
      if ((info instanceof PicEmoticonPanelInfo))
      {
        PicEmoticonPanelInfo picInfo = (PicEmoticonPanelInfo)info;
        if (picInfo.emoticonPackage != null)
        {
          epId = picInfo.emoticonPackage.epId;
        }
        else
        {
          index = 1;
          epId = null;
          type = "system";
        }
      }
      else
      {
        index = 1;
        type = "system";
      }
    }
    else
    {
      type = info.panelType;
    }
    currentPanelType = type;
    currentEpId = epId;
    return index;
  }

  public void clearAdapter()
  {
    if (this.pagerAdapter != null)
    {
      this.pagerAdapter.setEmoticons((List)null);
      this.viewPager.setAdapter(this.pagerAdapter);
    }
    this.radioGroup.setVisibility(View.GONE);
  }

  public void clearPages()
  {
    if (this.pages != null)
    {
      for (String key : (Set<String>)this.pages.keySet())
      {
        BaseEmoticonPage page = (BaseEmoticonPage)this.pages.get(key);
        // Download pages release their resources before onDestroy; the map is then emptied so the
        // next switch builds fresh pages.
        if ((page instanceof MarketFaceDownloadPanel))
          ((MarketFaceDownloadPanel)page).releaseResources();
        page.onDestroy();
      }
      this.pages.clear();
    }
    if (this.radioGroup != null)
      this.radioGroup.reset();
  }

  public void destroyPages()
  {
    // Unlike clearPages, this calls onDestroy on each page but keeps the pages in the map and
    // leaves the dot group alone.
    for (Map.Entry entry : (Set<Map.Entry>)this.pages.entrySet())
      ((BaseEmoticonPage)entry.getValue()).onDestroy();
  }

  public int findCurrentIndex()
  {
    int i = 0;
    // With one or no panel info the answer is always 0 without searching.
    if ((this.panelInfos != null) && (this.panelInfos.size() > 1))
    {
      int size = this.panelInfos.size();
      for (i = 0; i < size; i++)
      {
        EmoticonPanelInfo info = (EmoticonPanelInfo)this.panelInfos.get(i);
        if (currentPanelType.equals(info.panelType))
        {
          // Types other than PIC_EMO match the first info of that type, and picture panels must
          // also match the stored package id. Example: with infos system, emoji, PIC_EMO a and
          // PIC_EMO b, and stored package b, the answer is 3; with no match at all it is 1.
          if ((!currentPanelType.equals("PIC_EMO")) || (!(info instanceof PicEmoticonPanelInfo)))
            return i;
          PicEmoticonPanelInfo picInfo = (PicEmoticonPanelInfo)info;
          if ((picInfo.emoticonPackage != null) && (picInfo.emoticonPackage.epId != null) && (picInfo.emoticonPackage.epId.equals(currentEpId)))
            return i;
        }
      }
      i = 1;
    }
    return i;
  }

  public int getCurrentPage()
  {
    return this.viewPager.getCurrentItem();
  }

  public List getPanelInfos()
  {
    return this.panelInfos;
  }

  public EmoticonPagerRadioGroup getRadioGroup()
  {
    return this.radioGroup;
  }

  public RelativeLayout getRootLayout()
  {
    return this.rootLayout;
  }

  public boolean isCurrentPanel(EmoticonPanelInfo info)
  {
    if ((info != null) && (this.panelInfos != null))
    {
      int i = findCurrentIndex();
      // Compares by equals with the info at the current index, after checking that index against
      // the list bounds.
      if ((i >= this.panelInfos.size()) || (i < 0))
        return false;
      return info.equals(this.panelInfos.get(i));
    }
    return false;
  }

  public void release()
  {
    clearPages();
    this.radioGroup = null;
    this.viewPager = null;
    if (this.pagerAdapter != null)
    {
      this.pagerAdapter.destroy();
      this.pagerAdapter = null;
    }
    if (this.recommendAdapter != null)
    {
      this.recommendAdapter.destroy();
      this.recommendAdapter = null;
    }
    this.context = null;
    this.app = null;
    if (this.panelInfos != null)
    {
      this.panelInfos.clear();
      this.panelInfos = null;
    }
    this.listener = null;
  }

  public void selectPanel(int index, int extra)
  {
    // Passes the info's maxCount as the page index and extra as the third argument.
    switchToPanel(index, ((EmoticonPanelInfo)this.panelInfos.get(index)).maxCount, extra);
  }

  /**
   * Opens the panel at index on the given page; panelKind is the kind of panel the screen draws.
   */
  public void selectPanel(int index, int pageIndex, int panelKind)
  {
    // Stored before switching because openPanel reads panel.panelKind when it loads the panel
    // data.
    this.panelKind = panelKind;
    switchToPanel(index, pageIndex, panelKind);
  }

  public void setListener(EmoticonPanel$Listener listener)
  {
    this.listener = listener;
  }

  public void setPanelInfos(List panelInfos)
  {
    this.panelInfos = panelInfos;
  }

  public void switchToPanel(int index, int pageIndex, int extra)
  {
    // The current index must be found before resolveCurrentType overwrites the static type and
    // package id, or it would point at the new panel.
    int current = findCurrentIndex();
    EmoticonPanelInfo info = (EmoticonPanelInfo)this.panelInfos.get(index);
    int resolved = resolveCurrentType(index, info);
    // This sets the type back to info.panelType, so after a PIC_EMO fallback only the cleared
    // package id and the returned index remain from resolveCurrentType.
    currentPanelType = info.panelType;
    // A setting_emo info updates the stored selection but opens no page.
    if (!"setting_emo".equals(info.panelType))
    {
      if ((current != -1) && (current != resolved))
      {
        EmoticonPanelInfo currentInfo = (EmoticonPanelInfo)this.panelInfos.get(current);
        BaseEmoticonPage currentPage = (BaseEmoticonPage)this.pages.get(currentInfo.panelType);
        if (currentPage != null)
          currentPage.hidePanel();
      }
      BaseEmoticonPage page = (BaseEmoticonPage)this.pages.get(info.panelType);
      if (page == null)
      {
        // Pages are keyed by type, so every picture package shares one page that openPanel refills
        // with each info.
        page = info.createPage(this);
        this.pages.put(info.panelType, page);
      }
      page.openPanel(pageIndex, info);
    }
  }
}
