/*
 * When a discussion dialog is dismissed, schedules DismissAnimationRunnable 150 ms later. The
 * runnable receives the animation, input manager and friend list observer held here and uses them
 * for its teardown.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class DialogDismissListener2
  implements DialogInterface.OnDismissListener
{
  final DiscussionMemberActivity activity;
  final TranslateAnimation animation;
  final InputMethodManager manager;
  final FriendListObserver observer;

  public DialogDismissListener2(DiscussionMemberActivity activity, TranslateAnimation animation, InputMethodManager manager, FriendListObserver observer)
  {
    this.activity = activity;
    this.animation = animation;
    this.manager = manager;
    this.observer = observer;
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // View.getHandler returns null while the view is detached from a window, so rootView must be
    // attached when the dialog is dismissed.
    this.activity.rootView.getHandler().postDelayed(new DismissAnimationRunnable(this), 150L);
  }
}
