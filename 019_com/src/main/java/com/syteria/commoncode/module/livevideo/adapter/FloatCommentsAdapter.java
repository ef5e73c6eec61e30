/*
 * Renders rows of a floating comment list. getView either hands back a recycled row untouched when
 * canItemReused confirms it already shows this position's item, or creates or refreshes a
 * ViewHolder and fills it through setViewValues. setViewValues chooses avatar and right-image
 * visibility by item type, applies the colors prepared by setCommentColor, and sets rich text from
 * the item's eventDesc, which filterTextCell may trim. getDescStr builds that markup string with a
 * nickname or uin prefix. setViewValues reads mTmpViewHolder, which getView sets just before the
 * call, so the two must run in that order.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.commoncode.module.livevideo.optimize.widget.OptListView;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.NetImageCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.media.image.processor.OvalProcessor;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

/** 浮层评论适配器
 */
public class FloatCommentsAdapter extends AbstractCommentsAdapter {

    /** 临时参数：view holder*/
    ViewHolder mTmpViewHolder;
    /**
     * Holds the cell list returned by setRichText for the row bound last; filterTextCell edits it
     * in place.
     */
    ArrayList<TextCell> mTmpTextCellList;

    /**
     * Caches one row's child views; _OptPosition is the position last bound, and innerLayout's
     * plain tag holds the item type, both of which canItemReused compares.
     */
    public static class ViewHolder {

        public int _OptPosition;

        public int position;

        public View itemView;

        public RelativeLayout rootLayout;

        public View innerLayout;

        public AvatarImageView leftIv;

        public CellTextView textView;

        public AsyncImageView rightIv;

        public static int getLayoutResId() {
            return R.layout.qz_item_lv_float_comments_adapter;
        }


        public ViewHolder(View parent) {
            // The parent supplies only the context; with a null root the row is not attached here.
            itemView = View.inflate(parent.getContext(), getLayoutResId(), null);
            // The layout's root must be a RelativeLayout or this cast throws.
            rootLayout = (RelativeLayout)itemView;
            innerLayout = (LinearLayout) itemView.findViewById(R.id.lv_comments_inner_layout);
            leftIv = (AvatarImageView) itemView.findViewById(R.id.lv_comments_left_iv);
            textView = (CellTextView) itemView.findViewById(R.id.lv_comments_tv);
            rightIv = (AsyncImageView) itemView.findViewById(R.id.lv_comments_right_iv);
        }
    }

    public FloatCommentsAdapter(BaseViewController baseViewController, OptListView view) {
        super(baseViewController, view);
    }

    @Override
    boolean isBubbleComment(CommentItem item) {
        return false;
    }

    @Override
    String getDescStr(CommentItem item) {
        String desc;
        // Types 12 and 13 use eventDesc as is, with no name prefix.
        if(item.type == 12 || item.type == 13 ) {
            desc = item.eventDesc;
        } else {
            StringBuilder eventDesc = new StringBuilder();
            switch (item.type) {
                case 2:
                case 10:
                    // Types 2 and 10 get a {uin:...,nick:...} segment; for example type 2, userId
                    // 123 and nick Ann give "{uin:123,nick:Ann:} " followed by eventDesc.
                    eventDesc.append("{uin:");
                    eventDesc.append(item.userId);
                    eventDesc.append(",nick:");
                    // Curly braces in the nickname become full-width ones so they cannot end the
                    // markup segment early; the host is shown as 主播. String.valueOf turns a null
                    // nickname into "null".
                    eventDesc.append(item.isHost ? "主播" : String.valueOf(item.userNickName).replace('{', '\uFF5B').replace('}', '\uFF5D'));
                    if (item.type == 2) {
                        eventDesc.append(":");
                    }
                    eventDesc.append("}");
                    break;
                // Type 15 gets no prefix, only the space and eventDesc added after the switch.
                case 15:
                    break;
                default:
                    // Other types get a {text:name,color:nickColor} segment, followed by two
                    // spaces in all, counting the one added after the switch.
                    eventDesc.append("{text:");
                    eventDesc.append(item.isHost ? "主播" : String.valueOf(item.userNickName).replace('{', '\uFF5B').replace('}', '\uFF5D'));
                    eventDesc.append(",color:");
                    eventDesc.append(item.nickColor);
                    eventDesc.append("}");
                    eventDesc.append(" ");
                    break;
            }
            eventDesc.append(" ");
            eventDesc.append(item.eventDesc);

            // 去除“我也发直播”
            if (item.type == 80) {
                // The cut runs from the last occurrence to the end, so any text after the phrase
                // is dropped too.
                int pos = eventDesc.lastIndexOf("我也发直播");
                if (pos != -1) {
                    eventDesc.delete(pos, eventDesc.length());
                }
            }
            desc = eventDesc.toString();
        }
        return desc;
    }

