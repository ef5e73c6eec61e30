/*
 * Returns typed text to the calling screen. It reads the input, marks the activity to discard its
 * text and notifies the message facade. It then returns the text under the textMsg extra with
 * RESULT_OK and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welveno.activities.LiteTextActivity;

/**
 * 发送消息
 */
public class SendTextClickListener implements View.OnClickListener {
    final LiteTextActivity activity;

    public SendTextClickListener(LiteTextActivity paramLiteTextActivity) {
        activity = paramLiteTextActivity;
    }

    @Override
    public void onClick(View paramView) {
        String str = activity.inputEdit.getText().toString();
        // The discardText flag and the notifyChanged call both happen before the activity ends.
        activity.discardText = true;
        activity.app.getMessageFacade().notifyChanged();
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("textMsg", str);
        data.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
