/*
 * Handles tab selection in the main emoticon panel and returns whether the panel switched to the
 * chosen tab.
 */
package unnamed;

import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;
import com.tencent.mobileqq.emoticonview.EmoticonPanelInfo;
import com.tencent.mobileqq.emoticonview.EmoticonTabs$OnTabsChangedListener;
import com.tencent.mobileqq.emoticonview.EmoticonUtils;
import com.tencent.mobileqq.statistics.StatisticAssist;

import java.util.List;

public class PanelTabsChangeListener
  implements EmoticonTabs$OnTabsChangedListener
{
  final EmoticonMainPanel panel;
  final List panelInfos;

  public PanelTabsChangeListener(EmoticonMainPanel paramEmoticonMainPanel, List paramList)
  {
    this.panel = paramEmoticonMainPanel;
    this.panelInfos = paramList;
  }

  public boolean onTabSelect(int paramInt)
  {
    boolean bool;
    // An index past the list given at construction selects nothing and returns false.
    if (paramInt < this.panelInfos.size())
    {
      // The add-emoticon tab makes the inner panel select index -1 and returns false.
      if ("ADD_EMO".equals(((EmoticonPanelInfo)this.panelInfos.get(paramInt)).panelType))
      {
        this.panel.panel.selectPanel(-1, 0, this.panel.panelType);
        bool = false;
      }
      else
      {
        // Other tabs are counted under ep_tab for the current account, then the panel list is
        // reloaded for this panel type.
        StatisticAssist.add(EmoticonMainPanel.getContext(this.panel), EmoticonMainPanel.getAccount(this.panel).getCurrentUin(), "ep_tab");
        List localList = EmoticonUtils.getEmoticonPanels(EmoticonMainPanel.getContext(this.panel), this.panel.panelType);
        // The reloaded list may be shorter than the stored one, so the index is checked again
        // before the inner panel gets the new list and selects that index.
        if (paramInt < localList.size())
        {
          this.panel.panel.setPanelInfos(localList);
          this.panel.panel.selectPanel(paramInt, 0, this.panel.panelType);
          bool = true;
        }
        else
        {
          bool = false;
        }
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
