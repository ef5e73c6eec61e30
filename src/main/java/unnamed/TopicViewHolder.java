package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.topic.TopicListAdapter;

/** The views of a row of TopicListAdapter, and the position it shows. */
public class TopicViewHolder {
	final TopicListAdapter adapter;
	public Button leftButton;
	public Button rightButton;
	public View contentContainer;
	public TextView topicContentText;
	public ImageView iconView;
	public TextView statusText;
	public TextView replyCountText;
	public TextView lastMessageText;
	public int position;

	public TopicViewHolder(TopicListAdapter adapter) {
		this.adapter = adapter;
	}
}
