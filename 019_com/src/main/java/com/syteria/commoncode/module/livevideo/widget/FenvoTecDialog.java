/*
 * A dialog base class that posts an event to EventCenter under the live video dialog event source
 * when it is shown (code 1) and again once it is fully dismissed (code 2). When the live main page
 * is in full-screen mode, the window is made full-screen. Dismissal goes through the overridable
 * showExitAnimation hook, and the real dismiss happens only when that hook runs its runnable. The
 * generic $ helpers cast findViewById and getLayoutParams results to whatever type the caller
 * assigns them to.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.syteria.commoncode.module.verticalvideo.comment.SafeDialog;

public class FenvoTecDialog extends SafeDialog {
    private boolean mIsDismissing = false;

    public FenvoTecDialog(Context context) {
        super(context);
    }

    public FenvoTecDialog(Context context, int theme) {
        super(context, theme);
    }

    protected FenvoTecDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is set in onCreate, before any content is shown, so the dialog window matches
        // the main page's full-screen setting.
        if (LiveVideoUtil.getLiveMainPageFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * This is an unchecked cast, so the caller's target type decides T and a mismatch throws
     * ClassCastException at the assignment.
     */
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    public <T extends ViewGroup.LayoutParams> T $lp(View view) {
        return (T) view.getLayoutParams();
    }

    protected void showEnterAnimation() {

    }

    /**
     * An override must run the runnable at some point; if it does not, dismissEx never runs, the
     * dialog stays up and later dismiss calls are ignored.
     */
    protected void showExitAnimation(Runnable runnable) {
        // do nothing ,just execute runnable
        runnable.run();
    }
    
    @Override
    public void show(){
    	// The show event is posted before super.show and pairs with the event dismissEx posts with
    	// code 2.
    	EventCenter.getInstance().post(new EventSource(LiveVideoConst.EventConstant.LiveVideoDialog.EVENT_SOURCE_NAME), 1);
    	super.show();
    }
    
    @Override
    public void dismiss() {
        // This guard stops repeated dismiss calls during an exit animation from running it twice.
        // The flag is reset once the dialog is actually dismissed, so it can be shown and dismissed again.
        if (!mIsDismissing) {
            mIsDismissing = true;

            showExitAnimation(new Runnable() {
                @Override
                public void run() {
                    dismissEx();
                }
            });
        }
    }

    private void dismissEx() {
        mIsDismissing = false;
        super.dismiss();
        // This is posted only after super.dismiss returns, so listeners see code 2 once the window
        // is gone.
        EventCenter.getInstance().post(new EventSource(LiveVideoConst.EventConstant.LiveVideoDialog.EVENT_SOURCE_NAME),
        		2);
    }

    /**
     * Does nothing for a null or hidden dialog, and any exception from dismiss is logged with its
     * message instead of propagating.
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            FLog.e("FenvoTecDialog", "dismissDialog error >>> " + ex.getMessage());
        }
    }

}
