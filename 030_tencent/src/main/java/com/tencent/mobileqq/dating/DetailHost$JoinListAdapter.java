/*
 * Backs the host's applicant list, which holds data rows followed by a load-more footer and a
 * spacer, or by the spacer alone. setJoinList replaces the rows and trims them to the host's apply
 * count. appendList merges a further page. Both end in updateCounts, which derives the row count
 * and the footer state. onClick handles three targets. An apply button tagged with a stranger
 * sends an apply request through the host's requester. A row opens the stranger's profile. The
 * footer requests the next 20 entries from the extraCount offset and sets loading, which stays set
 * until setLoading changes it.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

public class DetailHost$JoinListAdapter extends BaseAdapter implements View.OnClickListener {

	private static final int VIEW_TYPE_SPACER = 2;
	private static final int VIEW_TYPE_FOOTER = 1;
	private static final int VIEW_TYPE_ITEM = 0;
	
	final DetailHost host;
	private Context context;
	private LayoutInflater inflater;
	private List items;
	public int joinCount;
	/** 1 when no further page can be requested */
	private int listMode;
	// pending state for next page
	private boolean loading;
	/**
	 * The value getCount returns; only updateCounts recomputes it.
	 */
	private int itemCount;
	private int highlightColor;
	/** whether the load-more footer is left out */
	private boolean isAllLoaded;
	/** number of items */
	private int dataCount;
	/** record old unread-count */
	public int unreadCount;
	/** offset passed with the next list request */
	private int extraCount;

	/** Sets the loading flag of the given adapter and returns it. */
	public static boolean setLoading(DetailHost$JoinListAdapter adapter, boolean loading) {
		// No refresh is triggered, so the footer shows the new state on its next getView.
		adapter.loading = loading;
		return loading;
	}

	public DetailHost$JoinListAdapter(DetailHost host, Context context) {
		this.host = host;
		this.context = context;
		this.items = new ArrayList();
		this.inflater = LayoutInflater.from(context);
		this.loading = false;
		this.highlightColor = this.context.getResources().getColor(2131427766);
		this.itemCount = 0;
		this.dataCount = 0;
	}
	
	/**
	 * Refreshes only on a change. Rows whose position is below unreadCount get the unread
	 * backgrounds in getView.
	 */
	public void setUnreadCount(int count) {
		DatingUtil.log("setUnreadCount", this.unreadCount, count);
		if (this.unreadCount != count) {
			this.unreadCount = count;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * When rows exist, the caller's mode and count are replaced. Fewer rows than applyNum gives
	 * mode 0, otherwise mode 1, and count becomes size + 1, which is also stored in
	 * host.joinListSize. For example, 3 rows with applyNum 5 gives applyState 0, mode 0 and count
	 * 4, so the next footer request starts at offset 4. With no rows, the caller's values pass
	 * through unchanged.
	 */
	public void setJoinList(List item, int mode, int count) {
		this.host.applyNum = this.host.info.datingApplyNum;
		if (this.host.applyNum < 0) {
			this.host.applyNum = 0;
		}
		this.items.clear();
		if (item != null) {
			items.addAll(item);
		}
		int size = this.items.size();
		// whether apply part display
		if (size > 0) {
			if (size < this.host.applyNum) {
				this.host.applyState = 0;
				mode = 0;
			} else {
				this.host.applyState = 1;
				mode = 1;
			}
			count = size + 1;
			this.host.joinListSize = count;
			if (size > this.host.applyNum) {
				// Trims from the end down to applyNum entries. For example, 7 rows with applyNum 5
				// removes indexes 6 and 5.
				for (int i = size - 1; i >= this.host.applyNum && i >= 0; i--) {
					this.items.remove(i);
				}
			}
		}
		this.updateCounts(mode, count);
	}
	
	public void appendList(List item, int mode, int count) {
		try {
			if (item != null) {
				// removeAll before addAll moves entries already present (by equals) to the end
				// rather than duplicating them. Any exception is only logged, and the counts are
				// still updated.
				this.items.removeAll(item);
				this.items.addAll(item);
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.i("Q.dating", 2, e.toString());
			}
		}
		this.updateCounts(mode, count);
	}

	private void updateCounts(int mode, int count) {
		this.listMode = mode;
		this.extraCount = count;
		this.dataCount = items.size();
		// The footer is left out only when the mode is 1 and there are at most 20 rows. For
		// example, 15 rows in mode 1 gives 16 positions (rows plus spacer), while mode 0 gives 17
		// (rows, footer, spacer). An empty list gives 0, so neither footer nor spacer appears.
		this.isAllLoaded = this.dataCount > 20 || this.listMode != 1 ? false: true;
		if (this.dataCount > 0) {
			// Add spacer
			this.itemCount = isAllLoaded? this.dataCount + 1: this.dataCount + 2;
		} else {
			this.itemCount = 0;
		}
		this.notifyDataSetChanged();
		DatingUtil.log("updateCountAndSize", this.dataCount, this.itemCount, this.isAllLoaded, this.listMode);
	}

	// 查找已经报名列表
	public void updateApplyState(long uin, int state) {
		DatingUtil.log("updateData", uin, state);
		DatingStranger st;
		for (Object o : this.items) {
			st = (DatingStranger) o;
			if (st != null && st.uin == uin) {
				st.status = state;
				break;
			}
		}
	}
	
	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public int getItemViewType(int pos) {
		// Positions past the data rows default to the spacer. Position dataCount is the footer
		// unless everything is loaded, and dataCount + 1 falls through as the spacer.
		int type = VIEW_TYPE_SPACER;// 1-3,分隔
		if (pos >= 0 && pos < this.dataCount) {
			type = VIEW_TYPE_ITEM;// 0,item
		} else {// 1-2,footer
			if (pos == this.dataCount) {
				type = this.isAllLoaded? VIEW_TYPE_SPACER: VIEW_TYPE_FOOTER;
			} else if (pos == this.dataCount + 1) {
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public Object getItem(int pos) {
		return pos >= 0 && pos < this.items.size()? this.items.get(pos): null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		DetailHost$Holder holder;
		StringBuilder desc;

		switch (getItemViewType(pos)) {
			case VIEW_TYPE_ITEM: {
				if (convertView == null) {
					convertView = this.inflater.inflate(2130903765, null);
					holder = new DetailHost$Holder();
					holder.avatar = (ImageView) convertView.findViewById(R.id.face);
					holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.nameText = (TextView) convertView.findViewById(R.id.nickname);
					holder.infoText = (TextView) convertView.findViewById(R.id.nickname_more_info);
					holder.actionButton = (Button) convertView.findViewById(R.id.apply);
					holder.divider = convertView.findViewById(R.id.friend_list_separator);
					holder.divider.setBackgroundColor(highlightColor);
					holder.divider.setVisibility(View.VISIBLE);

					convertView.setTag(holder);
				} else {
					holder = (DetailHost$Holder) convertView.getTag();
				}
				holder.viewType = VIEW_TYPE_ITEM;
				// The holder keeps its stranger so the host's updateFace can find this row's
				// avatar.
				holder.stranger = (DatingStranger) this.getItem(pos);
				DatingStranger st = holder.stranger;
				if (st!=null) {
					String name = st.nickname;
					this.host.setTextSafe(holder.nameText, name, false);
					Resources res = context.getResources();
					Drawable d = DatingUtil.getFace(String.valueOf(st.uin), this.host.activity.app, this.host.defaultFace, 3001);
					holder.avatar.setImageDrawable(d);
	
					String more = "";
					if (st.age > 0) {
						more = String.format(res.getString(2131368903), st.age);
					}
					this.host.setTextSafe(holder.infoText, more, false);
					int icon = DatingUtil.getSexIcon(st.sex);
					holder.infoText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
					// set flag
					holder.actionButton.setTag(st);
					holder.actionButton.setOnClickListener(this);
	
					int apply_state = st.status;
					// The button is shown in two cases: the stranger is already accepted (status
					// 1), in which case it is disabled with a fixed label, or the stranger has not
					// applied and the host info's datingStatus is 0. In every other case it is
					// hidden.
					if (apply_state == 0 && this.host.info.datingStatus == 0 || apply_state == 1) {//申请状态：未申请或已申请
						holder.actionButton.setVisibility(View.VISIBLE);
	
						// 已约中或已满
						if (apply_state == 1) {
							String text = "已约";
							this.host.setTextSafe(holder.actionButton, text, false);
							holder.actionButton.setEnabled(false);
						} else {
							String text = null;
							// The enabled label depends on which sex icon getSexIcon returned.
							if (icon == 2130838303) {
								text = this.host.activity.getString(2131368975);
							} else {
								text = this.host.activity.getString(2131368974);
							}
							this.host.setTextSafe(holder.actionButton, text, false);
							holder.actionButton.setEnabled(apply_state == 0);
						}
					} else {
						holder.actionButton.setVisibility(View.GONE);
					}
	
					// Background depends on position and unread state.
					convertView.setOnClickListener(this);
					// The last row, when no footer follows it, drops its divider and uses a
					// different background. Unread rows (position below unreadCount) that are not
					// accepted get highlighted variants of both backgrounds.
					if (this.isAllLoaded && pos + 1 == this.items.size()) {
						holder.divider.setVisibility(View.GONE);
						if (pos >= 0 && pos < this.unreadCount && apply_state != 1) {
							convertView.setBackgroundResource(2130839619);
						} else {
							convertView.setBackgroundResource(2130839616);
						}
					} else {
						holder.divider.setVisibility(View.VISIBLE);
						if (pos >= 0 && pos < this.unreadCount && apply_state != 1) {
							convertView.setBackgroundResource(2130839624);
						} else {
							convertView.setBackgroundResource(2130839621);
						}
					}
				}// end if null==holder.stranger

				// The description reads infoText after it was set above, so it includes the age
				// text. It stays empty when no stranger is bound.
				desc = this.host.textBuilder;
				desc.setLength(0);
				if (holder.stranger != null) {
					desc.append(holder.stranger.nickname);

					if (holder.stranger.sex == 0) {
						desc.append(",男");
					} else if (holder.stranger.sex == 1) {
						desc.append(",女");
					}

					desc.append(",").append(holder.infoText.getText().toString());
				}
				convertView.setContentDescription(desc.toString());
				break;
			}
			case VIEW_TYPE_FOOTER: {
				if (convertView == null) {
					convertView = this.inflater.inflate(2130903766, null);
					holder = new DetailHost$Holder();
					convertView.setTag(holder);

					holder.footText = (TextView) convertView.findViewById(R.id.footer_info);
					holder.progress = (ProgressBar) convertView.findViewById(R.id.fmProgress);
					holder.icon = (ImageView) convertView.findViewById(R.id.pull_to_refresh_image);
					convertView.setBackgroundResource(2130839616);
				} else {
					holder = (DetailHost$Holder) convertView.getTag();
				}
				holder.viewType = VIEW_TYPE_FOOTER;
				// Mode 1 means no further page: the footer shows a fixed message and takes no
				// clicks. Otherwise it shows idle or loading text, shows the icon or the progress
				// bar to match, and is clickable.
				if (this.listMode == 1) {
					holder.icon.setVisibility(View.GONE);
					holder.progress.setVisibility(View.GONE);
					String text = this.host.activity.getString(2131368967);
					this.host.setTextSafe(holder.footText, text, false);
					convertView.setOnClickListener(null);
					convertView.setContentDescription(this.host.activity.getString(2131368967));
				} else {
					String text = this.host.activity.getString(! this.loading? 2131366034: 2131368965);
					this.host.setTextSafe(holder.footText, text, false);//避免来回切换
					holder.progress.setVisibility(! this.loading? View.GONE: View.VISIBLE);
					holder.icon.setVisibility(! this.loading? View.VISIBLE: View.GONE);
					convertView.setOnClickListener(this);
					convertView.setContentDescription(this.loading? this.host.activity.getString(2131368965): this.host.activity.getString(2131366034));
				}
				break;
			}
			case VIEW_TYPE_SPACER: {
				if (convertView == null) {
					convertView = new View(this.context);
					convertView.setBackgroundResource(android.R.color.transparent);
					// A full-width (-1) transparent spacer whose height is a dimension plus 10 px.
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(-1, this.context.getResources().getDimensionPixelSize(2131493082) + 10);
					convertView.setLayoutParams(param);
				}
				break;
			}
			default: break;
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Views without a tag are ignored.
		if (v == null || v.getTag() == null) {
			return;
		}
		Object tag = v.getTag();
		if (tag instanceof DatingStranger) {//需要报名
			this.host.activity.reportEvent("0X800494A");
			DatingStranger st = (DatingStranger) tag;
			// Offline, a toast with a gendered pronoun is shown ("她" for sex 1, otherwise "他").
			// Otherwise pendingStranger is recorded before sending, so the host's handleEvent
			// message 6 can mark that applicant as accepted.
			if (! NetworkUtil.isNetworkAvailable(this.host.activity.getApplicationContext())) {
				String ta = String.format(this.host.activity.getString(2131369009), st.sex==1? "她": "他");
				this.host.activity.showToast(ta);
			} else if (this.host.requester != null) {
				this.host.pendingStranger = st;
				this.host.requester.sendApply(this.host.info.datingId, st.uin, 2);
				String ta = String.format(this.host.activity.getString(2131369008), st.sex==1? "她": "他");
				this.host.activity.showToast(0, ta, 1000);
			} else {
				String ta = String.format(this.host.activity.getString(2131369010), st.sex==1? "她": "他");
				this.host.activity.showToast(ta);
			}
		} else if (tag instanceof DetailHost$Holder) {//资料卡预览或获取更多
			DetailHost$Holder vh = (DetailHost$Holder) tag;
			if (vh.viewType == VIEW_TYPE_ITEM) {
				// A profile opens only when detailCanProfile is 1. Otherwise the info's tip is
				// shown, or a default string when the tip is empty.
				if (host.info.detailCanProfile != 1) {
					String text = host.info.detailProfileTip;
					if (TextUtils.isEmpty(text)) {
						text = host.activity.getString(2131369012);
					}
					host.activity.showToast(2, text, 0);
				} else {
					this.host.activity.reportEvent("0X8004988");
					if (vh.stranger != null) {//资料卡不为{@code NULL}
						DatingUtil.openProfile(this.host.activity, vh.stranger.uin, this.host.info.datingId, null, 18, vh.stranger.nickname, vh.stranger.age, vh.stranger.sex);
					}
				}
			} else if (vh.viewType == VIEW_TYPE_FOOTER) {
				// A footer click does nothing without a requester. The loading state is drawn
				// straight onto the clicked footer, and then 20 entries are requested from offset
				// extraCount.
				if (this.host.requester != null) {
					if (! NetworkUtil.isNetworkAvailable(this.host.activity.getApplicationContext())) {
						this.host.activity.showToast(2131369015);
					} else {
						this.loading = true;
						this.host.setTextSafe(vh.footText, this.host.activity.getString(2131368965), false);//避免来回切换
						vh.progress.setVisibility(View.VISIBLE);	
						vh.icon.setVisibility(View.GONE);
						this.host.requester.requestList(this.host.info.datingId, this.extraCount, 20, 0, 0);
					}
				}
			}
		}// end if mode
	}
}
