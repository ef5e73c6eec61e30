package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.syteria.R;

import com.syteria.ui.homepage.album.HomePageAnswerActivity;

/**
 * Caps the answer at 20 characters. beforeTextChanged records where an over-long edit starts and
 * how many characters it inserts, and afterTextChanged trims to fit.
 */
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

	public void afterTextChanged(Editable paramEditable) 
	{
		activity.updateSubmitState();
		
		if (exceeded && paramEditable.length() > 20)
		{
			activity.toast(String.format(activity.getString(R.string.answer_length_exceed_msg), new Object[] { Integer.valueOf(20) }));
			// cut the text back to 20 chars, keeping as much of the inserted part as fits
			char[] chars = new char[20];
			paramEditable.getChars(0, selStart, chars, 0);
			try 
			{
				if(selStart + afterCount != paramEditable.length()){
					// Example: with 18 chars, inserting 4 at index 5 gives 22. Then i = 4 - 2 = 2,
					// so 2 inserted chars stay and the old tail follows them.
					int i = afterCount - (paramEditable.length() - 20);
					paramEditable.getChars(selStart, selStart + i, chars, selStart);
					paramEditable.getChars(selStart + afterCount, paramEditable.length(), chars, i + selStart);
				} else {
					// An insert at the end keeps only the characters up to index 20.
					paramEditable.getChars(selStart, 20, chars, selStart);
				}
				// The new text is exactly 20 long, so the nested watcher call trims nothing.
				// Exceptions are only printed.
				paramEditable.replace(0, paramEditable.length(), String.valueOf(chars));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int count, int paramInt3) 
	{
		if (-count + (paramCharSequence.length() + paramInt3) > 20)
		{
			exceeded = true;
			selStart = paramInt1;
			afterCount = paramInt3;
			beforeCount = count;
		}
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

}
