/*
 * Feeds a list with two kinds of rows: structured chat messages, shown with a cover image, title,
 * source name and an optional checkbox, and plain strings shown as group headers. getView reuses
 * each row's view holder from the view tag and fills it through loadCover and getShareField.
 * getShareField falls back from a general share's own cover or title to its nested items.
 * isShareable uses the same lookup to decide which structured messages may be listed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.data.MessageForStructing;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgForAudioShare;
import com.tencent.mobileqq.structmsg.StructMsgForGeneralShare;

import java.io.File;
import java.util.ArrayList;

/**
 * 可分享结构化聊天消息的适配器。
 **/
public class ShareMsgAdapter extends BaseAdapter {
	/**
	 * Holds MessageForStructing rows mixed with String headers; getView renders only these two
	 * types and returns the passed-in view unchanged, possibly null, for anything else.
	 */
	public ArrayList<Object> items;
	Context context;
	/**
	 * Supplies isSelecting() and multiSelector for the checkbox; getView also casts it to
	 * ChatHistoryActionHandler, so it must be that type at runtime or a ClassCastException
	 * follows.
	 */
	ListActionHandler selectionHelper;
	View.OnClickListener itemClickListener;
    View.OnClickListener checkClickListener; //未使用

	/**
	 * Constructor.
	 *
	 * @param context 本地GUI的context，方便inflater生成
	 * @param items 消息项目本身
	 * @param clickLsn 列表项的点击事件
	 * @param chkLsn 保存但未使用的点击事件
	 * @param selecHelp 提供多选状态和勾选状态
	 **/
	public ShareMsgAdapter(Context context, ArrayList<Object> items, View.OnClickListener clickLsn, View.OnClickListener chkLsn, ListActionHandler selecHelp) {
		this.context = context;
		this.items = items;
		this.itemClickListener = clickLsn;
		this.checkClickListener = chkLsn;
		this.selectionHelper = selecHelp;
	}

	@Override
	public Object getItem(int paramPos) {
		return items.get(paramPos);
	}

