/*
 * Saves the EditInfoActivity field in one of two ways. Outside card mode it returns the edited
 * text to the caller, finishes without a result if nothing changed, or warns if the field is
 * empty. In card mode it needs a network connection, then sends a one-card modify request for the
 * troop. The card carries the troop and member uins that TroopInfoObserver later matches on.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.activity.EditInfoActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressNotifier;

import java.util.ArrayList;

public class SaveInfoClickListener
  implements View.OnClickListener
{
  final EditInfoActivity activity;

  public SaveInfoClickListener(EditInfoActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    if (!this.activity.isCardMode)
    {
        String text = null;
        Intent intent = new Intent();
        intent.putExtra("type", this.activity.editType);
        intent.putExtra("subtype", this.activity.subType);

        // Type 1 reads the description field, 0 the name field; other types leave text null.
        switch (activity.editType)
        {
            case 1:
              text = this.activity.descInput.getText().toString();
              break;
            case 0:
              text = this.activity.nameInput.getText().toString();
              break;
            default:
                break;
        }

        this.activity.hideInput();
        // With a non-empty original, only a non-empty, identical text counts as unchanged; an
        // emptied field (original "abc", text "") falls through and is saved as "".
        if ((this.activity.originalText != null) && (this.activity.originalText.length() != 0))
        {
            if ((text != null) && (text.length() != 0) && (this.activity.originalText.equals(text)))
            {
                EditInfoActivity.finishUnchanged(this.activity);
                return;
            }
        }
        else if ((text == null) || (text.length() == 0))
        {
            // This is reached only when the original is empty: an empty or null new text is
            // rejected instead of saved.
            EditInfoActivity.showEmptyWarning(this.activity);
            return;
        }
        intent.putExtra("savetxt", text);
        // -1 is Activity.RESULT_OK; the caller reads type, subtype and savetxt.
        this.activity.setResult(-1, intent);
        EditInfoActivity.finishSaved(this.activity);
        return;
    }
    String name = this.activity.nameInput.getText().toString();
    if (!NetworkUtil.isNetSupport(this.activity.app.getApplication().getApplicationContext()))
    {
      if (this.activity.progressNotifier == null)
        this.activity.progressNotifier = new QQProgressNotifier(this.activity);
      this.activity.progressNotifier.show(2, 2131496715, 1000);
      return;
    }
    // The name counts as unchanged when both are empty, or when a non-empty original equals the
    // new name; in that case no request is sent.
    if (((TextUtils.isEmpty(this.activity.originalText)) && (TextUtils.isEmpty(name))) || ((!TextUtils.isEmpty(this.activity.originalText)) && (this.activity.originalText.equals(name))))
    {
      EditInfoActivity.finishUnchangedCard(this.activity);
      return;
    }
    TroopMemberCardInfo cardInfo = new TroopMemberCardInfo();
    cardInfo.name = name;
    cardInfo.memberuin = this.activity.app.getCurrentUin();
    cardInfo.troopuin = this.activity.troopUin;
    cardInfo.email = "";
    cardInfo.memo = "";
    // Besides the name, the card carries blank email, memo and tel and sex -1; the field list
    // below holds only code 1.
    cardInfo.sex = -1;
    cardInfo.tel = "";
    ArrayList cards = new ArrayList();
    cards.add(cardInfo);
    ArrayList fields = new ArrayList();
    fields.add(Integer.valueOf(1));
    FriendListHandler handler = (FriendListHandler)this.activity.app.getBusinessHandler(1);
    // With no handler or an empty troop uin, the click does nothing and no notice is shown.
    if ((handler == null) || (TextUtils.isEmpty(this.activity.troopUin)))
      return;
    handler.modifyTroopInfo(this.activity.troopUin, cards, fields);
  }
}