    @Override
    boolean isShowSpecialVipIcon(CommentItem item) {
        return false;
    }

    @Override
    void forceRedrawAllItems(boolean force) {
    }

    @Override
    void setCommentColor(CommentItem item) {
        // Nickname color is fixed; types 8 and 80 reuse it for the body text.
        item.nickColorInt = (int) NormalCommentsAdapter.CommentColorManager.getColor ("#acacac");
        // 类型8和80的正文与昵称同色，其他为浅灰色
        if(item.type != 8 && item.type != 80){
            item.textColorInt = (int) NormalCommentsAdapter.CommentColorManager.getColor("#dddddd");
        }else{
            item.textColorInt = item.nickColorInt;
        }
        // The string fields are always set to these fixed values, even for types 8 and 80.
        item.nickColor = "#acacac";
        item.textColor = "#dddddd";
    }

    @Override
    public void setItemClickListener(View.OnClickListener listener) {

    }

    @Override
    public void addOccupyView() {
    }

    @Override
    public void setOccupyHeight(int occupyHeight) {
    }

    @Override
    public View getOccupyRoot() {
        return null;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup parent) {

        // canReuse
        if (oldView != null) {
            // The tag is the ViewHolder stored when the row was created below.
            mTmpViewHolder = (ViewHolder) oldView.getTag();
            // A reused row is returned without rebinding, so it keeps whatever it showed before.
            if (mPositionDataReuse && canItemReused(mTmpViewHolder, position, this)) {
                if (DEBUG) {
                    logA("ViewHolder is reused, position=" + position);
                }
                return oldView;
            }
        } else {
            mTmpViewHolder = new ViewHolder(parent);
            oldView = mTmpViewHolder.itemView;
            // 行间距为0
            mTmpViewHolder.textView.setLineSpace(ViewUtils.dpToPx(0.0F));
            // 不根据字符串的像素长度进行自适应折行
            mTmpViewHolder.textView.setLineBreakNeeded(false);
            // 设定不根据\n进行折行
            mTmpViewHolder.textView.setLineBreakInContent(false);

            // The holder is also stored under tag_first on these child views, so code that gets
            // only the child can reach the row's holder.
            mTmpViewHolder.textView.setTag(R.id.tag_first, mTmpViewHolder);
            mTmpViewHolder.innerLayout.setTag(R.id.tag_first, mTmpViewHolder);
            mTmpViewHolder.leftIv.setTag(R.id.tag_first, mTmpViewHolder);

            oldView.setTag(mTmpViewHolder);
        }
        // set value
        mTmpViewHolder._OptPosition = position;

        setViewValues(mTmpViewHolder, position);

        return oldView;

    }

