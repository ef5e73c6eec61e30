/*
 * Action-sheet handler that stores the chosen gender on the member card, sets genderChanged and
 * updates the label. Buttons 0, 1 and 2 map to gender 0, 1 and 2, and button 2 clears the label
 * text.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.MySelfTroopMemberCard;
import com.tencent.widget.ActionSheet;

public class GenderSelectListener
  implements ActionSheet.OnButtonClickListener
{
  final MySelfTroopMemberCard card;

  public GenderSelectListener(MySelfTroopMemberCard card)
  {
    this.card = card;
  }
  
  @Override
  public void OnClick(View view, int which)
  {
    switch (which)
    {
    case 0: 
      this.card.gender = 0;
      this.card.genderChanged = true;
      this.card.genderText.setText("男");
      break;
    case 1: 
      this.card.gender = 1;
      this.card.genderChanged = true;
      this.card.genderText.setText("女");
      break;
    case 2: 
      this.card.gender = 2;
      this.card.genderChanged = true;
      this.card.genderText.setText("");
      break;
    default: 
      break;
    }
    // Runs for every index, including unknown ones that leave gender untouched, so the sheet
    // always closes.
    this.card.actionSheet.dismiss();
  }
}
