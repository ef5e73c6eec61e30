/*
 * Runs the title-area views of a page: back, search and avatar clicks each go back or open a page,
 * and each sends a report. The avatar image is filled from the logged-in account. The part
 * registers on the shared event bus when the activity is created and unregisters when it is
 * destroyed, and it listens for fuel animation events only. Each event is handled 100 ms after it
 * arrives; if the activity is paused by then, the event is stored in mEvent and replayed after the
 * next resume, using the mIsPause and mIsReplayFuel flags. Page id and report bean come from
 * mReportBean first and fall back to the agent passed to setReportBeanAgent.
 */
package com.tencent.biz.qqcircle.bizparts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qcircleshadow.lib.QCircleHostLauncher;
import com.tencent.biz.qqcircle.QCircleJsUrlConfig;
import com.tencent.biz.qqcircle.QCircleLauncher;
import com.tencent.biz.qqcircle.QCirclePluginGlobalInfo;
import com.tencent.biz.qqcircle.beans.QCircleInitBean;
import com.tencent.biz.qqcircle.flutter.QCircleFlutterUtils;
import com.tencent.biz.qqcircle.manager.QCircleFuelAnimationManager;
import com.tencent.biz.qqcircle.richframework.part.ReportBean;
import com.tencent.biz.qqcircle.richframework.widget.SquareImageView;
import com.tencent.biz.richframework.eventbus.SimpleBaseEvent;
import com.tencent.biz.richframework.eventbus.SimpleEventBus;
import com.tencent.biz.richframework.eventbus.SimpleEventReceiver;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qcircle.application.QCircleApplication;
import com.tencent.shadow.core.runtime.ShadowActivity;

import cooperation.qqcircle.events.QCircleFuelAnimationEvent;
import cooperation.qqcircle.report.QCircleLpReportDc05504;
import cooperation.qqcircle.report.QCircleReportBean;
import cooperation.qqcircle.report.QCircleReportHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 关注页面标题栏Part：返回、搜索和头像入口
 */
