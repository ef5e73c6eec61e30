/*
 * Runnable that shows a toast with a fixed string resource. It takes its context from the outer
 * EditVideoDoodle, so that object must still hold a usable context when the task runs.
 */
package dov.com.tencent.biz.qqstory.takevideo;

import com.tencent.mobileqq.widget.QQToast;

import dov.com.tencent.biz.qqstory.takevideo.EditVideoDoodle;
import unnamed.ResourceUtil;

public class EditVideoDoodle$12 implements Runnable {
    final EditVideoDoodle editVideoDoodle;


    @Override
    public void run() {
        QQToast.makeText(editVideoDoodle.getContext(), ResourceUtil.getString(2131704280), 0).show();
    }


    public EditVideoDoodle$12(EditVideoDoodle editvideodoodle) {
        editVideoDoodle = editvideodoodle;
       
    }
}
