/*
 * Caps an edit field at 20 characters. beforeTextChanged records where an over-limit edit starts
 * and how much it inserts. afterTextChanged then shows a throttled toast, worded for a question
 * when messageType is 0 and for an answer otherwise, and rewrites the text to 20 characters. The
 * done button state is refreshed after every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.syteria.R;
import com.syteria.activities.QZoneQuestionActivity;

public class TextLimitWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(s.length()-count+after > 20)
        {
            overLimit = true;
            editStart = start;
            newLength = after;
            oldLength = count;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateDoneButtonState();
        if(overLimit && s.length() > 20)
        {
            if(messageType == 0)
                activity.showToastThrottled(String.format(activity.getString(R.string.qz_question_error_message_question_limit),new Object[]{
                        Integer.valueOf(20)
                    }));
                else
                activity.showToastThrottled(String.format(activity.getString(R.string.qz_question_error_message_answer_limit),new Object[]{
                        Integer.valueOf(20)
                     }));
                    
            // keep the text before the edit, as much of the inserted text as fits, then the text after it
            char tempBuffer[] = new char[20];
            s.getChars(0, editStart, tempBuffer, 0);
            try{
            // When the edit is not at the end, only tempEnd inserted characters fit. For example,
            // with 18 characters and 5 typed at index 10, the text is 23 long, tempEnd is 2, and
            // the buffer gets [0,10), [10,12) and the tail [15,23). At the end, the inserted
            // characters are kept only up to index 20.
            if(editStart + newLength != s.length())
            {
                int tempEnd = newLength - (s.length() - 20);
                s.getChars(editStart, editStart+tempEnd, tempBuffer, editStart);
                s.getChars(editStart+newLength, s.length(), tempBuffer, tempEnd+editStart);                
            }
            else
                s.getChars(editStart, 20, tempBuffer, editStart);
            
            // The replace re-enters this watcher with an edit whose result is 20 characters long,
            // so that pass only refreshes the done button.
            s.replace(0, s.length(), String.valueOf(tempBuffer));
            }
            catch(Exception e){
            	e.printStackTrace();
            }
        }
    }
    
    public TextLimitWatcher(QZoneQuestionActivity activity, int msgType)
    {
    	this.activity = activity;
        messageType = msgType;
        overLimit = false;
    }

    private int editStart;
    private boolean overLimit;
    private int messageType;
    private int newLength;
    private int oldLength;
    final QZoneQuestionActivity activity;
}
