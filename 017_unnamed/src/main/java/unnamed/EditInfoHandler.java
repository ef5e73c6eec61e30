/*
 * A Handler that keeps a reference to the activity and does not override handleMessage.
 */
package unnamed;

import android.os.Handler;

import com.tencent.mobileqq.activity.EditInfoActivity;

public class EditInfoHandler extends Handler{
    final EditInfoActivity activity;

    public EditInfoHandler(EditInfoActivity activity){
        this.activity = activity;
    }

}
