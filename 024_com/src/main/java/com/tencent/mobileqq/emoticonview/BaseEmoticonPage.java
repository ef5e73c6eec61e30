/*
 * Shows one emoticon panel's data in the view pager and page-dot group owned by an EmoticonPanel,
 * and hides them again. openPanel loads the panel's sub-panels through EmoticonUtils, then
 * showPanel points the shared pager adapter at them, creating the adapter on first use. One
 * adapter is shared by every page of the panel, so showPanel resets its tab, recent, favorite,
 * type and update settings each time. EmoticonPanel calls hidePanel on the previous page when it
 * switches to another.
 */
package com.tencent.mobileqq.emoticonview;

import android.view.View;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.model.EmoticonManager;

public class BaseEmoticonPage
{
  EmoticonPanelInfo panelInfo;
  public EmoticonPanel panel;

  public BaseEmoticonPage(EmoticonPanel panel)
  {
    this.panel = panel;
  }

  public void hidePanel()
  {
    this.panel.viewPager.setVisibility(View.GONE);
    this.panel.radioGroup.setVisibility(View.GONE);
  }

  protected void onDestroy()
  {
  }

  public void openPanel(int position, EmoticonPanelInfo info)
  {
    info.subPanels = EmoticonUtils.loadPanelData(info, this.panel.context, this.panel.panelKind, this.panel.app);
    this.panel.radioGroup.setRecent(false);
    showPanel(position, info);
  }

  protected void showPanel(int position, EmoticonPanelInfo info)
  {
    boolean needUpdate = false;
    this.panel.viewPager.setVisibility(View.VISIBLE);
    this.panel.radioGroup.setVisibility(View.VISIBLE);
    this.panelInfo = info;
    if (this.panel.pagerAdapter == null)
      this.panel.pagerAdapter = new EmoticonPagerAdapter(this.panel.context, this.panel.callBack);
    this.panel.pagerAdapter.setShowTab(info.showTab);
    this.panel.pagerAdapter.setRecentMode(false);
    this.panel.pagerAdapter.setFavoriteMode(false);
    this.panel.pagerAdapter.setPanelType(info.panelType);
    boolean hasReadUpdatePage;
    if ("PIC_EMO".equals(info.panelType))
    {
      PicEmoticonPanelInfo picInfo = (PicEmoticonPanelInfo)info;
      EmoticonPackage emoticonPackage = picInfo.emoticonPackage;
      needUpdate = EmoticonUtils.isUpdateAvailable(emoticonPackage);
      hasReadUpdatePage = emoticonPackage.hasReadUpdatePage;
      this.panel.pagerAdapter.setShowUpdatePage(needUpdate);
      if (needUpdate)
        this.panel.pagerAdapter.setUpdatePanelInfo(picInfo);
    }
    else
    {
      this.panel.pagerAdapter.setShowUpdatePage(false);
      hasReadUpdatePage = false;
    }
    int rows = this.panel.pagerAdapter.getRows();
    int columns = this.panel.pagerAdapter.getColumns();
    int columnCount = 4;
    int rowCount = 2;
    // System and emoji types use a 3 by 7 grid and all others 2 by 4; the adapter is resized only
    // when its grid differs.
    if (("system".equals(info.panelType)) || ("emoji".equals(info.panelType)) || ("system_and_emoji_emo".equals(info.panelType)))
    {
      columnCount = 7;
      rowCount = 3;
    }
    if ((rows != rowCount) || (columnCount != columns))
      this.panel.pagerAdapter.setGridSize(rowCount, columnCount);
    this.panel.pagerAdapter.setEmoticons(info.subPanels);
    this.panel.radioGroup.setPageCount(this.panel.pagerAdapter.getCount(), "system_and_emoji_emo".equals(info.panelType));
    this.panel.viewPager.setAdapter(this.panel.pagerAdapter);
    // Clamps a page index beyond the end: with 3 pages, a requested 5 becomes 2.
    if (position >= this.panel.pagerAdapter.getCount())
      position = this.panel.pagerAdapter.getCount() - 1;
    // When a package update page is shown and there are several pages, a user who has already seen
    // it starts on page 1. Otherwise the requested page shows and the manager records the update
    // page as read, so the next opening goes to page 1.
    if (needUpdate)
    {
      if (this.panel.pagerAdapter.getCount() > 1)
      {
        if (hasReadUpdatePage)
        {
          this.panel.viewPager.setCurrentItem(1);
        }
        else
        {
          this.panel.viewPager.setCurrentItem(position);
          ((EmoticonManager)this.panel.app.getManager("EMOTICON_MANAGER")).setHasReadUpdatePage(((PicEmoticonPanelInfo)info).emoticonPackage.epId, Boolean.valueOf(true));
        }
      }
      else
      {
        this.panel.viewPager.setCurrentItem(position);
      }
    }
    else
    {
      this.panel.viewPager.setCurrentItem(position);
    }
  }
}
