/*
 * Starts the emoji pack download after the user confirms on the non-wifi dialog, repeating the
 * steps of the type-1 path in EmojiMallJsBridgeObserver.startDownloadEmoji.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;

import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.web.EmoWebIPCOperator;

class NonWifiConfirmClickListener
        implements DialogInterface.OnClickListener
{
    final EmojiMallJsBridgeObserver observer;
    final int emoPackId;
    final String callbackId;

    NonWifiConfirmClickListener(EmojiMallJsBridgeObserver observer, int emoPackId, String callbackId)
    {
        this.observer = observer;
        this.emoPackId = emoPackId;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        DataFactory.StartDownloadEmojiReqData reqData = new DataFactory.StartDownloadEmojiReqData(this.emoPackId);
        Bundle bundle = DataFactory.makeRemoteReqData("startDownloadEmoji", this.callbackId, this.observer.activity.loginInfo.uin, reqData);
        // The pending pair is added before the request goes out, as on the direct path. No reply
        // is sent to the page here; the callback id is kept only in the bundle and the pending
        // pair.
        this.observer.activity.addPendingDownload(new Pair(Integer.valueOf(this.emoPackId), this.callbackId));
        EmoWebIPCOperator.getInstance().sendDownloadRequest(bundle);
    }
}
