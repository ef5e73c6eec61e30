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
        String str = LiteTextActivity._access$000(activity).getText().toString();
        // The flag set through _access$302 and the notifyChanged call both happen before the
        // activity ends.
        LiteTextActivity._access$302(activity, true);
        LiteTextActivity._access$500(activity).getMessageManager().notifyChanged();
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("textMsg", str);
        data.putExtras(bundle);
        // setResult must come before finish() for the "textMsg" extra to reach the caller.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