    private void setViewValues(ViewHolder holder, int position) {
        holder.position = position;

        // A null item leaves the row's old content; canItemReused then refuses it because the item
        // is null.
        CommentItem item = getItem(position);

        if (item == null) {
            return;
        }

        // Clearing the flag marks the item as drawn, which lets the next getView for this position
        // reuse the row.
        if (item._OptChanged) {
            item._OptChanged = false;
        }

        // The item type stored here is what canItemReused reads back; tag_second is reset to an
        // empty string.
        mTmpViewHolder.innerLayout.setTag(item.type);
        mTmpViewHolder.innerLayout.setTag(R.id.tag_second, "");
        holder.textView.setTextColor(item.textColorInt);

        // 初始化
        holder.innerLayout.setPadding(0, 0, 0, 0);

        // 显示左侧头像
        if (isTypeNeedAvatar(item.type)) {
            ViewUtil2.setViewVisible(holder.leftIv, View.VISIBLE);
        } else {
            ViewUtil2.setViewVisible(holder.leftIv, View.GONE);
        }

        // The right image stays hidden unless a non-empty URL is found below.
        boolean isRightImageVisible = false;
        // 显示图片
        int rightWidth = 0;
        int rightHeight = 0;
        int rightMarginLeft = 0;
        String rightImageUrl = "";
        // Type 7 uses item.rightImage with no processor; type 10 takes the cover URL from its
        // VideoInteractMsg and rounds it with OvalProcessor. Any other type passing this check
        // keeps a 0 by 0 size.
        if (isTypeNeedRightIv(item.type)) {
            // 类型7和10显示的图片大小为20dp
            if (item.type == 7) {
                rightWidth = ViewUtils.dpToPx(20.0F);
                rightHeight = rightWidth;
                rightImageUrl = item.rightImage;
                holder.rightIv.setAsyncImageProcessor(null);
            } else if (item.type == 10) {
                rightWidth = ViewUtils.dpToPx(20.0F);
                rightHeight = rightWidth;
                VideoInteractMsg interactMsg = (VideoInteractMsg) item.extraItem;
                if (interactMsg != null) {
                    rightImageUrl = interactMsg.strCoverUrl;
                    if (interactMsg.isFailure) {
                    }
                }
                holder.rightIv.setAsyncImageProcessor(new OvalProcessor());
            }

            ViewUtil2.setViewWidthAndHeight(holder.rightIv, rightWidth, rightHeight);
            if (!TextUtils.isEmpty(rightImageUrl)) {
                isRightImageVisible = true;
                holder.rightIv.setAsyncImage(rightImageUrl);
            }
        }

        ViewUtil2.setViewVisible(holder.rightIv, isRightImageVisible ? View.VISIBLE: View.GONE);
        ViewUtils.dpToPx(6.0F);
        // The text is shifted by the image width plus 2dp, for example 20dp + 2dp = 22dp for types
        // 7 and 10, or 2dp otherwise. The width applies even when the URL was empty and the image
        // is hidden.
        int textViewMarginLeft = rightWidth + ViewUtils.dpToPx(2.0F) + rightMarginLeft;
        ViewUtil2.setViewMargin(holder.textView, -1, textViewMarginLeft, -1, -1);

        holder.textView.setTextColor(item.textColorInt);
        holder.textView.setTextColorLink(item.nickColorInt);
        // The text shown is item.eventDesc, parsed into cells by setRichText.
        mTmpTextCellList = holder.textView.setRichText(item.eventDesc);
        filterTextCell(mTmpTextCellList, item);

        // The last-item animation is tried at most once per request: the flag clears on the first
        // bind of the last position, and the animation runs only if that row is the last visible
        // one, both animation switches are on and the previous animation has finished.
        if (mPlayLastItemAnimation && isLastPosition(position)) {
            mPlayLastItemAnimation = false;
            if (DEBUG) {
                log(String.format("getView-position=%s-lastAnimationFinished=%s", position, mLastItemAnimationFinished));
            }
            if (mAttachedListView.getLastVisiblePosition() == position && mIsAnimationOn && mIsAnimationOnByQueue) {
                if (mLastItemAnimationFinished) {
                    animationItemIn();
                }
            }
        }
    }

    /**
     * Only type 12 is filtered; its NetImageCell entries are removed from the list through the
     * iterator, which avoids a concurrent-modification error.
     */
    private void filterTextCell(ArrayList<TextCell> textCellList, CommentItem item) {
        if (textCellList != null && item != null) {
            switch (item.type) {
                case 12:
                    Iterator<TextCell> iterator = textCellList.iterator();
                    while (iterator.hasNext()) {
                        TextCell c = iterator.next();
                        if (c instanceof NetImageCell) {
                            iterator.remove();
                        }
                    }
                    break;
            }
        }
    }

    public static boolean canItemReused(ViewHolder holder, int position, FloatCommentsAdapter adapter) {
        // Position 0 is never reused, so the first row always rebinds.
        if (position == 0 || holder == null || holder._OptPosition != position || adapter == null) {
            return false;
        }
        CommentItem item = adapter.getItem(position);
        // Reads the type recorded at the last bind; reuse also needs the item unchanged since that
        // bind.
        int type = (Integer) holder.innerLayout.getTag();
        return item != null && type == item.type && !item._OptChanged;
    }

}
