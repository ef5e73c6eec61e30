/*
 * Routes a tap on a chat-history media item by message type and the parameter's curType. A -3000
 * item with curType 1001 decodes its url into an action and runs it. The share types go to the
 * app-share or game-share handlers, and type -3001 opens a push message through OpenAppClient.
 * Every other type opens ImagePreviewActivity with the thumbnail's on-screen bounds. All inputs
 * are fixed at construction and nothing is kept between clicks.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.ImageViewParameter;
import com.tencent.mobileqq.chat.ChatUtils;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.open.adapter.OpenAppClient;

/**
 * 媒体文件点击监听器
 */
public class MediaClickListener implements View.OnClickListener
{
    final ChatHistory.ChatHistoryAdapter adapter;

    final ImageViewParameter parameter;

    // 类型
    final int type;

    final String url;

    final URLDrawable drawable;

    /**
     * 构造函数，初始化内容
     * 
     * @param adapter
     *            所属适配器
     * @param type
     *            消息类型
     * @param p
     *            参数
     * @param url
     *            url链接
     * @param drawable
     *            URLDrawable（为了得到相应的bound）
     */
    public MediaClickListener(ChatHistory.ChatHistoryAdapter adapter, int type, ImageViewParameter p, String url,
                              URLDrawable drawable)
    {
        this.adapter = adapter;
        this.type = type;
        this.parameter = p;
        this.url = url;
        this.drawable = drawable;
    }

    /**
     * 按消息类型处理点击
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // 点击行为触发
        if (type == -3000 && parameter.curType == 1001)
        {
            // The url is decoded and then parsed into a JumpAction; a null result means the click
            // does nothing.
            String actionDataStr = PkgTools.Decodecgi(url);
            JumpAction ja = JumpParser.parser(ChatHistory.getAppRuntime(adapter.activity), adapter.activity,
                actionDataStr);
            if (ja != null)
            {
                ja.execute();
            }
        }
        else if ((type == -3000) || (type == -3004) || (type == -30002) || (type == -30003))
        {
            // The -3000 with curType 1001 case is tested before this branch, so only other
            // curTypes of -3000 reach the app share here, together with -3004, -30002 and -30003.
            ChatUtils.appShareOnClick(adapter.activity, ChatHistory.getAppSession(adapter.activity), parameter.title,
                parameter.summary, parameter.imageUrl);
        }
        else if (type == -3005)
        {
            // 游戏分享消息
            ChatUtils.gameShareOnClick(adapter.activity, ChatHistory.getGameSession(adapter.activity), parameter.title,
                parameter.summary, parameter.imageUrl);
        }
        else if (type == -3001)
        {
            // The bundle carries the item's url as "schemaurl" plus the current session's uin and
            // the user's vkey, both read at click time.
            Bundle data = new Bundle();
            data.putString("schemaurl", url);
            data.putString("uin", ChatHistory.getSessionInfo(adapter.activity).getUin());
            data.putString("vkey", ChatHistory.getUserInfo(adapter.activity).getVkey());
            OpenAppClient.openPushMsg(adapter.activity, data);

        }
        else
        {
            // 图片点击
            Intent intent = new Intent(adapter.context, ImagePreviewActivity.class).putExtra("curType", parameter.curType)
                    .putExtra("url", parameter.url).putExtra("_id", parameter.id).putExtra("friendUin",
                        parameter.friendUin).putExtra("isSend", parameter.isSend).putExtra(
                        "IS_FROMOTHER_TERMINAL_KEY", MsgUtils.isSendFromOtherTerminal(parameter.isSend));
            // The drawable's bounds are copied into a new Rect so getViewRect works on that copy
            // and not on the drawable's own Rect. This path needs a non-null drawable.
            Rect startBounds = new Rect();
            startBounds.set(drawable.getBounds());
            ImagePreviewActivity.Utils.getViewRect(parameter.view, startBounds);
            intent.putExtra("KEY_THUMBNAL_BOUND", startBounds);
            adapter.activity.startActivity(intent);
        }
    }
}