public class QCircleFolderActivityChipPart extends QCircleBaseBlockPart implements View.OnClickListener,
        SimpleEventReceiver
{
    public static final String TAG = "QCircleFolderActivityChipPart";
    private View mContainer;
    private View mTitleArea;
    private View mBackArea;
    private View mSearchArea;
    private View mAvatarArea;
    private SquareImageView mAvatarView;
    private ImageView mFuelGetAnimation;
    private TextView mFuelGetText;
    private ImageView mFuelGetIcon;
    private ImageView mFuelGetNum;

    /**
     * Set in onActivityPaused and cleared in onActivityResumed; a delayed fuel event reads it to
     * choose between playing now and deferring.
     */
    private boolean mIsPause = false;

    /**
     * Set when a fuel event lands while paused; onActivityResumed clears it right after scheduling
     * the replay, so each deferral replays once.
     */
    private boolean mIsReplayFuel = false;
    /**
     * Holds only the latest event received while paused; a second deferred event overwrites the
     * first.
     */
    private QCircleFuelAnimationEvent mEvent;
    private ReportBean<QCircleReportBean> mReportBeanAgent;

    @Override
    public String getLogTag()
    {
        return TAG;
    }

    /**
     * Checks mReportBean first, then the agent's bean, and returns 0 when neither is set, so
     * isAllPushPageId is then false.
     */
    @Override
    protected int getPageId()
    {
        if (mReportBean != null)
        {
            return QCircleReportBean.getPageId(getLogTag(), mReportBean);
        }
        else if (mReportBeanAgent != null)
        {
            return QCircleReportBean.getPageId(getLogTag(), mReportBeanAgent.getReportBean());
        }
        return 0;
    }

    /**
     * Uses the same order as getPageId; the module id is set on a clone, and with no source a new
     * empty bean is returned.
     */
    @Override
    public QCircleReportBean getReportBean()
    {
        if (mReportBean != null)
        {
            return QCircleReportBean.getReportBean(TAG, mReportBean).clone().setModuleIdStr(getModuleIdStr());
        }
        else if (mReportBeanAgent != null)
        {
            return QCircleReportBean.getReportBean(TAG, mReportBeanAgent.getReportBean()).clone()
                    .setModuleIdStr(getModuleIdStr());
        }
        return new QCircleReportBean();
    }

    @Override
    public void onActivityCreated(ShadowActivity activity, Bundle savedInstanceState)
    {
        super.onActivityCreated(activity, savedInstanceState);
        // Must pair with the unregister in onActivityDestroyed, which runs before the superclass
        // teardown.
        SimpleEventBus.getInstance().registerReceiver(this);
    }

    @Override
    public void onActivityDestroyed(ShadowActivity activity)
    {
        SimpleEventBus.getInstance().unRegisterReceiver(this);
        super.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(ShadowActivity activity)
    {
        super.onActivityPaused(activity);
        mIsPause = true;
    }

    @Override
    public void onActivityResumed(ShadowActivity activity)
    {
        super.onActivityResumed(activity);
        mIsPause = false;
        // The replay passes the stored mEvent; the flag is cleared now, before the delayed
        // runnable runs.
        if (mIsReplayFuel)
        {
            // 延迟1秒重放暂停期间收到的加油动画
            mFuelGetAnimation.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    startFuelAnimation(mEvent);
                }
            }, 1000);
            mIsReplayFuel = false;
        }
        // 延迟2秒预加载flutter
        ThreadManager.getSubThreadHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                QCircleFlutterUtils.preloadFlutter();
            }
        }, 2000);
    }

    /**
     * Compares against page id 3; with no report source the id is 0, so this returns false.
     */
    private boolean isAllPushPageId()
    {
        return getPageId() == 3;
    }

    @Override
    public void onClick(View v)
    {
        // For example, page id 3 gives "2" and any other id gives "1"; the back and avatar reports
        // use this value.
        String subTabSource = isAllPushPageId() ? "2" : "1";

        int id = v.getId();
        if (id == R.id.q_circle_iv_left_img)
        {
            getActivity().onBackPressed();
            QCircleLpReportDc05504.report("",
                    21, 1, 0, subTabSource,"","","","");
        }
        else if (id == R.id.q_circle_lv_search)
        {
            // The Flutter path passes the current account as hostId and the report session;
            // otherwise the hybrid activity opens with the search URL. Both paths then send the
            // same report.
            if (QCircleFlutterUtils.isFlutterEnabled())
            {
                Map<String, String> extras = new HashMap<>();
                extras.put("hostId", QCirclePluginGlobalInfo.getCurrentLoginAccount());
                QCircleHostLauncher.openFlutterPageForQCircle(getContext(),
                        "QQCirSearchDetailWidget", extras,
                        QCircleReportHelper.getInstance().getSession());
            }
            else
            {
                QCircleLauncher.launchQCircleHybirdActivity(getActivity(),
                        QCircleJsUrlConfig.QCIRCLE_SEARCH, null, -1);
            }
            QCircleLpReportDc05504.report("",
                    4, 2);
        }
        else if (id == R.id.q_circle_fm_avatar_area || id == R.id.q_circle_lv_avatar)
        {
            QCircleLpReportDc05504.report("",
                    21, 2, 0, subTabSource,"","","","");

            QCircleInitBean initBean = new QCircleInitBean();
            initBean.setUin(QCirclePluginGlobalInfo.getCurrentLoginAccount());
            // The element id is set on another clone of the bean from getReportBean, so the part's
            // own bean is not changed.
            initBean.setFromReportBean(getReportBean().clone()
                    .setElementIdStr("portrait"));
            QCircleLauncher.launchPersonalDetailPage(getContext(), initBean);
        }
    }

    @Override
    protected void onInitView(View rootView)
    {
        super.onInitView(rootView);
        mContainer = rootView.findViewById(R.id.q_circle_service_account_container);
        mTitleArea = rootView.findViewById(R.id.q_circle_rl_title_area);
        mBackArea = rootView.findViewById(R.id.q_circle_iv_left_img);
        // Each listener goes to onClick, which chooses its action by view id.
        mBackArea.setOnClickListener(this);
        mSearchArea = rootView.findViewById(R.id.q_circle_lv_search);
        mSearchArea.setOnClickListener(this);

        // Sent once per view init; search clicks later report the same first code with a different
        // second value.
        QCircleLpReportDc05504
                .report("", 4, 1);
        mAvatarArea = rootView.findViewById(R.id.q_circle_fm_avatar_area);
        mAvatarView = rootView.findViewById(R.id.q_circle_lv_avatar);

        mFuelGetAnimation = rootView.findViewById(R.id.qcircle_fuel_get_animation);
        mFuelGetText = rootView.findViewById(R.id.qcircle_fuel_get_animation_tip);
        mFuelGetNum = rootView.findViewById(R.id.qcircle_fuel_get_animation_num);
        mFuelGetIcon = rootView.findViewById(R.id.qcircle_fuel_get_animation_icon);

        mAvatarArea.setOnClickListener(this);
        // Loads the head drawable for the logged-in account once, at view init; it is not
        // refreshed afterwards.
        mAvatarView.setImageDrawable(
                QCirclePluginGlobalInfo.getHeadDrawable(QCircleApplication.getQQAppInterface(), QCirclePluginGlobalInfo.getCurrentLoginAccount()));
    }

    @Override
    public void onReceiveEvent(SimpleBaseEvent simpleBaseEvent)
    {
        // Other event types are ignored; getEventClass lists only this type.
        if (simpleBaseEvent instanceof QCircleFuelAnimationEvent)
        {
            // 延迟100ms启动加油动画
            mFuelGetAnimation.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Pause state is read when the runnable runs, not when the event arrives, so a
                    // pause within the 100 ms window still defers the event.
                    if (mIsPause)
                    {
                        //onResume的时候再次启动动画。
                        mIsReplayFuel = true;
                        mEvent = (QCircleFuelAnimationEvent) simpleBaseEvent;
                    }
                    else
                    {
                        QCircleFuelAnimationEvent tmpEvent = (QCircleFuelAnimationEvent) simpleBaseEvent;
                        startFuelAnimation(tmpEvent);
                    }
                }
            }, 100);
        }
    }

    /**
     * The publish task is set on the shared manager before the animation starts. The views come
     * from onInitView, so this must run after it.
     */
    private void startFuelAnimation(QCircleFuelAnimationEvent event)
    {
        QCircleFuelAnimationManager.getInstance().setPublishTask(event.getPublishTask());
        QCircleFuelAnimationManager.getInstance()
                .startAnimation(mFuelGetAnimation, mFuelGetText, mFuelGetNum, mFuelGetIcon, mAvatarView, false);

    }

    /**
     * Builds a new list on each call, with the fuel animation event as its only entry.
     */
    @Override
    public ArrayList<Class> getEventClass()
    {
        ArrayList<Class> eventList = new ArrayList<>();
        eventList.add(QCircleFuelAnimationEvent.class);
        return eventList;
    }

    /**
     * Read by getPageId and getReportBean only while mReportBean is null.
     */
    public void setReportBeanAgent(ReportBean<QCircleReportBean> reportBeanAgent)
    {
        mReportBeanAgent = reportBeanAgent;
    }
}
