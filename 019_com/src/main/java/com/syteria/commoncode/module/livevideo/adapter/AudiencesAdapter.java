package com.syteria.commoncode.module.livevideo.adapter;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.model.InteractiveInfo;
import com.syteria.commoncode.module.livevideo.ui.QzoneConnectLineHostDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;
import com.jalnovik.widget.QZonePullToRefreshListView;
import com.tencent.component.widget.SafeTextView;

import java.util.ArrayList;

/**
 * Adapter for the audience list. It keeps its own list, which setData fills page by page, and
 * ranks rows by position.
 */
public class AudiencesAdapter extends BaseAdapter {
    InteractiveInfo mInteractiveInfo = null;
    /**
     * Shared across all getView calls, so it only describes the row bound most recently.
     */
    ViewHolder mTmpViewHolder;
    private ArrayList<InteractiveInfo> mUserInfoList = new ArrayList<InteractiveInfo>();
    BaseViewController mViewController;
    LayoutInflater mLayoutInflater;
    private OnUserClickListener mOnClickItemListener = null;
    private QZonePullToRefreshListView mAttachListView;
    public AudiencesAdapter(BaseViewController viewController,QZonePullToRefreshListView attachedListView) {
        mLayoutInflater = LayoutInflater.from(viewController.getShellActivity());
        mViewController = viewController;
        mAttachListView=attachedListView;
    }

