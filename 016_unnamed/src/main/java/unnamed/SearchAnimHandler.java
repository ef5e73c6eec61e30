/*
 * Drives a three-icon search animation on a QlinkSearchAnimRelativeLayout through delayed
 * messages. Message 10 shows the first icon and schedules 12 at 1300 ms, 13 at 2600 ms and itself
 * again at 3900 ms, all on the layout's handler. The icons thus start in turn every 1.3 s and the
 * cycle re-arms itself. Message 5 starts the cycle, and 6 removes pending 10 to 13 messages queued
 * on this handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;

public class SearchAnimHandler extends Handler
{
	final QlinkSearchAnimRelativeLayout layout;
	
	
	public SearchAnimHandler(QlinkSearchAnimRelativeLayout layout)
	{
		this.layout = layout;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		switch (msg.what)
		{
			case 5:
				// 显示搜索进度动画
				layout.handler.sendEmptyMessage(10);
				break;
				
			case 6:
				removeMessages(10);
				removeMessages(11);
				removeMessages(12);
				removeMessages(13);
				break;
				
			case 10:
				layout.handler.sendEmptyMessageDelayed(10, 3900L);
				// 显示搜索进度动画
				layout.iconView1.setVisibility(View.VISIBLE);
				layout.iconView1.startAnimation(layout.firstAnim);
				layout.handler.sendEmptyMessageDelayed(12, 1300L);
				layout.handler.sendEmptyMessageDelayed(13, 2600L);
				break;
				
			case 11:
				// 显示搜索进度动画
				layout.iconView1.setVisibility(View.VISIBLE);
				layout.iconView1.startAnimation(layout.firstAnim);
				break;
				
			case 12:
				// 显示搜索进度动画
				layout.iconView2.setVisibility(View.VISIBLE);
				layout.iconView2.startAnimation(layout.secondAnim);
				break;
				
			case 13:
				// 显示搜索进度动画
				layout.iconView3.setVisibility(View.VISIBLE);
				layout.iconView3.startAnimation(layout.thirdAnim);
				break;
		}//switch
	}//handleMessage
	
}
