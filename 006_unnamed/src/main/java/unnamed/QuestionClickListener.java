/*
 * Click handler that calls confirmResult on the question activity for any click; the clicked view
 * is not used.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneQuestionActivity;

public class QuestionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.confirmResult();
     }
    
    public QuestionClickListener(QZoneQuestionActivity activity){
        this.activity = activity;
    }
    
    final QZoneQuestionActivity activity;
}
