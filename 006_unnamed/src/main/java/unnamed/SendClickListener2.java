/*
 * On a click, when the send button's label equals the send string, it hides the input, shows the
 * progress bar, disables refresh and schedules a refresh. Any exception along the way is printed
 * and swallowed.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QzoneDetailActivity;

public class SendClickListener2 implements View.OnClickListener {


    final QzoneDetailActivity activity;

    public SendClickListener2(QzoneDetailActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        try
        {
            if (this.activity.sendButton != null){
                String sendLabel = this.activity.getResources().getString(R.string.send);
                // Comparing the label means clicks while the button shows other text do nothing.
                if (this.activity.sendButton.getText().toString().equals(sendLabel)) {
                    this.activity.hideInput();
                    this.activity.showProgressBar();
                    this.activity.setRefreshEnabled(false);
                    this.activity.scheduleRefresh();
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }

    }
}
