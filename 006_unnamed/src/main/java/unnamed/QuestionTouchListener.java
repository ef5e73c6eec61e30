/*
 * On a touch down outside the activity's input fields, hides the keyboard and returns
 * hideKeyboard's result. Touches inside the inputs return false without calling it.
 */
package unnamed;

import android.view.MotionEvent;

import com.syteria.activities.QZoneQuestionActivity;
import com.syteria.component.widget.ExtendLinearLayout;

public class QuestionTouchListener implements ExtendLinearLayout.OnDownListener {
    public QuestionTouchListener(QZoneQuestionActivity activity){
    	this.activity = activity;
    }
    @Override
    public boolean onDown(MotionEvent event) {
        return !activity.isTouchInsideInputs(event) && activity.hideKeyboard();
     }
    final QZoneQuestionActivity activity;
}
