/*
 * Action-sheet callback that stores the chosen gender on a troop member card, marks it changed and
 * shows its label, then closes the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.MySelfTroopMemberCard;
import com.tencent.widget.ActionSheet;

public class GenderPickListener implements ActionSheet.OnButtonClickListener {
	final MySelfTroopMemberCard card;

	public GenderPickListener(MySelfTroopMemberCard card) {
		this.card = card;
	}

	public void OnClick(View view, int which) {
		switch (which) {
		case 0:// 男
			this.card.gender = 0;
			this.card.genderChanged = true;
			this.card.genderText.setText("男");
			break;
		case 1:// 女
			this.card.gender = 1;
			this.card.genderChanged = true;
			this.card.genderText.setText("女");
			break;
		// Index 2 stores gender 2 with an empty label.
		case 2:
			this.card.gender = 2;
			this.card.genderChanged = true;
			this.card.genderText.setText("");
			break;
		}

		// Dismissal runs for every index, including ones the switch does not handle, which leave
		// the card unchanged.
		this.card.actionSheet.dismiss();
	}
}
