package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.structmsg.GeneralShareMsg;
import com.tencent.mobileqq.widget.QQToast;

public class UserguideCloseClickListener implements View.OnClickListener {

    final UserguideActivity activity;

    public UserguideCloseClickListener(final UserguideActivity userguideActivity) {
        activity = userguideActivity;
    }

    @Override
    public void onClick(final View v) {
        // Sending needs a chosen book in tipView and non-empty text. Text over the limit
        // (currentPage below 0, set by the text watcher) only shows a toast.
        if (activity.tipView != null) {
            String leaveWord = activity.animationListener.getText().toString();
            if (!TextUtils.isEmpty(leaveWord)) {
                if (activity.currentPage < 0) {
                    QQToast.makeText(activity.getActivity(), R.string.together_exceedlimit, Toast.LENGTH_SHORT).show();
                } else {
                    final InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                activity.animationListener.getWindowToken(), 0);
                    }
                    // Input and the button are disabled and sendButton is set before the message
                    // goes out, so a second tap cannot send it again.
                    activity.animationListener.setEnabled(false);
                    activity.sendButton = true;
                    v.setEnabled(false);
                    StatisticCollector.getInstance(activity.getActivity())
                            .reportEvent(UserguideActivity.getStatTag(activity),
                                    UserguideActivity.getSessionInfo(activity).getCurrentUin(),
                                    "guide", "Clk_send_book", 0, 1, "0", "", "",
                                    "", "");
                    final GeneralShareMsg msg = new GeneralShareMsg();
                    msg.serviceId = 13;
                    msg.brief = "我在阅读中心送了一本书给你";
                    msg.action = "plugin";
                    // Every '&' in the text is replaced before it joins the query, so the text
                    // cannot split the msg parameter.
                    msg.actionUrl = "mqqapi://readingcenter/open?src_type=internal&version=1&readtype=10&msg="
                            + leaveWord.replace("&", "/46") + "&qrbook=" + activity.tipView.category + "&snum="
                            + UserguideActivity.getAppInterface(activity).getAccount() + "&id=" + activity.tipView.bookId + "&toUin=" + activity.hintView;
                    // The folder is bookId modulo 1000. For example, bookId 123456 gives folder
                    // 456 and file b_123456.jpg.
                    msg.coverUrl = String.format(
                            "http://reader.example/cover/%1$d/%2$s/b_%2$s.jpg",
                            Integer.valueOf(Integer.valueOf(activity.tipView.bookId) % 1000),
                            activity.tipView.bookId);
                    msg.templateType = 2;
                    msg.title = "好书相送";
                    msg.content = activity.screenWidth.getString(
                            R.string.together_share_content, activity.tipView.bookName);
                    msg.sourceName = "阅读中心";
                    msg.sourceAction = "plugin";
                    msg.sourceActionUrl = "mqqapi://readingcenter/open?src_type=internal&version=1&destinationPage=bookshelf";
                    msg.flag = 1;
                    msg.sourceAppId = 0L;
                    msg.sourceIconUrl = "http://images.example/app_logo/0";
                    // MobileQQService.seq++ takes the current shared sequence number for this
                    // message and advances the counter.
                    UserguideActivity.getMessageService(activity).getMessageHandler().sendShareMessage(activity.hintView, msg,
                            MobileQQService.seq++, null);
                    activity.context.sendEmptyMessageDelayed(
                            1025, 300L);

                }
            }
        }
    }
}
