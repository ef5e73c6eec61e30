/*
 * Shows a drop-down bubble menu with one item when a long-pressed view carries an ItemTag of an
 * eligible type. The view is marked selected and its tag is stored in selectedTag before the menu
 * opens. The menu is wired to the shared copyClickListener, which is built with this instance, and
 * to a dismiss listener that receives the pressed view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;

public class BubbleLongClickListener
  implements View.OnLongClickListener
{
  public BubbleLongClickListener(FriendProfileCardActivity activity)
  {
    this.activity = activity;
    // The copy listener is built once and reused for every menu this instance shows.
    copyClickListener = new TextCopyClickListener(this);
  }
  final FriendProfileCardActivity activity;
  /**
   * Holds the tag of the view whose menu opened most recently; it is overwritten on each eligible
   * long press.
   */
  ItemTag selectedTag;
  private View.OnClickListener copyClickListener;

  public boolean onLongClick(View view)
  {
    boolean success = true;
    // Any view carrying an ItemTag consumes the long press and returns true, even when its type
    // shows no menu or editing is not allowed.
    if ((view != null) && ((view.getTag() instanceof ItemTag)))
    {
      ItemTag itemTag = (ItemTag)view.getTag();
      switch (itemTag.itemType)
      {
      case 2:
      case 3:
      case 11:
      case 12:
        view.setSelected(true);
        selectedTag = itemTag;
        QQCustomMenu customMenu1 = new QQCustomMenu();
        customMenu1.addItem(2131299529, activity.getString(2131495241));
        // These types pass a DismissUnselectListener, while type 14 below passes a
        // DismissResetListener.
        BubbleContextMenu.showAsDropDown(view, customMenu1, copyClickListener, new DismissUnselectListener(this, view));
        break;
      case 14:
        // Type 14 gets a menu only while the activity allows editing; otherwise nothing is
        // selected or shown.
        if (activity.canEdit())
        {
          view.setSelected(true);
          selectedTag = itemTag;
          QQCustomMenu customMenu2 = new QQCustomMenu();
          customMenu2.addItem(2131299529, activity.getString(2131495241));
          BubbleContextMenu.showAsDropDown(view, customMenu2, copyClickListener, new DismissResetListener(this, view));
        }
        break;
      default:
        break;
      }
    } else {
      success = false;
    }
    return success;
  }
}