	@Override
	public long getItemId(int paramPos) {
		// Ids are just positions, so they shift whenever items are inserted or removed.
		return paramPos;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public View getView(int paramPos, View paramView, ViewGroup paramGroup) {
		Object object = getItem(paramPos);
		if ((object instanceof MessageForStructing)) {
			//处理纯消息（非空的情况）
			MessageForStructing msg = (MessageForStructing) object;
			ShareMsgViewHolder hold;
			// A recycled view is reused only if its tag is a ShareMsgViewHolder; a header row's
			// view carries a TextView tag, fails this test and forces a fresh inflate.
			if (paramView != null && (paramView.getTag() instanceof ShareMsgViewHolder)) {
				hold = (ShareMsgViewHolder) paramView.getTag();
			} else {
				hold = new ShareMsgViewHolder(this);
				paramView = View.inflate(context,  2131562657, null);
				hold.container = ((RelativeLayout) paramView.findViewById(2131375337));
				hold.checkBox = ((CheckBox) paramView.findViewById(2131377055));
				hold.coverView = ((URLImageView) paramView.findViewById(2131377053));
				hold.titleView = ((TextView) paramView.findViewById(2131363449));
				hold.sourceView = ((TextView) paramView.findViewById(2131370816));
				paramView.setTag(hold);
				// The container also carries the holder as its tag, so itemClickListener can reach
				// the clicked message from the view it is given.
				hold.container.setTag(hold);
				hold.container.setOnClickListener(itemClickListener);
			}

			// The holder is rebound on every call because a recycled view keeps the holder of the
			// message it showed before.
			hold.message = msg;
			hold.sourceUrl = ((ChatHistoryActionHandler) selectionHelper).needInitDb;
			if ((msg instanceof MessageForStructing)) {
				if (msg.structingMsg == null) {
					// parse fills structingMsg lazily; if it stays null the row falls into the
					// empty branch below.
					msg.parse();
				}
				// Non-share structured messages show an empty cover, title and source text.
				if ((msg.structingMsg != null) && ((msg.structingMsg instanceof AbsShareMsg))) {
					AbsShareMsg docMsg = (AbsShareMsg) msg.structingMsg;
					loadCover(hold.coverView, docMsg);
					hold.titleView.setText(getShareField(docMsg, "title"));
					hold.sourceView.setText(docMsg.mSourceName);
				} else {
					hold.coverView.setImageDrawable(null);
					hold.titleView.setText("");
					hold.sourceView.setText("");
				}
			} else {
				hold.titleView.setText("");
				hold.sourceView.setText("");
			}
			//多选状态下显示复选框并设置勾选状态
			if (selectionHelper.isSelecting()) {
				hold.checkBox.setVisibility(0);
				hold.checkBox.setChecked(selectionHelper.multiSelector.isSelected(msg));
			} else {
				hold.checkBox.setVisibility(8);
			}
		} else if ((object instanceof String)) {
			//处理分组标题
			TextView hold;
			// Header rows store the TextView itself as the tag, which keeps them apart from
			// message rows when views are recycled.
			if (paramView != null && (paramView.getTag() instanceof TextView)) {
				hold = (TextView) paramView.getTag();
			} else {
				paramView = View.inflate(context, 2131562658, null);
				hold = (TextView) paramView.findViewById(2131377566);
				paramView.setTag(hold);
			}
			hold.setText((String) object);
		}
		return paramView;
	}

	/**
	 * 加载图片框的图片。
	 *
	 * @param imgView 要加到的ImageView图片框
	 * @param sMsg AbsShareMsg消息体
	 **/
	public void loadCover(URLImageView imgView, AbsShareMsg sMsg) {
		Resources res = context.getResources();
		String coverUrl = getShareField(sMsg, "cover");
		//选择默认图片
		Drawable drable;
		// The default image depends on the share type and is used whenever there is no cover.
		if ((sMsg instanceof StructMsgForAudioShare)) {
			//音频分享使用单独的默认图片
			drable = res.getDrawable(2130849796);
		} else {
			drable = res.getDrawable(2130849786);
		}
		if (TextUtils.isEmpty(coverUrl)) {
			//封面为空时直接使用默认图片
			imgView.setImageDrawable(drable);
		} else {
			//非http/https的封面是本地路径，转为file URI
			if ((!coverUrl.startsWith("http://")) && (!coverUrl.startsWith("https://")))
			{
				coverUrl = Uri.fromFile(new File(coverUrl)).toString();
			}
			// The same default drawable is passed for both placeholder arguments.
			Drawable ndrable = URLDrawable.getDrawable(coverUrl, drable, drable);
			imgView.setImageDrawable(ndrable);
		}
	}

	/**
	 * Get the cover/title of the aggregated messages from a share message.
	 *
	 * @param msg any type of share message, as long as it contains cover/title field
	 * @param what the wanted field, can be either "cover" or "title" in string
	 * @return the cover/title as a string
	 **/
	public static String getShareField(AbsShareMsg msg, String what) {
		String res;
		// Any value of what other than "cover" selects the title.
		if (what.equals("cover")) {
			res = msg.mContentCover;
		} else {
			res = msg.mContentTitle;
		}

		// The message's own field is returned when non-empty, and also for every share type other
		// than StructMsgForGeneralShare, even if empty or null.
		if ((!TextUtils.isEmpty(res)) || (!(msg instanceof StructMsgForGeneralShare))) {
			return res;
		}

		StructMsgForGeneralShare multiMsg = (StructMsgForGeneralShare) msg;

		if ((multiMsg.mStructMsgItemLists == null) || (multiMsg.mStructMsgItemLists.isEmpty())) {
			return res;
		}

		//
		//Return the first non-empty value, looking into nested item lists as well.
		//
		for (StructItem item : multiMsg.mStructMsgItemLists) {
			if (item instanceof StructItemList) {
				if ((((StructItemList) item).subItems == null) || (((StructItemList) item).subItems.isEmpty())) {
					continue;
				}

				// Stops at the first sub-item with a non-empty value; e.g. sub-items with titles
				// "" and "Hi" yield "Hi". If all are empty, res keeps the last one's value and the
				// outer loop moves on.
				for (StructItem subItem : ((StructItemList) item).subItems) {
					if (what.equals("cover")) {
						res = StructMsgForGeneralShare.getCoverForChatHistory(subItem);
					} else {
						res = StructMsgForGeneralShare.getTitleForChatHistory(subItem);
					}

					if (!TextUtils.isEmpty(res)) {
						break;
					}
				}
			} else {
				if (what.equals("cover")) {
					res = StructMsgForGeneralShare.getCoverForChatHistory(item);
				} else {
					res = StructMsgForGeneralShare.getTitleForChatHistory(item);
				}
			}

			if (!TextUtils.isEmpty(res)) {
				return res;
			}
		}

		// Reached only when no item gave a non-empty value, so this is the last value examined,
		// empty or null.
		return res;
	}

	/**
	 * 判断消息的类型是否为可分享的可分享类型
	 *
	 * @param msgRecord 任意聊天消息
	 * @return 是否可分享
	 **/
	public static boolean isShareable(MessageRecord msgRecord) {
		// Only structured messages can qualify; every other record returns false.
		if ((msgRecord instanceof MessageForStructing)) {
			AbsStructMsg absStructMsg = ((MessageForStructing) msgRecord).structingMsg;
			if (absStructMsg == null) {
				((MessageForStructing) msgRecord).parse();
				absStructMsg = ((MessageForStructing) msgRecord).structingMsg;
			}

			// Parsing above runs first, so structingMsg is filled even for messages this filter
			// then rejects.
			if (MessageFilter.shouldExclude(msgRecord)) {
				return false;
			}

			if (absStructMsg != null) {
				// A message marked by fwFlag 1 or by flag 1 is rejected before any type check.
				if ((absStructMsg.fwFlag == 1) || (absStructMsg.hasFlag(1))) {
					return false;
				}

				if ((absStructMsg instanceof StructMsgForAudioShare)) {
					return true;
				}

				if ((absStructMsg instanceof StructMsgForGeneralShare)) {
					String cover = getShareField((StructMsgForGeneralShare) absStructMsg, "cover");
					String title = getShareField((StructMsgForGeneralShare) absStructMsg, "title");
					// General shares need both a cover and a title after the item fallback; a
					// cover with all titles empty gives false, as do other structured types.
					if ((!TextUtils.isEmpty(cover)) && (!TextUtils.isEmpty(title))) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
