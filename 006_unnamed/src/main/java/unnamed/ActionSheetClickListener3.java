/*
 * Handles a tap on the browser's action sheet. The first entry forwards the current page address
 * to ForwardRecentActivity, the second opens it through checkQQBrowser, and the third hands
 * activity.mUrl to MttBrowerWrapper. The sheet is dismissed after every tap.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.mtt.MttBrowerWrapper;
import com.tencent.widget.ActionSheet;

public class ActionSheetClickListener3 implements ActionSheet.OnButtonClickListener
{
    public ActionSheetClickListener3(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void OnClick(View v, int which)
    {
        // When the forward entry is not shown first, every button index is shifted up by one, so
        // tap 0 reaches case 1 and tap 1 reaches case 2.
        if (!activity.isFirstActionForward)
        {
            which++;
        }

        MttBrowerWrapper mMttBrowerWrapper = new MttBrowerWrapper(activity);
        switch (which)
        {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("forward_type", -1);
                String forwardText = activity.webview.getUrl();

                //去除url中的sid参数
                if (forwardText != null)
                {
                    String lowerText = forwardText.toLowerCase();

                    // The sid parameter is found whether it comes first (?sid=) or later (&sid=).
                    // The search runs on a lowercased copy so SID matches too, while the positions
                    // are applied to the original text.
                    int startStr = lowerText.indexOf("?sid=");
                    if (startStr == -1)
                    {
                        startStr = lowerText.indexOf("&sid=");
                    }
                    if (startStr != -1)
                    {

                        int endStr = lowerText.indexOf("&", startStr + 1);

                        if (endStr == -1)
                        {
                            endStr = forwardText.length();
                        }
                        else
                        {
                            // With a following parameter, the cut starts after the separator and
                            // includes the trailing &, so a/b?sid=X&k=1 becomes a/b?k=1. With
                            // none, the leading ? or & is cut as well, so a/b?sid=X becomes a/b.
                            startStr = startStr + 1;
                            endStr = endStr + 1;
                        }

                        CharSequence cs = forwardText.subSequence(startStr,endStr);
                        forwardText = forwardText.replace(cs,"");
                    }
                }

                if (forwardText == null)
                {
                    forwardText = "";
                }

                bundle.putString("forward_text", forwardText);
                Intent intent = new Intent(activity, ForwardRecentActivity.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 1);
                break;
            case 1:
                //通过QB打开
                activity.checkQQBrowser(activity.webview.getUrl(), true);
                break;
            case 2:
                mMttBrowerWrapper.openUrl(activity, activity.mUrl);
                break;
        }

        // This runs for every index, including one that no case handles.
        activity.actionSheet.dismiss();
    }

    final QQBrowserActivity activity;
}
