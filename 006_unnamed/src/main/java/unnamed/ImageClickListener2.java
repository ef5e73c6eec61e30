/*
 * Routes a click on a chat history image by the message type given at construction. For type -3000
 * with curType 1001, it decodes the stored URL and runs the parsed jump action. The other share
 * types pass the share info to app or game share handling, and -3001 opens a push message carrying
 * the account uin and vkey. Any other type opens ImagePreviewActivity with the image parameters
 * and the thumbnail bounds.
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
 * 图片点击监听
 */
public class ImageClickListener2 implements View.OnClickListener {
    /**
     * Only its bounds are read, as the starting rectangle for the preview bounds.
     */
    final URLDrawable drawable;
    /**
     * Used two ways: decoded with PkgTools.Decodecgi into a jump string, or passed as is under
     * schemaurl for type -3001.
     */
    final String encodedUrl;
    final ImageViewParameter imageParam;
    final ChatHistory.ChatHistoryAdapter adapter;
    final int type;

    public ImageClickListener2(ChatHistory.ChatHistoryAdapter adapter, int type, ImageViewParameter imageViewParameter, String encodedUrl, URLDrawable paramURLDrawable) {
        this.adapter = adapter;
        this.type = type;
        imageParam = imageViewParameter;
        this.encodedUrl = encodedUrl;
        drawable = paramURLDrawable;
    }

    @Override
    public void onClick(View paramView) {
        // This test must stay before the next branch, which also matches -3000; a -3000 image with
        // any other curType is handled as an app share.
        if ((type == -3000) && (imageParam.curType == 1001)) {
            String jmpStr = PkgTools.Decodecgi(encodedUrl);
            JumpAction action = JumpParser.parser(ChatHistory._access$1700(adapter.history), adapter.history, jmpStr);
            // A null parser result means the string gave no action, and the click does nothing.
            if (action != null) {
                action.execute();
            }
        } else if ((type == -3000) || (type == -3004)
                || (type == -30002) || (type == -30003)) {
            ChatUtils.appShareOnClick(adapter.history, ChatHistory._access$1800(adapter.history), imageParam.shareInfo, imageParam.shareExtra, imageParam.shareParam);
        } else if (type == -3005) {
            ChatUtils.gameShareOnClick(adapter.history, ChatHistory._access$1900(adapter.history), imageParam.shareInfo, imageParam.shareExtra, imageParam.shareParam);
        } else if (type == -3001) {
            Bundle localBundle = new Bundle();
            localBundle.putString("schemaurl", encodedUrl);
            localBundle.putString("uin", ChatHistory._access$2000(adapter.history).getAccountUin());
            localBundle.putString("vkey", ChatHistory._access$2100(adapter.history).getVkey());
            OpenAppClient.openPushMsg(adapter.history, localBundle);
        } else {
            // Each image parameter field goes into its own extra for the preview screen; the
            // other-terminal flag is derived from isSend through MsgUtils.
            Intent intent = new Intent(adapter.context, ImagePreviewActivity.class)
                    .putExtra("curType", imageParam.curType)
                    .putExtra("url", imageParam.url)
                    .putExtra("urlAtServer", imageParam.urlAtServer)
                    .putExtra("picMD5", imageParam.picMd5)
                    .putExtra("_id", imageParam.id)
                    .putExtra("friendUin", imageParam.friendUin)
                    .putExtra("isSend", imageParam.isSend)
                    .putExtra("KEY_MSG_VERSION_CODE", imageParam.msgVersionCode)
                    .putExtra("IS_FROMOTHER_TERMINAL_KEY", MsgUtils.isSendFromOtherTerminal(imageParam.isSend));
            Rect rect = new Rect();
            // The rectangle starts as the drawable's bounds and is then passed with the thumbnail
            // view to getViewRect before being sent as KEY_THUMBNAL_BOUND.
            rect.set(drawable.getBounds());
            ImagePreviewActivity.Utils.getViewRect(imageParam.thumbView, rect);
            intent.putExtra("KEY_THUMBNAL_BOUND", rect);
            adapter.history.startActivity(intent);
        }
    }
}
