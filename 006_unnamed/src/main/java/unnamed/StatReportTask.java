/*
 * Gathers usage counters from many screens and sends them through StatisticCollector, then
 * reschedules itself on activity.reportHandler for shortly after the next local midnight. run
 * compares the clock with the per-account "LastTimeLogin_" time in the "mobileQQ" preferences. The
 * full report is sent only when a stored time exists and lies on an earlier calendar day, and then
 * the time is rewritten so that later runs on the same day skip it. A run with no stored time only
 * stores one. Most counters are sent only when positive, and MainActivity accessor methods supply
 * the first argument and the account for each call.
 */
package unnamed;

import android.content.SharedPreferences;

import com.tencent.mobileqq.activity.AssistantSettingActivity;
import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.Leba;
import com.tencent.mobileqq.activity.MainActivity;
import com.tencent.mobileqq.activity.NotifyPushSettingActivity;
import com.tencent.mobileqq.activity.QQSetting;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.data.MessageReportData;
import com.tencent.mobileqq.mtt.MttBrowerWrapper;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.statistics.StatisticTroopAssist;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class StatReportTask implements Runnable {
	/**
	 * The activity supplies the preferences, the accessors and the reportHandler that each run
	 * posts itself back onto.
	 */
	final MainActivity activity;

	public StatReportTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
    	SharedPreferences preferences = activity.getSharedPreferences("mobileQQ", 0);
		// This is 0 when the account has never been stamped, and that selects the first-run branch
		// near the end.
		long lastReportTime = preferences.getLong("LastTimeLogin_" + MainActivity._access$600(activity).getCurrentAccountUin(), 0L);
		// This value, 10 ms behind the clock, is the one stored as the new last-report time.
		long currentTime = System.currentTimeMillis() - 10L;
		Calendar now = Calendar.getInstance();
		// the day after the last report, with the time of day cleared
		Calendar lastReport = Calendar.getInstance();
		lastReport.setTimeInMillis(lastReportTime);
		// Fields 5, 11, 12, 13 and 14 are Calendar.DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and
		// MILLISECOND. add() rolls over month and year ends.
		lastReport.add(5, 1);
		lastReport.set(11, 0);
		lastReport.clear(12);
		lastReport.clear(13);
		lastReport.clear(14);
		// The start of the next local day, used only to work out the delay before the next run.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(5, 1);
		tomorrow.set(11, 0);
		tomorrow.clear(12);
		tomorrow.clear(13);
		tomorrow.clear(14);
		// Milliseconds until the next midnight, less 90 ms: at 23:00:00.000 this is 3,600,000 + 10
		// - 100 = 3,599,910.
		long offset = tomorrow.getTimeInMillis() - currentTime - 100L;
		// A negative gap falls back to a full day of 86,400,000 ms.
		if (offset < 0L) {
			offset = 86400000L;
		}
		// The report runs only when a stamp exists and the clock has passed the start of the day
		// after it: a stamp at 22:00 makes this true from 00:00 the next day. Once the stamp is
		// rewritten at the end of this block, later runs on the same day find it false.
		if (lastReportTime > 0L && now.after(lastReport)) {
			if (QLog.isColorLevel()) {
			    QLog.d(MainActivity.TAG, 2, "fight.....report.................3\u5206\u949f\u5df2\u5230\uff0c\u5f00\u59cb\u4e0a\u62a5................................");
			}
			// Basic info goes first, then per-tab click counters read from static fields of
			// MainActivity, Contacts and Leba; these click counts are sent even when they are
			// zero.
			StatisticCollector.getInstance(BaseApplication.getContext()).reportBasicInfo(MainActivity._access$700(this.activity), MainActivity._access$800(this.activity).getCurrentAccountUin());
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$900(this.activity), MainActivity._access$1000(this.activity).getCurrentAccountUin(), "conversation", MainActivity.sConversationClickCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$1100(this.activity), MainActivity._access$1200(this.activity).getCurrentAccountUin(), "contact", MainActivity.sContactClickCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$1300(this.activity), MainActivity._access$1400(this.activity).getCurrentAccountUin(), "leba", MainActivity.sLebaClickCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$1500(this.activity), MainActivity._access$1600(this.activity).getCurrentAccountUin(), "setting", MainActivity.sSettingClickCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$1700(this.activity), MainActivity._access$1800(this.activity).getCurrentAccountUin(), "friend", Contacts.sFriendTabCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$1900(this.activity), MainActivity._access$2000(this.activity).getCurrentAccountUin(), "troop", Contacts.sTroopTabCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$2100(this.activity), MainActivity._access$2200(this.activity).getCurrentAccountUin(), "discussion", Contacts.sDiscussionTabCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$2300(this.activity), MainActivity._access$2400(this.activity).getCurrentAccountUin(), "search", Contacts.sSearchClickCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$2500(this.activity), MainActivity._access$2600(this.activity).getCurrentAccountUin(), "add_contact", Contacts.sAddContactClickCount);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$2700(this.activity), MainActivity._access$2800(this.activity).getCurrentAccountUin(), "plugin_manage", Leba.sPluginMgrClickCount);
			// From here on, most action counters are sent only when positive, so a zero count
			// produces no report call.
			if (ChatOptionActivity.sShareUrlBtnCount > 0) {
				StatisticCollector.getInstance(BaseApplication.getContext()).reportActionCount(MainActivity._access$2900(this.activity), MainActivity._access$3000(this.activity).getCurrentAccountUin(), "", "discuss", "share_discuss", 0, ChatOptionActivity.sShareUrlBtnCount, 0);
			}
			if (ChatOptionActivity.sCopyBtnCount > 0) {
				StatisticCollector.getInstance(BaseApplication.getContext()).reportActionCount(MainActivity._access$3100(this.activity), MainActivity._access$3200(this.activity).getCurrentAccountUin(), "", "discuss", "copy_link", 0, ChatOptionActivity.sCopyBtnCount, 0);
			}
			if (ChatOptionActivity.sForwardBtnCount > 0) {
				StatisticCollector.getInstance(BaseApplication.getContext()).reportActionCount(MainActivity._access$3300(this.activity), MainActivity._access$3400(this.activity).getCurrentAccountUin(), "", "discuss", "share_linkman", 0, ChatOptionActivity.sForwardBtnCount, 0);
			}
			if (MttBrowerWrapper.sDiscussionUrlClickCount > 0) {
			    StatisticCollector.getInstance(BaseApplication.getContext()).reportActionCount(MainActivity._access$3500(this.activity), MainActivity._access$3600(this.activity).getCurrentAccountUin(), "", "discuss", "click_link", 0, MttBrowerWrapper.sDiscussionUrlClickCount, 0);
			}
			// Several click counters are gathered into one map and sent in a single
			// reportClickCounts call. A key is added only for a positive count, but the call is
			// made even when the map ends up empty.
			HashMap<String, Integer> param = new HashMap<String, Integer>();
			int onlineEnterCount = preferences.getInt("online_friend_enter_count_" + MainActivity._access$3700(this.activity).getCurrentAccountUin(), 0);
			if (onlineEnterCount > 0) {
				param.put("Click_online", onlineEnterCount);
			}
			if (AssistantSettingActivity.sClearPicBufferCount > 0) {
				param.put("Cleancache_pic", AssistantSettingActivity.sClearPicBufferCount);
			}
			// The StatisticTroopAssist getters read per-account counters through the activity's
			// Context.
			int clickTroopAssistCount = StatisticTroopAssist.getClickEnterTroopAssistCount(this.activity.getActivity(),
			    MainActivity._access$3800(this.activity).getCurrentAccountUin());
			if (clickTroopAssistCount > 0) {
				param.put("Click_grp_asst", clickTroopAssistCount);
			}
			int clickroopMsgSettingCount = StatisticTroopAssist.getClickroopMsgSettingCount(this.activity.getActivity(),
			    MainActivity._access$3900(this.activity).getCurrentAccountUin());
			if (clickroopMsgSettingCount > 0) {
				param.put("grp_setting_asst", clickroopMsgSettingCount);
			}
			int clickroopMsgSettingCount2 = StatisticTroopAssist.getClickroopMsgSettingCount2(this.activity.getActivity(),
			    MainActivity._access$4000(this.activity).getCurrentAccountUin());
			if (clickroopMsgSettingCount2 > 0) {
				param.put("grp_setting_msg", clickroopMsgSettingCount2);
			}
			int assistZeroCount = StatisticTroopAssist.getTroopAssistUnreadZeroCount(this.activity.getActivity(),
			    MainActivity._access$4100(this.activity).getCurrentAccountUin());
			if (assistZeroCount > 0) {
				param.put("grp_msg_equ", assistZeroCount);
			}
			int assistDecCount = StatisticTroopAssist.getTroopAssistUnreadDecCount(this.activity.getActivity(),
			    MainActivity._access$4200(this.activity).getCurrentAccountUin());
			if (assistDecCount > 0) {
				param.put("grp_msg_dec", assistDecCount);
			}
			int assistIncCount = StatisticTroopAssist.getTroopAssistUnreadMeibianCount(this.activity.getActivity(),
			    MainActivity._access$4300(this.activity).getCurrentAccountUin());
			if (assistIncCount > 0) {
				param.put("grp_msg_inc", assistIncCount);
			}
			StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCounts(MainActivity._access$4400(this.activity), MainActivity._access$4500(this.activity).getCurrentAccountUin(), param);

            // logReportData runs on every full report, after the map above has been sent.
            StatisticTroopAssist.logReportData(this.activity.getActivity(), MainActivity._access$4600(this.activity).getCurrentAccountUin());
			SharedPreferences widgetPerference = this.activity.getSharedPreferences("widget_stat_file", 0);
			boolean isWidgetEnabled = widgetPerference.getBoolean("widget_enabled", false);
			HashMap<String, Integer> widgetMap = new HashMap<String, Integer>();
			widgetMap.clear();
			// The widget state is sent on every full report: 1 when enabled, -1 when the flag is
			// false or absent.
			widgetMap.put("widget", isWidgetEnabled ? 1 : -1);
			StatisticCollector.getInstance(BaseApplication.getContext()).reportStates(MainActivity._access$4700(this.activity), MainActivity._access$4800(this.activity).getCurrentAccountUin(), widgetMap);
			
			String self2 = MainActivity._access$4900(this.activity).getCurrentAccountUin();
			// groupid stays null when there is no current group, and it is then passed as-is to
			// the share_file reports below that take it. The first two share_file reports pass ""
			// in that position instead.
			String groupid = null;
			if (MainActivity._access$5000(this.activity).getCurrentGroup() != null) {
                groupid = MainActivity._access$5100(this.activity).getCurrentGroup().getGroupId();
            }
			// Each StatisticAssist.get reads a per-account counter by key. The integer before the
			// count differs between keys that share an action name: "fm_longclick" sends 2 and
			// "fm_fvtransmit" sends 3, both under "transmit".
			int value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_download");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$5200(this.activity), self2, "", "share_file", "rece_file", 1, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_send");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$5300(this.activity), self2, "", "share_file", "send_file_suc", 1, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_tab");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$5400(this.activity), self2, groupid, "share_file", "send_file", 1, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_longclick");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$5500(this.activity), self2, groupid, "share_file", "transmit", 2, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_fvtransmit");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$5600(this.activity), self2, groupid, "share_file", "transmit", 3, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_dt_fm");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$5700(this.activity), self2, groupid, "share_file", "file_asst_in", 11, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_aio_fv");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$5800(this.activity), self2, groupid, "share_file", "file_check_in", 12, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_rc_fv");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$5900(this.activity), self2, groupid, "share_file", "file_asst_in", 13, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_send_cancel");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$6000(this.activity), self2, groupid, "share_file", "send_file_cancel", 0, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_recv_cancel");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$6100(this.activity), self2, groupid, "share_file", "recv_file_cancel", 0, value, 0);
            }
			value = StatisticAssist.get(this.activity.getActivity(), self2, "fm_recv_online");
			if (value > 0) {
                StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$6200(this.activity), self2, groupid, "share_file", "recv_file_online", 0, value, 0);
            }
            
			// The data-line counters for the same account are sent by the helper below.
			this.reportDataLineStats(self2);
			
            // A single collector instance is reused for the remaining reports in this block.
            StatisticCollector sc = StatisticCollector.getInstance(this.activity.getActivity());
            String uin = MainActivity._access$6300(this.activity).getCurrentAccountUin();
            value = StatisticAssist.get(this.activity.getActivity(), uin, "ep_tab");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$6400(this.activity), uin, "", "ep_mall", "ep_tab", 1, value, 0);
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "ep_mall_in");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$6500(this.activity), uin, "", "ep_mall", "ep_mall_in", 1, value, 0);
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "ep_mall_in2");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$6600(this.activity), uin, "", "ep_mall", "ep_mall_in", 2, value, 0);
            }
            // These two keys read their counter through a fresh accessor call for the account, but
            // the report is still sent with uin.
            value = StatisticAssist.get(this.activity.getActivity(), MainActivity._access$6700(this.activity).getCurrentAccountUin(), "count_conversation_popupbtn_secretfile");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$6800(this.activity), uin, "", "Time_Pic", "Clk_TimePic_magictab", 0, value, 0);
            }
            value = StatisticAssist.get(this.activity.getActivity(), MainActivity._access$6900(this.activity).getCurrentAccountUin(), "count_aio_panel_secretfile");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$7000(this.activity), uin, "", "Time_Pic", "Clk_TimePic_aio", 0, value, 0);
            }
            // A null list sends nothing. Otherwise each entry with a positive msgCount gets its
            // own reportMsgData call, and entries with zero or fewer are skipped.
            List<MessageReportData> datas = StatisticAssist.getMsgReport(MainActivity._access$7100(this.activity));
            if (datas != null) {
                for (MessageReportData data : datas) {
                    if (data.msgCount > 0) {
                        sc.reportMsgData(MainActivity._access$7200(this.activity), data.getMsgReport());
                    }
                }
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "count_conversation_popupbtn");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$7300(this.activity), uin, "", "msgtab_shortcut", "msgtab_scut", 0, value, 0);
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "count_conversation_popupbtn_watercamera");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$7400(this.activity), uin, "", "msgtab_shortcut", "digital_camera", 0, value, 0);
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "count_conversation_popupbtn_multichat");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$7500(this.activity), uin, "", "discuss", "creat_discuss_msgtab", 0, value, 0);
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "count_c2c_chat_create_discussion");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$7600(this.activity), uin, "", "discuss", "creat_discuss_c2cplus", 0, value, 0);
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "count_conversation_popupbtn_saoyisao");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$7700(this.activity), uin, "", "msgtab_shortcut", "scan", 0, value, 0);
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "count_conversation_popupbtn_dataline");
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$7800(this.activity), uin, "", "msgtab_shortcut", "data_wire", 0, value, 0);
            }
            // The two exit counts come from static helpers on MainActivity and QQSetting and are
            // sent as click counts through the shared-context collector.
            value = MainActivity.getMenuExitClickCount(this.activity.getActivity(), uin);
            if (value > 0) {
                StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$7900(this.activity), MainActivity._access$8000(this.activity).getCurrentAccountUin(), "Menu_Quit", value);
            }
            value = QQSetting.getLogoutExitClickCount(this.activity.getActivity(), uin);
            if (value > 0) {
                StatisticCollector.getInstance(BaseApplication.getContext()).reportClickCount(MainActivity._access$8100(this.activity), MainActivity._access$8200(this.activity).getCurrentAccountUin(), "Setting_Quit", value);
            }
            value = Conversation.getRefleshRecentListCount(this.activity.getActivity(), MainActivity._access$8300(this.activity).getCurrentAccountUin());
            if (value > 0) {
                // Unlike the calls around it, this goes through reportEvent with no account
                // argument and passes 0 as the string "0".
                sc.reportEvent(MainActivity._access$8400(this.activity), "", "msg_tab", "refresh_tab", 0, value, String.valueOf(0), null, null, null, null);
            }
            value = StatisticAssist.get(this.activity.getActivity(), uin, "public_account_search_list_click");
            if (value > 0) {
                sc.reportDetailedActionCount(MainActivity._access$8500(this.activity), uin, "", "Pb_account_lifeservice", "mp_msg_sys_5", "addpage_hot", 1, value, 0);
            }
            // The LED value is sent unconditionally in its own map, whatever the getter returns,
            // zero included.
            value = NotifyPushSettingActivity.getValue(this.activity.getActivity(), uin, "LED_light");
            HashMap<String, Integer> ledMap = new HashMap<String, Integer>();
            ledMap.clear();
            ledMap.put("LED_light", value);
            sc.reportStates(MainActivity._access$8600(this.activity), uin, ledMap);
            value = ThemeDownloadAndSetActivity.getThemeSwitchTimes(this.activity.getActivity(), MainActivity._access$8700(this.activity).getCurrentAccountUin());
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$8800(this.activity), uin, "", "theme_mall", "theme_replace", 0, value, 0);
            }
            value = ChatBackgroundSettingActivity.getBgSwitchTimes(this.activity.getActivity(), MainActivity._access$8900(this.activity).getCurrentAccountUin());
            if (value > 0) {
                sc.reportActionCount(MainActivity._access$9000(this.activity), uin, "", "background", "bkground_replace", 0, value, 0);
            }
            // Both MainActivity accessor calls receive the shared collector before the tip count
            // is refreshed and the account data is reported.
            MainActivity._access$9100(this.activity, sc);
            MainActivity._access$9200(this.activity, sc);
            activity.refreshTipCount();
			if (QLog.isColorLevel()) {
			    QLog.d("StatisticCollector", 2, "**************report data below:*****************");
			}
			// The account data is reported last, just before the stamp is written, so every report
			// above precedes the commit of the new time.
			this.activity.reportAccountData(MainActivity._access$9300(this.activity).getAccount());
			// commit writes synchronously, so the new threshold, the next midnight, is in place
			// before the rescheduling below.
			preferences.edit().putLong("LastTimeLogin_" + MainActivity._access$9400(this.activity).getCurrentAccountUin(), currentTime).commit();
		}
		// The theme and chat background reports use the same day test without checking for a
		// stored time. With a stored 0, the threshold is one day past the epoch, which any current
		// clock passes, so these also run on a first run.
		if (now.after(lastReport)) {
            ThemeDownloadAndSetActivity.reportThemeNumAndCurrThemeName(MainActivity._access$9500(this.activity), MainActivity._access$9600(this.activity).getCurrentAccountUin());
            ChatBackgroundSettingActivity.reportCurrChatBgName(MainActivity._access$9700(this.activity), MainActivity._access$9800(this.activity).getCurrentAccountUin());    
        }
		
		// On a first run only the stamp is stored, and the full report waits until a run on a
		// later day.
		if (lastReportTime == 0L) {
			preferences.edit().putLong("LastTimeLogin_" + MainActivity._access$9900(this.activity).getCurrentAccountUin(), currentTime).commit();
		}
		// next run after tomorrow's start plus one minute and a random delay of up to 30 minutes
		long delayTime = (long) (Math.random() * 30.0D * 60.0D * 1000.0D);
		// Worked example: at 23:00 the offset is 3,599,910 ms, plus 60,000 ms, plus up to
		// 1,800,000 ms of random delay, so the next run falls between about 00:01 and 00:31.
		this.activity.reportHandler.postDelayed(this, delayTime + offset + 60000L);
    }

    /**
     * Sends seven data-line counters for uin, passing uin both as the account and as the third
     * argument, and only for positive counts. The three entry-point keys share the action
     * "Clk_data_wire_in" and differ only by the integers 8, 21 and 22.
     */
    private void reportDataLineStats(String uin) {
        int value = StatisticAssist.get(this.activity.getActivity(), uin, "dl_op4dongtai");
        if (value > 0) {
            StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$10000(this.activity), uin, uin, "data_wire", "Clk_data_wire_in", 8, value, 0);
        }
        value = StatisticAssist.get(this.activity.getActivity(), uin, "dl_op4buddylist");
        if (value > 0) {
            StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$10100(this.activity), uin, uin, "data_wire", "Clk_data_wire_in", 21, value, 0);
        }
        value = StatisticAssist.get(this.activity.getActivity(), uin, "dl_op4recent");
        if (value > 0) {
            StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$10200(this.activity), uin, uin, "data_wire", "Clk_data_wire_in", 22, value, 0);
        }
        value = StatisticAssist.get(this.activity.getActivity(), uin, "dl_ckpic");
        if (value > 0) {
            StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$10300(this.activity), uin, uin, "data_wire", "Upload_photo", 0, value, 0);
        }
        value = StatisticAssist.get(this.activity.getActivity(), uin, "dl_ckvideo");
        if (value > 0) {
            StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$10400(this.activity), uin, uin, "data_wire", "Upload_video", 0, value, 0);
        }
        value = StatisticAssist.get(this.activity.getActivity(), uin, "dl_ckfile");
        if (value > 0) {
            StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$10500(this.activity), uin, uin, "data_wire", "Upload_file", 0, value, 0);
        }
        value = StatisticAssist.get(this.activity.getActivity(), uin, "dl_cktxt");
        if (value > 0) {
            StatisticCollector.getInstance(this.activity.getActivity()).reportActionCount(MainActivity._access$10600(this.activity), uin, uin, "data_wire", "Upload_text", 0, value, 0);
        }
    }
}
