/*
 * Button 2 of the non-wifi download prompt sends the startDownloadEmoji request with sendAsync, as
 * startDownloadEmoji does on wifi. It uses the pack id and callbackId captured when the prompt was
 * built.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.web.EmoWebIPCOperator;

class JsNonWifiRetryListener implements DialogInterface.OnClickListener {
    final EmojiMallJsRequestObserver outer;
    final int emoPackId;
    final String callbackId;

    JsNonWifiRetryListener(EmojiMallJsRequestObserver observer, int i, String str) {
        this.outer = observer;
        this.emoPackId = i;
        this.callbackId = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DataFactory.StartDownloadEmojiReqData startDownloadEmojiReqData = new DataFactory.StartDownloadEmojiReqData(this.emoPackId);
        Bundle makeRemoteReqData = DataFactory.makeRemoteReqData("startDownloadEmoji", this.callbackId, this.outer.activity.remoteClient.clientId, startDownloadEmojiReqData);
        // Nothing is answered here; the reply reaches the script through the startDownloadEmoji
        // branch of EmojiMallRemoteRespObserver.
        EmoWebIPCOperator.getInstance().sendAsync(makeRemoteReqData);
    }
}
