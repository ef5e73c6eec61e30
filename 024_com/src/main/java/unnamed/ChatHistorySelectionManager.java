/*
 * Keeps an ordered list of selected items that toggleSelected adds to or removes from. Once twenty
 * items are held it refuses new additions and shows a toast instead.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class ChatHistorySelectionManager
{
  ArrayList<Object> selected = new ArrayList();
  
  // Selection is capped at 20 items
  private boolean isFull()
  {
    int count = 0;
    if (this.selected != null) {
      count = this.selected.size();
    }
    boolean full = count >= 20;
    if ((full) && (QLog.isColorLevel())) {
      QLog.d("Q.history.", 2, "isOverLimit");
    }
    return full;
  }
  
  public void clearSelected()
  {
    this.selected.clear();
  }
  
  /**
   * Returns the live list, so a caller that edits it changes the selection directly and bypasses
   * the cap.
   */
  public List<Object> getSelected()
  {
    return this.selected;
  }
  
  public boolean isSelected(Object item)
  {
    return this.selected.contains(item);
  }
  
  /**
   * Removal is checked first, so a selected item can always be deselected, even at the cap. With
   * 20 held, toggling a 21st item leaves the list unchanged.
   */
  public void toggleSelected(Object item)
  {
    if (isSelected(item)) {
      this.selected.remove(item);
    } else if (isFull()) {
      ToastUtil.showToastRes(2131692639);
    } else {
      this.selected.add(item);
    }
  }
}
