/*
 * When the dialog it listens to is dismissed, schedules a HideKeyboardRunnable2 to run 150 ms
 * later on the handler of the member list content view. The listener hands itself to that
 * runnable, which gives the runnable access to the activity, animation and input manager held in
 * these fields; onDismiss itself reads none of them.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

public class DismissAnimationListener
  implements DialogInterface.OnDismissListener
{
  final OpenTroopMemberListActivity activity;
  final TranslateAnimation animation;
  final InputMethodManager inputManager;
  
  public DismissAnimationListener(OpenTroopMemberListActivity paramOpenTroopMemberListActivity, TranslateAnimation paramTranslateAnimation, InputMethodManager paramInputMethodManager)
  {
    this.activity = paramOpenTroopMemberListActivity;
    this.animation = paramTranslateAnimation;
    this.inputManager = paramInputMethodManager;
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.activity.findViewById(R.id.open_troop_member_list_content).getHandler().postDelayed(new HideKeyboardRunnable2(this), 150L);
  }
}
