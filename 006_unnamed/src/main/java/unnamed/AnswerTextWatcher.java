/*
 * Keeps an answer field to at most 20 characters. beforeTextChanged records where an over-long
 * edit starts and how much it inserts. afterTextChanged uses that record to rebuild a 20-character
 * text, and it refreshes the activity's submit state on every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.syteria.R;

import com.syteria.ui.homepage.album.HomePageAnswerActivity;

public class AnswerTextWatcher implements TextWatcher 
{

	private int selStart;
	private int afterCount;
	private boolean exceeded;
	private int beforeCount;
	public AnswerTextWatcher(HomePageAnswerActivity activity) {
		this.activity = activity;
		exceeded = false;
	}
	
	final HomePageAnswerActivity activity;

	public void afterTextChanged(Editable s) 
	{
		activity.updateSubmitState();
		
		if (exceeded && s.length() > 20)
		{
			activity.toast(String.format(activity.getString(R.string.answer_length_exceed_msg), new Object[] { Integer.valueOf(20) }));
			// cut the text back to 20 chars, keeping as much of the inserted part as fits
			char[] chars = new char[20];
			s.getChars(0, selStart, chars, 0);
			try 
			{
				// If the insertion ends before the text's end, only the inserted characters that
				// fit are kept and the tail follows. For 18 characters with 5 pasted at 10, the
				// length is 23 and i = 5 - 3 = 2, so chars gets s[0..10), s[10..12) and then
				// s[15..23). An insertion at the end keeps the first 20 characters.
				if(selStart + afterCount != s.length()){
					int i = afterCount - (s.length() - 20);
					s.getChars(selStart, selStart + i, chars, selStart);
					s.getChars(selStart + afterCount, s.length(), chars, i + selStart);
				} else {
					s.getChars(selStart, 20, chars, selStart);
				}
				// replace runs this watcher again, but the new length of 20 passes both length
				// checks.
				s.replace(0, s.length(), String.valueOf(chars));
			} 
			catch (Exception e) 
			{
				// A copy range outside the text throws before replace, so the text is left as it
				// was.
				e.printStackTrace();
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
		// The new length is the old length minus the replaced characters plus the inserted ones,
		// and the edit is recorded only when that exceeds 20.
		if (-count + (s.length() + after) > 20)
		{
			exceeded = true;
			selStart = start;
			afterCount = after;
			beforeCount = count;
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int newCount) {
	}

}
