/*
 * Forwards every non-null message to the viewer's onMessage. Because it is built without a Looper
 * argument, it runs on the looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.troop.ablum.preview.BasePictureViewer;

/**
 * 处理handler信息
 */
public class ViewerHandler extends Handler{
	final BasePictureViewer viewer;

    /**
     * 构造方法
     */
	public ViewerHandler(BasePictureViewer basepictureviewer)
    {
		viewer = basepictureviewer;
    }
    
	/**
	 * 处理信息
	 */
    public void handleMessage(Message message)
    {
        if(message != null)
        	viewer.onMessage(message);
    }
}
