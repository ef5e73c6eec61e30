/*
 * Holds one share row's views, the bound message and a value copied from the selection helper; the
 * adapter sets it as the tag of the row and its container so clicks recover the message.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;

//结构化分享消息的view holder
public class ShareMsgViewHolder {
	final ShareMsgAdapter adapter;
	public URLImageView coverView;
	public TextView sourceView;
	public TextView titleView;
	public CheckBox checkBox;
	public RelativeLayout container;
	public Object message;
	public String sourceUrl;

	public ShareMsgViewHolder(ShareMsgAdapter shareMsgAdapter) {
		this.adapter = shareMsgAdapter;
	}
}
