/*
 * Shows a pull-to-refresh list of live rooms and opens a room either from a typed room id or from
 * a tapped row. Both paths start the live video activity with mode 3 and the room id as a string.
 * onShellActivityCreate sets the layout, wires the button, adapter and item listener, then asks
 * the service for the room list; pulling to refresh repeats that request. The service reports back
 * through onResult, which on success fills LiveVideoListAdapter via setData and on failure shows
 * the failure message. The adapter turns each room into a LiveVideoItemData row and binds it
 * through a Holder kept on the recycled view.
 */
package com.syteria.commoncode.module.livevideo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.CommonInfo;
import com.syteria.commoncode.module.livevideo.service.FenvoTecVideoService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.widget.CommonLine;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.widget.QZonePullToRefreshListView;
import com.tencent.component.app.common.ParcelableWrapper;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.component.widget.ExtendButton;
import com.tencent.component.widget.ExtendEditText;
import com.tencent.component.widget.PullToRefreshBase;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 直播房间列表控制类，可通过房间id或列表项进入直播间
 */
public class LiveVideoListController extends BaseViewController implements ServiceCallbackWrapper {

    public static final String TAG = LiveVideoListController.class.getSimpleName();
    private QZonePullToRefreshListView mTagListView;
    private LiveVideoListAdapter mLiveVideoListAdapter;
    private RelativeLayout mCustomLayout;
    private ExtendEditText mCustomText;
    private ExtendButton mCustomBtn;

    public LiveVideoListController(Activity activity) {
        super(activity);
    }