    public void setOnItemClickListener(OnUserClickListener onUserClickListener) {
        mOnClickItemListener = onUserClickListener;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return mUserInfoList != null ? mUserInfoList.size() : 0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public InteractiveInfo getItem(int position) {
        // The position must be within getCount(); an index outside it throws.
        return mUserInfoList != null ? mUserInfoList.get(position) : null;
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reset.
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters using layoutParams defined
     * at the XML level. <br/>
     * 1. Reuse convertView if possible(Reduce calling findViewById()) <br/>
     * 2. ViewHolder handle item View state<br/>
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert this view to
     *                    display the correct data, this method can create a new view. Heterogeneous lists can specify their number
     *                    of view types, so that this View is always of the right type (see
     *                    {@link #getViewTypeCount()} and {@link #getItemViewType(int)}).
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row carries its ViewHolder as its tag. A new row is inflated and gets a holder
        // tagged here.
        if (convertView != null) {
            mTmpViewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.qz_item_livevideo_audience, null);
            mTmpViewHolder = new ViewHolder(convertView);
            convertView.setTag(mTmpViewHolder);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItemListener != null) {
                        mOnClickItemListener.onUserClick(mInteractiveInfo);
                    }
                }
            });
        }

        // Visibility below is set both ways on every bind, because a recycled row keeps whatever
        // its previous item showed.
        mInteractiveInfo = getItem(position);
        if (mInteractiveInfo != null) {
            if (mInteractiveInfo.user != null) {
                mTmpViewHolder.tagAudienceNickname.setText(mInteractiveInfo.user.nickname);
                mTmpViewHolder.tagAudienceAvatar.loadAvatar(LiveVideoUtil.str2long(mInteractiveInfo.user.uid));
                // Rank is 1-based: position 0 is rank 1, the gold crown.
                setRankIconBottomTag(mTmpViewHolder.tagCrown,position+1,mInteractiveInfo.isGifter);
            } else {
                mTmpViewHolder.tagAudienceNickname.setText(null);
                mTmpViewHolder.tagAudienceAvatar.loadDefaultAvatar();
                mTmpViewHolder.tagCrown.setVisibility(View.INVISIBLE);
            }

            // narrowToString returns null for 0 or less. The lines below then hide the view.
            mTmpViewHolder.tagAudienceStarNum.setText(narrowToString(mInteractiveInfo.bonus));
            mTmpViewHolder.tagAudienceLikeNum.setText(narrowToString(mInteractiveInfo.likeNum));
            Drawable drawable = LiveVideoUtil.getYellowDiamondOrFamousSpaceIcon(mInteractiveInfo.user);
            mTmpViewHolder.yellowDiamond.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
            if (drawable != null) {
                mTmpViewHolder.yellowDiamond.setImageDrawable(drawable);
            }
            ViewUtil2.setViewVisible(mTmpViewHolder.tagAudienceStarNum, mInteractiveInfo.bonus>0?View.VISIBLE:View.GONE);
            ViewUtil2.setViewVisible(mTmpViewHolder.tagAudienceLikeNum, mInteractiveInfo.likeNum>0?View.VISIBLE:View.GONE);
        }
        // 绑定当前行的数据，避免点击时取到最后一次绑定的条目
        final InteractiveInfo clickedInfo = mInteractiveInfo;
        // This replaces the listener set at creation, so every bind overwrites it with one for the
        // current row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedInfo == null) {
                    return;
                }
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onUserClick(clickedInfo);
                }
                QzoneConnectLineHostDialog dialog=new QzoneConnectLineHostDialog(mViewController,clickedInfo.user);
                dialog.show();
            }
        });
        return convertView;
    }

    /**
     * Shortens counts for display. 0 or less gives null, and anything below 10000 is shown as is.
     * From 10000 to 99999 it shows one truncated decimal of 万, e.g. 12345 → 12 → "1.2万". 100000
     * and up shows whole 万, e.g. 250000 → "25万".
     */
    public static String narrowToString(int number) {
        String ret = null;
        if (number <= 0) {
            ret = null;
        } else if (number < 10000) {
            ret = String.valueOf(number);
        } else if (number >= 10000 && number < 100000) {
            int tmpNum = number / 1000;
            ret = "" + tmpNum / 10 + "." + tmpNum % 10 + "万";
        } else {
            ret = number / 10000 + "万";
        }
        return ret;
    }

    /**
     * 给观众列表右下角添加标签
     */
    private void setRankIconBottomTag(ImageView crownTag, int rank, boolean isGifter) {
        if (rank > 3 || rank <= 0) {
            crownTag.setVisibility(View.INVISIBLE);
        } else {
            if (isGifter == true) {
                switch (rank) {
                    case 1:
                    crownTag.setImageResource(R.drawable.qz_user_crown_gold);
                    break;
                    case 2:
                    crownTag.setImageResource(R.drawable.qz_user_crown_silver);
                    break;
                    case 3:
                    crownTag.setImageResource(R.drawable.qz_user_crown_copper);
                    break;
                }
                crownTag.setVisibility(View.VISIBLE);
            } else {
                crownTag.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The first page replaces the contents. Later pages append only users not already listed. No
     * refresh fires when the filtered page is null.
     */
    public void setData(ArrayList<InteractiveInfo> lst, boolean isFirstPage) {
        if (isFirstPage) {
            mUserInfoList.clear();
            notifyDataSetChanged();
        } else {
            lst = filterSameUser(lst);
        }

        if (mUserInfoList != null && lst != null) {
            mUserInfoList.addAll(lst);
            notifyDataSetChanged();
        }
    }

    /**
     * 去除重复用户
     */
    private ArrayList<InteractiveInfo> filterSameUser(ArrayList<InteractiveInfo> myUserInfoList) {
        if (mUserInfoList == null || myUserInfoList == null || myUserInfoList.size() == 0) {
            return null;
        }
        ArrayList<InteractiveInfo> userInfoLst = new ArrayList<InteractiveInfo>();
        InteractiveInfo userInfo;
        InteractiveInfo userInfoTmp;
        boolean isSame;
        int userInfoListCount = mUserInfoList.size();
        int myUserInfoListCount = myUserInfoList.size();
        for (int j = 0; j < myUserInfoListCount; j++) {
            userInfo = myUserInfoList.get(j);
            if (userInfo == null || userInfo.user == null || TextUtils.isEmpty(userInfo.user.uid)) {
                continue;
            }

            isSame = false;
            for (int i = 0; i < userInfoListCount; i++) {
                userInfoTmp = mUserInfoList.get(i);
                if (userInfoTmp == null || userInfoTmp.user == null || TextUtils.isEmpty(userInfoTmp.user.uid)) {
                    continue;
                }

                if (userInfoTmp.user.uid.equals(userInfo.user.uid)) {
                    isSame = true;
                    break;  //找到了相同用户，退出循环
                }
            }

            if (!isSame) {   //没有找到相同用户，将该用户加入进来
                userInfoLst.add(userInfo);
            }
        }

        return userInfoLst.size() == 0 ? null : userInfoLst;
    }

    /**
     * Null observers are ignored rather than passed to the base class.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public class ViewHolder {
        public View itemView;
        public AvatarImageView tagAudienceAvatar;
        public AsyncImageView yellowDiamond;
        public SafeTextView tagAudienceNickname;
        public TextView tagAudienceLikeNum;
        public TextView tagAudienceStarNum;
        public ImageView tagCrown;

        /**
         * Every new row starts with an oval default avatar until loadAvatar is called during
         * binding.
         */
        public ViewHolder(View view) {
            itemView = view;
            tagAudienceAvatar = (AvatarImageView) view.findViewById(R.id.livevideo_audience_avatar);
            yellowDiamond = (AsyncImageView) view.findViewById(R.id.livevideo_audience_yellow_diamond);
            tagAudienceNickname = (SafeTextView) view.findViewById(R.id.livevideo_audience_nickname);
            tagAudienceLikeNum = (TextView) view.findViewById(R.id.livevideo_audience_like_num);
            tagAudienceStarNum = (TextView) view.findViewById(R.id.livevideo_audience_star_num);
            tagCrown = (ImageView) view.findViewById(R.id.livevideo_audience_crown);
            tagAudienceAvatar.setOval();
            tagAudienceAvatar.loadDefaultAvatar();
        }
    }


    public interface OnUserClickListener {
        /** 点击某个用户 */
        public void onUserClick(InteractiveInfo user);
    }
}
