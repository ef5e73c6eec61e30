/*
 * Shows, in a translucent full-screen dialog pinned to the bottom of the screen, the list of
 * people who watched one story video. The constructor inflates the layout and stores the video id
 * and ban type. onCreate binds every view through initViews, queues handler messages 1 and 4,
 * registers the observer with the app and posts WatcherListLoadTask to a background thread. The
 * observer stays registered from onCreate until dismiss. The retry button sends message 4 again
 * and asks the story business handler for the video's privacy data.
 */
package com.tencent.biz.qqstory.playvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.watcherlist.QQStoryWatcherListAdapter;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XListView;

import java.util.List;

public class StoryPlayVideoPrivacyListDialog extends Dialog implements View.OnClickListener
{
    /**
     * 提示文字
     */
    public TextView hintView;

    /**
     * 观看人数
     */
    public TextView countView;

    /**
     * 观看列表
     */
    public TextView titleView;

    /**
     * 观看列表 listView
     */
    public XListView listView;

    public View emptyView;

    /**
     * 观看视频的人
     */
    public List watcherList;

    public QQAppInterface appInterface;
    public QQStoryWatcherListAdapter adapter;

    public TextView confirmButton;

    public int scrollPosition = -1;

    public Context context;
    public int banType = -1;
    /**
     * Created during field initialisation with a reference to this dialog, before the constructor
     * body runs, so it exists before onCreate or a retry click posts messages to it.
     */
    public Handler handler = new DialogHandler(this);
    public final GestureDetector gestureDetector;
    public String videoId;

    /**
     * Registered with the app in onCreate and removed in dismiss, so it is attached only between
     * showing and dismissing the dialog.
     */
    protected QQStoryObserver observer = new WatcherListObserver(this);

    public StoryPlayVideoPrivacyListDialog(Context context, String videoId, int banType)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        gestureDetector = new GestureDetector(context, new DialogGestureListener(this));
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With a null parent, the root view's layout_* attributes in the XML are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.qqstory_privacy_list_dialog, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        super.setContentView(contentView);

        this.context = context;
        this.appInterface = PlayModeUtils.getApp();

        this.videoId = videoId;
        this.banType = banType;

        if (QLog.isColorLevel())
        {
            QLog.d("StoryPlayVideoPrivacyListDialog", 2, "new Dialog vid = " + videoId + ", mBanType = " + this.banType);
        }
    }

    /**
     * findViewById searches the content view set in the constructor, so this only works after that
     * call; onCreate runs it before the handler messages are queued or the observer is registered.
     */
    public void initViews()
    {
        titleView = (TextView) findViewById(R.id.qqstory_privacy_title);

        listView = (XListView) findViewById(R.id.qqstory_privacy_list);
        emptyView = findViewById(R.id.qqstory_privacy_empty);

        countView = (TextView) findViewById(R.id.qqstory_privacy_count);
        confirmButton = (TextView) findViewById(R.id.qqstory_retry_btn);

        hintView = (TextView) findViewById(R.id.qqstory_privacy_hint);

        TextView backButton = (TextView) findViewById(R.id.qqstory_privacy_back);
        backButton.setText("返回");
        backButton.setContentDescription("返回");
        backButton.setOnClickListener(this);

        confirmButton.setOnClickListener(this);

        // The adapter starts with no data and the list is made visible at once, to be filled
        // later.
        adapter = new QQStoryWatcherListAdapter(context, null);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setOnScrollListener(new ListScrollListener(this));

        // A single touch listener instance is shared by the list and the empty view, so both
        // handle touches the same way.
        DialogTouchListener dialogTouchListener = new DialogTouchListener(this);
        listView.setOnTouchListener(dialogTouchListener);
        emptyView.setOnTouchListener(dialogTouchListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window window = super.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_anim_style);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initViews();

        // Queued only after initViews, so the view fields are already bound when the handler gets
        // messages 1 and 4, which are queued in that order.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(4);

        // The observer is added before the background load task is posted.
        appInterface.addObserver(observer);
        //发起异步加载
        ThreadManager.post(new WatcherListLoadTask(this), 8, null, true);

        if (QLog.isColorLevel())
        {
            QLog.d("StoryPlayVideoPrivacyListDialog", 2, "StoryVideoDialog onCreate complete----------------");
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();

        // Unregistering here pairs with the addObserver call in onCreate.
        appInterface.removeObserver(observer);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.qqstory_privacy_back:
                dismiss();
                break;
            // Retry sends message 4 again, the same message sent at creation, then asks business
            // handler 98 to send a privacy request for this dialog's video.
            case R.id.qqstory_retry_btn:
                handler.sendEmptyMessage(4);
                QQStoryHandler qqStoryHandler = (QQStoryHandler) appInterface.getBusinessHandler(98);
                qqStoryHandler.sendVideoPrivacyRequest(videoId);
                break;
        }
    }
}