    @Override
    public void onShellActivityCreate(Activity a, Bundle bundle) {
        super.onShellActivityCreate(a, bundle);
        // Must run before the findViewById calls, which search the activity's content view.
        getShellActivity().setContentView(R.layout.qz_activity_livevideo_showlist);

        /*进房间的功能*/
        mCustomLayout = (RelativeLayout) findViewById(R.id.custom_layout);
        mCustomText = (ExtendEditText) findViewById(R.id.curstom_room_id);
        mCustomBtn = (ExtendButton) findViewById(R.id.curstom_goto_room_btn);
        // Empty input is ignored; any other text is sent as the room id without further checks.
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomid = mCustomText.getText().toString();
                if (!TextUtils.isEmpty(roomid)) {
                    Intent it = new Intent();
                    it.putExtra("mode", 3);     //使用房间id进入房间直播的方式
                    it.putExtra("room_id", roomid);
                    LiveVideoEnvPolicy.g().startLiveVideoListActivityForResult(getShellActivity(), it, -1);
                }
            }
        });

        mTagListView = (QZonePullToRefreshListView) findViewById(R.id.livevideo_taglist_view);
        mTagListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getListData();
            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Built from the environment's context rather than the activity, so rows are inflated with
        // that context.
        mLiveVideoListAdapter = new LiveVideoListAdapter(LiveVideoEnvPolicy.g().getContext());
        mTagListView.getRefreshableView().setAdapter(mLiveVideoListAdapter);
        // The listener keeps the activity only through a SoftReference.
        mTagListView.getRefreshableView().setOnItemClickListener(new ItemClickListener(getShellActivity()));

        // Loads the list right away; because this controller is passed as the callback, the rooms
        // come back through onResult.
        getListData();
    }

    @Override
    public void onShellActivityDestroy(Activity a) {
        // Only the edit text, button and list view are cleared here; mCustomLayout and the adapter
        // stay referenced.
        super.onShellActivityDestroy(a);

        if (mCustomText != null) {
            mCustomText = null;
        }

        if (mCustomBtn != null) {
            mCustomBtn = null;
        }
        if (mTagListView != null) {
            mTagListView = null;
        }
    }

    /**
     * Every call replaces the shown list rather than adding a page, since setData clears it first.
     */
    public void getListData() {
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.cookie = "num=20";
        FenvoTecVideoService.getInstance().getRoomList(commonInfo, "" + LiveVideoAccountUtil.getInstance().getUinSafe(), 3, this);
    }

    public void setRetResult(int roomID) {

        // Hands the chosen room id back to the caller with RESULT_OK under the extra key below,
        // then closes the shell activity.
        Intent data = new Intent();
        data.putExtra("com.tencent.avsdkRESULT_ENTER_ROOM_ID", roomID);
        getShellActivity().setResult(Activity.RESULT_OK, data);
        getShellActivity().finish();
    }

    @Override
    public void onResult(ResultWrapper resultWrapper) {
        // Only result code 1000407 is handled; results with other codes are ignored.
        switch (resultWrapper.getWhat()) {
            case 1000407:
                // Any unsuccessful result, or a successful one without data, shows the failure
                // message as a toast.
                if (resultWrapper != null && resultWrapper.getSucceed() && resultWrapper.getData() != null) {

                    Bundle bundle = (Bundle) resultWrapper.getData();
                    CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(bundle, "key_common_info");
                    ArrayList<LiveShowRoomInfo> liveShowRoomInfos = ParcelableWrapper.getArrayListFromBundle(bundle, "key_live_show_room_info_list");
                    mLiveVideoListAdapter.setData(liveShowRoomInfos);
                } else {
                    if (resultWrapper != null) {
                        ToastUtils.show(getShellActivity(), resultWrapper.getFailMessage());
                    }
                }
                break;
        }
    }

    /**
     * Static, holding the activity through a SoftReference; if that activity has been collected, a
     * tap does nothing.
     */
    private static class ItemClickListener implements AdapterView.OnItemClickListener {
        SoftReference<Activity> mActivity;

        public ItemClickListener(Activity activity) {
            mActivity = new SoftReference<Activity>(activity);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Resolved through the list view, so any header or footer rows give objects that fail
            // the LiveVideoItemData check and are skipped.
            Object obj = parent.getItemAtPosition(position);
            if (obj != null && obj instanceof LiveVideoItemData) {
                LiveVideoItemData tagItemData = (LiveVideoItemData) obj;
                if (tagItemData != null) {
                    Activity activity = mActivity.get();
                    if (activity != null) {
                        FLog.i(TAG, "roomID:" + tagItemData.mRoomID);
                        /*使用key=mode,value=3，并用key=room_id指定房间id，直接进入该房间*/
                        Intent it = new Intent();
                        it.putExtra("mode", 3);
                        it.putExtra("room_id", "" + tagItemData.mRoomID);
                        LiveVideoEnvPolicy.g().startLiveVideoListActivityForResult(activity, it, -1);
                    }
                }
            }

        }
    }

    /**
     * Holds rows built from LiveShowRoomInfo and also serves as the click listener for each row's
     * web-page text.
     */
    public static class LiveVideoListAdapter extends BaseAdapter implements View.OnClickListener {

        private ArrayList<LiveVideoItemData> mData = new ArrayList<LiveVideoItemData>();

        private Context mContext;

        private LiveVideoItemData hintTag = new LiveVideoItemData();

        public LiveVideoListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(View v) {
            if (v == null)
                return;

            int viewId = v.getId();
            // The room id comes from the view tag set in getView and fills the same page address
            // that the row displays, which is then opened in a browser.
            if (viewId == R.id.livevideo_tag_content_h5_url) {
                String roomId = String.valueOf(v.getTag());
                String h5url = String.format("http://h5.qzone.qq.com/live/video/qzone/%s/lv?_wv=1025", roomId);
                LiveVideoEnvPolicy.g().jumpToBrowser(LiveVideoEnvPolicy.g().getContext(), h5url);
            }
        }

        /**
         * Clears the list before refilling, so each load replaces rather than appends, and rooms
         * with an empty roomID are dropped. For example, rooms with ids "12", "" and "7" yield two
         * rows, 12 and 7. A kept roomID must parse as an int, since Integer.valueOf throws
         * otherwise.
         */
        public void setData(ArrayList<LiveShowRoomInfo> liveShowRoomInfos) {
            mData.clear();

            String defaultUrl = "http://pic.to8to.com/attch/day_160218/20160218_d968438a2434b62ba59dH7q5KEzTS6OH.png";

            // 跳过房间号为空的数据
            for (int i = 0; i < liveShowRoomInfos.size(); i++) {
                LiveShowRoomInfo temp = liveShowRoomInfos.get(i);
                if (!TextUtils.isEmpty(temp.roomID)) {

                    String url = defaultUrl;
                    // Uses the first URL slot when present; otherwise falls back to the default.
                    if (temp.cover != null && temp.cover.urls != null && !temp.cover.urls.isEmpty() && temp.cover.urls.get(0) != null)
                        url = temp.cover.urls.get(0).url;
                    // The description joins room name and owner nickname, and the mUserName slot
                    // gets the owner uid line; owner must be non-null for every kept room.
                    mData.add(new LiveVideoItemData(url, "标题 = " + temp.roomName + " || 主人昵称：" + temp.owner.nickname, "房间主人uin = " + temp.owner.uid, Integer.valueOf(temp.roomID)));
                }
            }
            // Tells attached views to rebind once, after the whole batch is added.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public LiveVideoItemData getItem(int i) {
            return mData != null ? mData.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, so ids do not follow a room across reloads.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Inflates only when no recycled view is offered; otherwise it reuses the Holder
            // stored in the view's tag and skips the lookups.
            if (null == convertView) {
                // Inflated with a null parent, so the item layout's root layout params are
                // ignored.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.qz_activity_livevideo_showlist_item, null);
                holder = new Holder();

                holder.tagItem = (RelativeLayout) convertView.findViewById(R.id.livevideo_tag_item);

                holder.tagHostPhoto = (AsyncImageView) convertView.findViewById(R.id.livevideo_tag_hostphoto);
                holder.tagLineLaylout = (LinearLayout) convertView.findViewById(R.id.livevideo_tag_line_layout);
                holder.tagDescription = (TextView) convertView.findViewById(R.id.livevideo_tag_content_description);
                holder.tagUserName = (TextView) convertView.findViewById(R.id.livevideo_tag_content_username);
                holder.h5url = (CellTextView) convertView.findViewById(R.id.livevideo_tag_content_h5_url);
                holder.tagRoomId = (TextView) convertView.findViewById(R.id.livevideo_tag_content_roomid);
                holder.tagCommonLine = (CommonLine) convertView.findViewById(R.id.tag_common_line);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            FLog.i(TAG, "username:" + mData.get(position).mUserName + " description:" + mData.get(position).mDescription);
            // The room id is turned into text once and reused for the label, the page address and
            // the click tag.
            String roomId = "" + mData.get(position).mRoomID;
            holder.tagUserName.setText(mData.get(position).mUserName);
            holder.tagDescription.setText(mData.get(position).mDescription);

            holder.tagHostPhoto.setAsyncImage(mData.get(position).mImageUrl);
            holder.tagRoomId.setText("roomid=" + roomId);
            String h5url = String.format("http://h5.qzone.qq.com/live/video/qzone/%s/lv?_wv=1025", roomId);
            holder.h5url.setRichText(h5url);
            // Every row shares the adapter as listener; the tag set next carries the room id that
            // onClick reads back.
            holder.h5url.setOnClickListener(this);
            holder.h5url.setTag(roomId);

            holder.tagRoomID = mData.get(position).mRoomID;
            return convertView;
        }

        /**
         * Appends without the empty-room-id filter that setData applies, and refreshes attached
         * views at once.
         */
        public void addItem(LiveVideoItemData item) {
            mData.add(item);
            notifyDataSetChanged();
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            // Null observers are dropped here instead of being handed to BaseAdapter.
            if (dataSetObserver != null) {
                super.unregisterDataSetObserver(dataSetObserver);
            }
        }
    }

    /**
     * One list row: cover image address, description text, an owner line stored in mUserName, and
     * the numeric room id.
     */
    public static class LiveVideoItemData {

        //图像地址
        public String mImageUrl;
        //描述信息
        public String mDescription;
        //用户名
        public String mUserName;
        //房间id
        public int mRoomID;

        public LiveVideoItemData() {

        }

        public LiveVideoItemData(String imageUrl, String description, String userName, int roomID) {
            mImageUrl = imageUrl;
            mDescription = description;
            mUserName = userName;
            mRoomID = roomID;
        }

    }

    /**
     * View references looked up once per inflated row and stored as that row's tag.
     */
    public static class Holder {
        public AsyncImageView tagHostPhoto;
        public TextView tagUserName;
        public TextView tagDescription;
        public RelativeLayout tagItem;
        public LinearLayout tagLineLaylout;
        public TextView tagRoomId;
        public CellTextView h5url;
        public int tagRoomID;
        public CommonLine tagCommonLine;
    }
}
