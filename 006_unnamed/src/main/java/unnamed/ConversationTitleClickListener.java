/*
 * Dispatches clicks on the buttons of the conversation screen's popup by view id. The secret
 * button records a statistic and opens the camera with request code 9000; the scan button opens
 * EditActivity with k_source 2. The camera button launches a plugin activity only while a flag
 * read through _access$10000 is true, clearing that flag at once and posting
 * ConversationDelayedResetTask to run 5000 ms later, so while the flag stays false further presses
 * launch nothing. The contact button opens SelectMemberActivity for result 1300 behind a 250 ms
 * debounce whose timestamp lives on the Conversation. Each branch ends with playHideAnimation,
 * except a contact click dropped by the debounce.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.syteria.business.datamodel.LoginData;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.pluginproxy.ZebraPluginSplashDialog;
import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;
import com.tencent.mobileqq.richstatus.EditActivity;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.utils.ActivityLauncher;
import com.tencent.qphone.base.util.QLog;

@SuppressWarnings("unused")
public class ConversationTitleClickListener implements View.OnClickListener {
    final Conversation conversation;

    public ConversationTitleClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.conversation_popup_secret:
                if (QLog.isColorLevel()) {
                    QLog.d(SecretFileContents.TAG, 2, "1> click icon");
                }
                // The statistic is keyed by the current account uin read through the
                // conversation's accessor.
                StatisticAssist.add(conversation.getActivity(), Conversation._access$10800(conversation).getCurrentAccountUin(), "count_conversation_popupbtn_secretfile");
                SecretFileUtil.openCamera(conversation.getActivity(), 9000);
                conversation.playHideAnimation();
                break;
            case R.id.conversation_popup_camera:
                // The flag is cleared before the intent is built, so a second press arriving in
                // the meantime skips the launch and only reaches the lock and hide steps.
                if (Conversation._access$10000(conversation)) {
                    Conversation._access$10002(conversation, false);
                    // A Handler built with no arguments is bound to the looper of the thread
                    // delivering the click, so the task runs on that thread 5000 ms later.
                    new Handler().postDelayed(new ConversationDelayedResetTask(this), 5000);
                    Intent intent = new Intent(conversation.getActivity(), PluginProxyActivity.class);
                    intent.putExtra("market", "qqportal");
                    FriendManager friendManager = (FriendManager) Conversation._access$10100(conversation).getManager("FRIEND_MANAGER");
                    // self_nick is attached only when the friend manager exists and holds an entry
                    // for the current account; otherwise the extra is left out.
                    String selfNick = null;
                    if (friendManager != null) {
                        Friends friend = friendManager.findFriend(Conversation._access$10200(conversation).getCurrentAccountUin());
                        if (friend != null) {
                            selfNick = friend.name;
                        }
                    }
                    if (selfNick != null) {
                        intent.putExtra("self_nick", selfNick);
                    }
                    intent.putExtra("uin", Conversation._access$10300(conversation).getCurrentAccountUin());
                    String hostClsPath = "com.tencent.mobileqq.statistics.PluginStatisticsCollector";
                    intent.putExtra("clsUploader", hostClsPath);
                    // Long.parseLong throws on a non-numeric uin; the exception is only printed,
                    // so the launch goes on without the qq extra.
                    try {
                        if (Conversation._access$10400(conversation) != null) {
                            intent.putExtra("qq", Long.parseLong(Conversation._access$10500(conversation).getCurrentAccountUin()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("load_from_third_app", true);
                    intent.putExtra("jump_to_mobileqq_share", true);
                    intent.putExtra("frommqq_conversation_btn", true);

                    String pluginName = "正在启动水印相机，请稍候...";
                    // The owner uin comes from LoginData, not from the conversation's accessors
                    // used for the extras above.
                    String owner = String.valueOf(LoginData.getInstance().getUin());
                    String pluginId = "水印相机";
                    String packageName = "com.tencent.zebra.ui.camera.CameraMainActivity";
                    ActivityLauncher.launchPluingActivityForResult(pluginName, ZebraPluginSplashDialog.class, 0, conversation.getActivity(), owner, pluginId, "WaterMarkCamera.jpg", packageName, intent, -1);
                }
                // Runs whether or not the flag allowed a launch.
                conversation.getActivity().setCanLock(false);
                conversation.playHideAnimation();
                break;
            case R.id.conversation_popup_scan:
                Intent it = new Intent(conversation.getActivity(), EditActivity.class);
                it.putExtra("k_source", 2);
                conversation.startActivity(it);
                StatisticAssist.add(conversation.getActivity(), Conversation._access$10700(conversation).getCurrentAccountUin(), "count_conversation_popupbtn_saoyisao");
                conversation.playHideAnimation();
                break;
            case R.id.conversation_popup_contact:
                long now = System.currentTimeMillis();
                // Same 250 ms window as list taps: a click 100 ms after the stored time breaks out
                // before the hide animation, and the stored time is updated only for accepted
                // clicks.
                if (Math.abs(now - Conversation._access$10600(conversation)) < 250) {
                    break;
                }
                Conversation._access$10602(conversation, now);
                Intent intent = new Intent(conversation.getActivity(), SelectMemberActivity.class);
                intent.putExtra("param_type", 3000);
                intent.putExtra("param_subtype", 0);
                intent.putExtra("param_from", 1003);
                intent.putExtra("param_entrance", 0);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing SelectMemberActivity on
                // top of the task instead of creating another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                conversation.startActivityForResult(intent, 1300);
                conversation.playHideAnimation();
                break;
            // Any other id only hides the popup.
            default:
                conversation.playHideAnimation();
        }
    }
}
