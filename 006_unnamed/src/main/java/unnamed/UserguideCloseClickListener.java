/*
 * Sends the book chosen in the user guide to a friend as a share card carrying the typed
 * leave-word. Nothing happens when no book is selected or the text is empty. A negative
 * remainCount, which the text watcher keeps up to date, only shows a limit toast. Otherwise the
 * input is locked, a statistics event is reported, the card is built and sent, and message 1025 is
 * posted to the UI handler after a delay.
 */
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
        if (activity.selectedBook != null) {
            String leaveWord = activity.bookEditText.getText().toString();
            if (!TextUtils.isEmpty(leaveWord)) {
                if (activity.remainCount < 0) {
                    QQToast.makeText(activity.getActivity(), R.string.together_exceedlimit, Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden, and both the edit box and the clicked view are
                    // disabled, so a second click on this view cannot send the book again.
                    final InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                activity.bookEditText.getWindowToken(), 0);
                    }
                    activity.bookEditText.setEnabled(false);
                    activity.mAfterClickSend = true;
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
                    // Each "&" in the leave-word is replaced before the word goes into the query
                    // string, so the typed text cannot end the msg parameter early and start
                    // another one. The other parameters carry the book's category and id, the
                    // account from the app interface and selectedBookName.
                    msg.url = "mqqapi://readingcenter/open?src_type=internal&version=1&readtype=10&msg="
                            + leaveWord.replace("&", "/46") + "&qrbook=" + activity.selectedBook.category + "&snum="
                            + UserguideActivity.getAppInterface(activity).getAccount() + "&id=" + activity.selectedBook.bookId + "&toUin=" + activity.selectedBookName;
                    // The first path segment is the numeric book id modulo 1000. A bookId of
                    // "123456" gives 456 and the path 456/123456/b_123456.jpg. A bookId that is
                    // not a number makes Integer.valueOf throw.
                    msg.cover = String.format(
                            "http://reader.example/cover/%1$d/%2$s/b_%2$s.jpg",
                            Integer.valueOf(Integer.valueOf(activity.selectedBook.bookId) % 1000),
                            activity.selectedBook.bookId);
                    msg.layout = 2;
                    msg.title = "好书相送";
                    msg.itemSummary = activity.guideContext.getString(
                            R.string.together_share_content, activity.selectedBook.bookName);
                    msg.urlDrawableThumbUrl = "阅读中心";
                    msg.resultPending = "plugin";
                    msg.forwardText = "mqqapi://readingcenter/open?src_type=internal&version=1&destinationPage=bookshelf";
                    msg.flag = 1;
                    msg.appId = 0L;
                    msg.andClause = "http://images.example/app_logo/0";
                    // The card is stored in the chat with the friend and sent with the next shared
                    // sequence number.
                    UserguideActivity.getMessageService(activity).getMessageHandler().sendShareMessage(activity.selectedBookName, msg,
                            MobileQQService.seq++, null);
                    activity.uiHandler.sendEmptyMessageDelayed(
                            1025, 300L);

                }
            }
        }
    }
}
