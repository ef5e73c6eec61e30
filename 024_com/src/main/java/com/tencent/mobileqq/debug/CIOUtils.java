/*
 * Support helpers for a feedback flow. addFeedbackButton places a styled button above a given
 * child of a parent layout. submitCio captures the current screen and opens CIOSubmitActivity. It
 * starts the submit screen before it releases the screenshot. The captured bitmap is then posted
 * to a background CioSubmitTask along with the target directory and file name. The extras tell the
 * submit screen whether a capture exists and where its file will be.
 */
package com.tencent.mobileqq.debug;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import unnamed.CioSubmitTask;

public class CIOUtils {

	/**
	 * 添加一个“CIO问题反馈”按钮到指定布局
	 */
	public static void addFeedbackButton(Context context, ViewGroup parentView, View.OnClickListener clickListener){
		// Resource id given as a literal; if no such view is in parentView, linearLayout is null
		// and getId throws.
		int titleId = 2131371296;
	    LinearLayout linearLayout = (LinearLayout) parentView.findViewById(titleId);
	    //上下左右留出一定的空隙
	    RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams
	    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    // RelativeLayout rules only take effect when parentView is a RelativeLayout.
	    relativeLayout.addRule(RelativeLayout.ABOVE, linearLayout.getId());
	    // Margins are in pixels: 36 on the left and right, 48 above and 12 below.
	    relativeLayout.setMargins(36, 48, 36, 12);
	    
	    Button btn = new Button(context);
	    btn.setBackgroundColor(Color.parseColor("#bb99cc00"));
	    btn.setPadding(15, 20, 15, 20);
	    btn.setTextSize(20);
	    btn.setTextColor(Color.parseColor("#ffffffff"));
	    btn.setText("CIO问题反馈");
	    btn.setOnClickListener(clickListener);    
	    parentView.addView(btn, relativeLayout);
	}

	
	/**
	 * cio的一个截屏提交接口
	 * @param oldScreenShot	上个界面的截屏，可以传空，则该方法会对该activity 进行截屏
	 */
    public static void submitCio(BaseActivity activity, ScreenShot oldScreenShot)
    {
        // Stops when there is no activity or it cannot be captured. It also stops when the top
        // screen is already the submit screen, so a submission cannot begin from there.
        if (activity == null || !activity.isSupportScreenShot() || (activity instanceof CIOSubmitActivity))
        {
        	if (QLog.isColorLevel())
        		QLog.d("cio_swipe", 2, "[stopActivity error]:NULL | UNSUPPORTSCREENSHOT | TOPISCIOActivity ");
            return;
        }
        if (QLog.isColorLevel())
        {
            QLog.d("cio_swipe", 2, "start to submit cio");
        }
        
        Bitmap bmp = null;
        ScreenShot screenShot = null;
        if (oldScreenShot == null) {
        	// Uses the activity itself while it is resumed, and otherwise the application context.
        	Context context = activity.isResume() ? activity : activity.getApplicationContext();
            screenShot = new ScreenShot(context, activity.getWindow());
        } else if(oldScreenShot != null) {
        	screenShot = oldScreenShot;
        }
        try {
			// If capture throws, the stack trace is printed and bmp stays null.
			bmp = screenShot.captureBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String path = AppConstants.SDCARD_ROOT + "/QQ_Screenshot/";
        // The file name is the current time in milliseconds plus ".png". This method does not
        // write the file; it passes the path to the task below.
        String filePath = path + System.currentTimeMillis() + ".png";
        Intent localIntent = new Intent(activity, CIOSubmitActivity.class);
        boolean bol = false;
        if (bmp == null)
        {
            bol = false;
        } else 
        {
            bol = true;
        }
        // The "SameThread" extra is true only when a bitmap was captured.
        localIntent.putExtra("SameThread", bol);
        localIntent.putExtra("LastScreenShotPath", filePath);
        localIntent.putExtra("startFromButton", false);
        // If CIOSubmitActivity is already in the task, the activities above it are finished and it
        // comes to the front.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(localIntent);
        // Releases the caller's screenshot too when one was passed in.
        screenShot.release();
        if(bmp != null){
        	// Posted only when capture succeeded, and after startActivity, so the submit screen
        	// can start before the file exists.
        	ThreadManager.getSubThreadHandler().post(new CioSubmitTask(
        			path, filePath, bmp, activity));        	
        }
    }

}
