/*
 * Applies a homework detail response to the detail page. params must be an Object[] of at least
 * two elements: args[1], when a Bundle, carries errCode, hwId and groupCode, and args[0] carries
 * the HWDetailItem on success. After error tips and a check that the response belongs to the
 * page's homework and troop, the status chooses which of the feedback and completion layouts show.
 * The title, media list, scroll and first-entry report follow, and finally the content replaces
 * the loading view. Responses that fail a check return early and leave the loading view in place.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;
import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWDetailPageActivity;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

import cooperation.troop_homework.model.HWDetailItem;
import cooperation.troop_homework.model.HWMultiMediaItem;

import java.lang.ref.WeakReference;

/**
 * 详情页ob
 */
public class DetailObserver extends TroopHomeworkObserver {

	final TroopHWDetailPageActivity activity;
	
	public DetailObserver(final TroopHWDetailPageActivity activity) {
		this.activity = activity;
	}
	
    @Override
    protected void onDetailHw(boolean success, Object params) {
    	// Anything other than an array, or an array shorter than two, is dropped silently.
    	if (params != null && (params instanceof Object[])) {
            Object[] args = (Object[]) params;
            boolean refresh = true;
            if (args.length >= 2) {
                // When args[1] is not a Bundle, neither the error handling nor the hwId and
                // groupCode match runs, and the detail is applied directly.
                if (args[1] instanceof Bundle) {
                    Bundle bundle = (Bundle) args[1];
                    int errCode = bundle.getInt("errCode");
                    // showErrorTip is handed a weak reference to the activity; when it returns
                    // true the branch below is skipped and handling continues.
                    boolean fatal = TroopHomeworkUtils.showErrorTip(new WeakReference(activity), errCode, false);
                    //作业不存在
                    if (!fatal && errCode == 110000) {
                    	TroopHWDetailPageActivity.getLoadingText(activity).setText(activity.getString(R.string.qb_troop_homework_err_hw_not_exist));
                    	TroopHWDetailPageActivity.setHomeworkNotExist(activity, true);
                    	return;
                    }
                    // Missing keys read as 0 from the Bundle, so such a response is dropped unless
                    // the page ids are also 0.
                    long hwId = bundle.getLong("hwId");
                    long troopCode = bundle.getLong("groupCode");
                    //两个都相符才刷ui
                    if (hwId != TroopHWDetailPageActivity.getHomeworkId(activity) || troopCode != TroopHWDetailPageActivity.getTroopCode(activity)) {
                        return;
                    }
                }
                // A failed response or a first element that is not an HWDetailItem changes
                // nothing, so the loading view stays.
                if (success && args[0] instanceof HWDetailItem) {
                    HWDetailItem detail = (HWDetailItem) args[0];
                    if (detail == null) {
                        return;
                    }
                    //显示内容
                    boolean needFeedback = false;
                    // Statuses 0 and 1 show the completion button only when feedback is needed,
                    // with the activity as its click listener. 2 and 3 show the feedback view
                    // bound to detail.feedback, with comments hidden for 2 and shown for 3. 110001
                    // hides both, and any other status returns before anything else is shown.
                    switch (detail.status) {
                        case 0:
                        case 1: {
                        	needFeedback = detail.needFeedback;
                            //隐藏反馈
                        	TroopHWDetailPageActivity.getFeedbackLayout(activity).setVisibility(View.GONE);
                            if (needFeedback) {
                            	TroopHWDetailPageActivity.getCompleteLayout(activity).setVisibility(View.VISIBLE);
                            	TroopHWDetailPageActivity.getCompleteButton(activity).setOnClickListener(activity);
                            } else {
                                TroopHWDetailPageActivity.getCompleteLayout(activity).setVisibility(View.GONE);
                            }
                            break;
                        }
                        case 2:
                        case 3: {
                        	needFeedback = detail.needFeedback;
                            //显示反馈
                        	TroopHWDetailPageActivity.getFeedbackLayout(activity).setVisibility(View.VISIBLE);
                        	TroopHWDetailPageActivity.getCompleteLayout(activity).setVisibility(View.GONE);
                            TroopHWDetailPageActivity.getFeedbackView(activity).bind(activity.appInterface, detail.feedback, TroopHWDetailPageActivity.getTroopCode(activity));
                            TroopHWDetailPageActivity.getFeedbackView(activity).setCommentVisibility((detail.status == 2 ? View.GONE : View.VISIBLE));
                            break;
                        }
                        //已经不在群里了
                        case 110001: {
                        	needFeedback = false;
                        	//隐藏反馈
                            TroopHWDetailPageActivity.getFeedbackLayout(activity).setVisibility(View.GONE);
                            TroopHWDetailPageActivity.getCompleteLayout(activity).setVisibility(View.GONE);
                            // The dialog appears only while the activity is not finishing and the
                            // detail asked for feedback.
                            if (!activity.isFinishing() && detail.needFeedback) {
                                DetailDialogListener listener = new DetailDialogListener(DetailObserver.this);
                                DialogUtil.createCustomDialog(activity, 233, activity.getString(R.string.tip), activity.getString(R.string.qb_troop_homework_err_detail_not_troop_member), listener, null).show();
                            }
                            break;
                        }
                        default: {
                            return;
                        }
                    }
                    //昵称
                    String pubName = activity.appInterface.getRemoteHandler().queryNickName(detail.pubUin, TroopHWDetailPageActivity.getTroopCode(activity));
                    //显示page内容
                    TroopHWDetailPageActivity.getTitleView(activity).setData(detail, pubName, needFeedback);
                    //显示内联
                    if (detail.multiMediaItemList != null && TroopHWDetailPageActivity.getMediaAdapter(activity) != null) {
                        TroopHWDetailPageActivity.getMediaAdapter(activity).setItems(detail.multiMediaItemList, refresh);
                        
                        if (TroopHWDetailPageActivity.isCommitDone(activity)) {
                        	// Message 1 is posted to the page's UI handler with a 100 ms delay,
                        	// after the list items have been set.
                        	TroopHWDetailPageActivity.getUiHandler(activity).sendEmptyMessageDelayed(1, 100);
                        }
                        //第一次上报
                        if (TroopHWDetailPageActivity.isFirstEntry(activity)) {
                            // The reported state is 0 without feedback, 1 for status 0, and the
                            // status itself otherwise. Status 3 with feedback reports 3, and
                            // 110001 always reports 0 since needFeedback was forced to false.
                            int state = 0;
                            if (needFeedback) {
                                if (detail.status == 0) {
                                    state = 1;
                                } else {
                                    state = detail.status;
                                }
                            } 
                            
                            //图文音视
                            int resType = 0;
                            for (HWMultiMediaItem item : (java.util.List<HWMultiMediaItem>) detail.multiMediaItemList) {
                                if (item.type == 1) {
                                    resType = resType | 0x0004;
                                    
                                } else if (item.type == 3) {
                                    resType = resType | 0x0001;
                                    
                                } else if (item.type == 4) {
                                    resType = resType | 0x0002;
                                    
                                }
                                // The scan stops early once all three bits are set, since further
                                // items cannot change the value.
                                if ((resType & 0x0001) == 1 && (resType & 0x0002) == 2 && (resType & 0x0004) == 4) {
                                    break;
                                }
                            }
                            // The eighth field is 0 for status 110001 and 1 otherwise, followed by
                            // state, resType and the homework id as strings.
                            activity.appInterface.reportClickEvent("P_CliOper", "Pb_account_lifeservice", 
                                    "", "hmdetail", "view", 0, 0, 
                                    (detail.status == 110001 ? "0" : "1"), 
                                    state + "", resType + "", TroopHWDetailPageActivity.getHomeworkId(activity) + "");
                            if (QLog.isColorLevel()) {
                                QLog.d(TroopHWDetailPageActivity.getClassName(activity), 2, 
                                        String.format("Report subAction: %s, actionName: %s...", "hmdetail", "view"));
                            }
                            
                        }
                    }
                    // Reached only after a status was handled; this swaps the loading view for the
                    // content.
                    TroopHWDetailPageActivity.getContentLayout(activity).setVisibility(View.VISIBLE);
                    TroopHWDetailPageActivity.getLoadingView(activity).setVisibility(View.GONE);
                }
            }
        }
    }
    
}
