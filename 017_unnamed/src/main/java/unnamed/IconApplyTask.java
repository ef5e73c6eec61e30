/*
 * Sets a fetched discussion icon as the view's background.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQServiceEntry;

class IconApplyTask implements Runnable {
  final DiscussionIconLoader task;
  final Drawable icon;
  IconApplyTask(DiscussionIconLoader task, Drawable icon) {
    this.task = task;
    this.icon = icon;
  }
  public void run() {
    if (task.view != null) {
      QQServiceEntry.Tag tag = (QQServiceEntry.Tag)task.view.getTag();
      // The view's tag uin must still equal the requested uin; a view with no tag, or one whose
      // tag now holds another uin, is left unchanged.
      if (tag != null && task.uin.equals(tag.uin))
        task.view.setBackgroundDrawable(icon);
    }
  }
}
