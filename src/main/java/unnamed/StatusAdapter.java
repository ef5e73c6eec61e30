package unnamed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.R;
import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.cyrevel.activity.CyreVelStatusHistoryActivity$ItemViewHolder;
import com.cyrevel.activity.CyreVelStatusHistoryActivity$MoreViewHolder;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.richstatus.NoScrollGridView;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.widget.ClickableColorSpanTextView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the signature history: while nothing is loaded, the one state row (loading, empty
 * or failed); else one bubble per past signature, newest first, and last, while older ones
 * remain, the "more" row, which loads them when shown (more state 1) or on a tap after a failure
 * (3).
 */
public class StatusAdapter extends BaseAdapter {
	private static final int TYPE_STATUS = 0;
	private static final int TYPE_MORE = 1;
	private static final int TYPE_STATE = 2;

	private final CyreVelStatusHistoryActivity activity;

	public StatusAdapter(CyreVelStatusHistoryActivity activity, Object unused) {
		this.activity = activity;
	}

	private ArrayList list() {
		return CyreVelStatusHistoryActivity.getStatusList(this.activity);
	}

	@Override
	public int getCount() {
		int size = list().size();
		if (size == 0) {
			return 1;
		}
		return CyreVelStatusHistoryActivity.getMoreState(this.activity) != 0 ? size + 1 : size;
	}

	@Override
	public Object getItem(int position) {
		return position < list().size() ? list().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (list().isEmpty()) {
			return TYPE_STATE;
		}
		return position < list().size() ? TYPE_STATUS : TYPE_MORE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case TYPE_STATE:
			return CyreVelStatusHistoryActivity.getFooterView(this.activity);
		case TYPE_MORE:
			return getMoreView(convertView, parent);
		default:
			return getStatusView(position, convertView, parent);
		}
	}

	private View getMoreView(View convertView, ViewGroup parent) {
		CyreVelStatusHistoryActivity$MoreViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.cyrevel_status_history_more, parent, false);
			holder = new CyreVelStatusHistoryActivity$MoreViewHolder();
			holder.text = (TextView) convertView;
			convertView.setTag(holder);
			convertView.setOnClickListener(this.activity);
		} else {
			holder = (CyreVelStatusHistoryActivity$MoreViewHolder) convertView.getTag();
		}
		if (CyreVelStatusHistoryActivity.getMoreState(this.activity) == 3) {
			holder.text.setText("加载失败，点击重试");
		} else {
			holder.text.setText("正在加载...");
			if (!CyreVelStatusHistoryActivity.isLoadingMore(this.activity)) {
				CyreVelStatusHistoryActivity.setLoadingMore(this.activity, true);
				this.activity.loadStatuses(false, false);
			}
		}
		return convertView;
	}

	private View getStatusView(int position, View convertView, ViewGroup parent) {
		CyreVelStatusHistoryActivity$ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.cyrevel_status_history_item, parent, false);
			holder = new CyreVelStatusHistoryActivity$ItemViewHolder();
			holder.rootView = convertView;
			holder.imageView = (ImageView) convertView.findViewById(R.id.statushistory_item_head);
			holder.bubbleLayout = (RelativeLayout) convertView.findViewById(R.id.statushistory_item_bubble);
			holder.bgView = (ImageView) convertView.findViewById(R.id.statushistory_item_bg);
			holder.iconView = (ImageView) convertView.findViewById(R.id.statushistory_item_icon);
			holder.textView = (ClickableColorSpanTextView) convertView.findViewById(R.id.statushistory_item_text);
			holder.animContainer = (AIOAnimationConatiner) convertView.findViewById(R.id.statushistory_item_anim);
			holder.contentText = (TextView) convertView.findViewById(R.id.statushistory_item_time);
			holder.iconGrid = (NoScrollGridView) convertView.findViewById(R.id.statushistory_item_icons);
			holder.shaderLayout = (ShaderAnimLayout) convertView.findViewById(R.id.statushistory_item_shader);
			holder.extraView = convertView.findViewById(R.id.statushistory_item_delete);
			holder.bubbleAnimator = new BubbleAnimator(this.activity, holder);
			holder.textView.setTag(holder);
			holder.textView.setSpanClickListener(this.activity);
			holder.imageView.setOnClickListener(this.activity.headerClickListener);
			holder.extraView.setOnClickListener(CyreVelStatusHistoryActivity.getClickListener(this.activity));
			holder.iconGrid.setOnItemClickListener(this.activity.itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (CyreVelStatusHistoryActivity$ItemViewHolder) convertView.getTag();
		}
		RichStatus status = (RichStatus) list().get(position);
		holder.position = position;
		holder.status = status;
		holder.key = status.feedsId;
		holder.templateInfo = this.activity.signatureManager.getTemplateInfo(status.tplId);
		holder.extraView.setTag(status);
		holder.imageView.setTag(CyreVelStatusHistoryActivity.getUin(this.activity));
		CyreVelStatusHistoryActivity.invokeLoadHead(this.activity, holder.imageView, CyreVelStatusHistoryActivity.getUin(this.activity));
		CyreVelStatusHistoryActivity.invokeBindItemLayout(this.activity, holder);
		holder.contentText.setText(status.time > 0 ? DateFormat.format("yyyy-MM-dd kk:mm", status.time * 1000L) : "");

		Object icons = status.feedsId == null ? null : CyreVelStatusHistoryActivity.getItemCache(this.activity).get(status.feedsId);
		holder.feedIcons = icons instanceof List ? (List) icons : new ArrayList();
		CyreVelStatusHistoryActivity.invokeBuildVisibleIcons(this.activity, holder);
		if (holder.visibleIcons.isEmpty()) {
			holder.iconGrid.setVisibility(View.GONE);
		} else {
			holder.iconGrid.setVisibility(View.VISIBLE);
			holder.iconGrid.setTag(status.feedsId);
			holder.iconGrid.setAdapter(new IconAdapter(this.activity, holder.visibleIcons));
		}
		return convertView;
	}

	/** The heads of the users who liked or read a signature; GET_MORE shows as "…". */
	static class IconAdapter extends BaseAdapter {
		private final CyreVelStatusHistoryActivity activity;
		private final List icons;

		IconAdapter(CyreVelStatusHistoryActivity activity, List icons) {
			this.activity = activity;
			this.icons = icons;
		}

		@Override
		public int getCount() {
			return this.icons.size();
		}

		@Override
		public Object getItem(int position) {
			return this.icons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = this.icons.get(position);
			if (CyreVelStatusHistoryActivity.GET_MORE.equals(item)) {
				TextView more = new TextView(this.activity);
				more.setText("…");
				return more;
			}
			ImageView head = new ImageView(this.activity);
			CyreVelStatusHistoryActivity.invokeLoadHead(this.activity, head, String.valueOf(item));
			return head;
		}
	}
}
