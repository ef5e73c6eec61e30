/*
 * Switches the emoticon pager when a tab is chosen and reports whether the tab was taken.
 */
package unnamed;

import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;
import com.tencent.mobileqq.emoticonview.EmoticonPanelInfo;
import com.tencent.mobileqq.emoticonview.EmoticonTabs;
import com.tencent.mobileqq.emoticonview.EmoticonUtils;

import java.util.List;

public class EmoticonTabSelectListener implements EmoticonTabs.OnTabsChangedListener
{
 final EmoticonMainPanel panel;
 final List panelInfos;

 public EmoticonTabSelectListener(EmoticonMainPanel emoticonmainpanel, List list)
 {
  panel = emoticonmainpanel;
  panelInfos = list;
 }

  public boolean onTabChanged(int tabIndex)
  {
   boolean result = false;
      // An index past the end of the list returns false and changes nothing.
      if (tabIndex < this.panelInfos.size())
      {
        // An ADD_EMO tab moves the pager to panel -1 and returns false. Any other tab first
        // rebuilds the panel list, so the index given to setCurrentPanel refers to the fresh list,
        // and then returns true.
        if ("ADD_EMO".equals(((EmoticonPanelInfo)this.panelInfos.get(tabIndex)).type))
        {
          this.panel.pagerView.setCurrentPanel(-1, 0, panel.callback);
          result = false;
        }
        else
        {
          List panels = EmoticonUtils.getEmoticonPanels(EmoticonMainPanel._access$000(panel), panel.callback);
          this.panel.pagerView.setPanels(panels);
          this.panel.pagerView.setCurrentPanel(tabIndex, 0, panel.callback);
          result = true;
        }
      }
    return result;
  }
}
