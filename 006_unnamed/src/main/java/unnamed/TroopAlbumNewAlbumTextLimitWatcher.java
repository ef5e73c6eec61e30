/*
 * Text watcher that caps a field at 30 characters when limitType is 0 (the name field) and at 80
 * when it is 1 (the description field). beforeTextChanged records where an over-limit edit starts
 * and how many characters it inserts. afterTextChanged then rebuilds the text without that
 * inserted span, trims it, restores the cursor and shows a toast naming the limit. With limitType
 * 0 it also calls refreshSubmitState on every change.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.text.Editable;
import android.text.TextWatcher;

import com.syteria.troopalbum.activity.QZoneTroopAlbumNewAlbumActivity;
import com.tencent.utils.ToastUtil;

public class TroopAlbumNewAlbumTextLimitWatcher implements TextWatcher {
	private int changeCount;
	private int changeStart;
	final QZoneTroopAlbumNewAlbumActivity activity;
	private int limitType;
	private boolean overLimit;

	// 超出长度限制（名称30，描述80）时去掉本次输入的内容并提示
	@Override
	public void afterTextChanged(Editable editable) {
		int selection;
		if (limitType == 0)
			activity.refreshSubmitState();
		selection = changeStart;
		if (limitType == 0 && overLimit && editable.length() > 30) {
			char chars[] = new char[30];
			// Example: 28 characters with 5 pasted at position 10 gives 33. Characters 0-9 and
			// 15-32 are copied back, leaving the original 28, and the two unused array slots hold
			// NUL characters, which trim() removes.
			editable.getChars(0, changeStart, chars, 0);
			try {
				if (changeStart + changeCount != editable.length())
					editable.getChars(changeStart + changeCount,
							editable.length(), chars, changeStart);
				editable.replace(0, editable.length(),
						String.valueOf(chars).trim());
				// The cursor goes back to where the insert began, pulled in to the new length if
				// trimming made the text shorter.
				if (editable.toString().trim().length() < selection)
					selection = editable.toString().trim().length();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			activity.nameEditText.setSelection(selection);
			ToastUtil
					.showToast(String.format(activity.getString(R.string.contact_leba_add_troop), new Object[] { Integer.valueOf(30) }));
		}
		if (limitType == 1 && overLimit && editable.length() > 80) {
			char chars[] = new char[80];
			editable.getChars(0, changeStart, chars, 0);
			try {
				if (changeStart + changeCount != editable.length())
					editable.getChars(changeStart + changeCount,
							editable.length(), chars, changeStart);
				editable.replace(0, editable.length(),
						String.valueOf(chars).trim());
				if (editable.toString().trim().length() < selection)
					selection = editable.toString().trim().length();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			activity.descEditText.setSelection(selection);
			ToastUtil
					.showToast(String.format(activity.getString(R.string.contact_leba_qzone_feed), new Object[] { Integer.valueOf(80) }));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
		if (limitType == 0) {
			if (text.length() - count + after > 30) {
				overLimit = true;
				changeStart = start;
				changeCount = after;
			}
		} else if (text.length() - count + after > 80) {
			overLimit = true;
			changeStart = start;
			changeCount = after;
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	public TroopAlbumNewAlbumTextLimitWatcher(
			QZoneTroopAlbumNewAlbumActivity activity,
			int limitType) {
		this.activity = activity;
		this.limitType = limitType;
		overLimit = false;
	}
}
