/*
 * Handles tab selection in the emoticon main panel and returns whether a real panel was selected.
 * The "ADD_EMO" tab calls selectPanel with -1 and returns false. Any other tab records an "ep_tab"
 * statistic for the current account. It then reloads the panel list for the panel's type, installs
 * it, and selects the tapped index.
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
  /**
   * Holds the panel infos given at construction. An index is checked against this list first, and
   * then against the freshly loaded list.
   */
  final List panelInfos;

  public PanelTabsChangeListener(EmoticonMainPanel mainPanel, List panelInfoList)
  {
    this.panel = mainPanel;
    this.panelInfos = panelInfoList;
  }

  public boolean onTabSelect(int index)
  {
    boolean selected;
    // An index past the end of the stored list selects nothing and returns false.
    if (index < this.panelInfos.size())
    {
      if ("ADD_EMO".equals(((EmoticonPanelInfo)this.panelInfos.get(index)).panelType))
      {
        this.panel.panel.selectPanel(-1, 0, this.panel.panelType);
        selected = false;
      }
      else
      {
        StatisticAssist.add(EmoticonMainPanel.getContext(this.panel), EmoticonMainPanel.getAccount(this.panel).getCurrentUin(), "ep_tab");
        // The list is reloaded on every selection. If it has become shorter, nothing is selected:
        // index 4 with 4 loaded panels returns false without installing them.
        List panels = EmoticonUtils.getEmoticonPanels(EmoticonMainPanel.getContext(this.panel), this.panel.panelType);
        if (index < panels.size())
        {
          this.panel.panel.setPanelInfos(panels);
          this.panel.panel.selectPanel(index, 0, this.panel.panelType);
          selected = true;
        }
        else
        {
          selected = false;
        }
      }
    }
    else
    {
      selected = false;
    }
    return selected;
  }
}
