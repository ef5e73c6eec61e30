/*
 * Picks the view type for a unified gray tip message. It returns 110 when the tip parameter's
 * tipType is 655384, and 64 otherwise.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.graytip.MessageForUniteGrayTip;

/**
 * 处理 MessageForUniteGrayTip 的类型判定：tipType 为 655384 时返回 110，否则返回 64。
 */
final class GrayTipTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        MessageForUniteGrayTip chatMessageForUniteGrayTip = (MessageForUniteGrayTip) msg;
        UniteGrayTipParam tipParam = chatMessageForUniteGrayTip.tipParam;
        // A null tipParam is treated like any other tip type and yields 64, instead of throwing.
        if (tipParam != null && tipParam.tipType == 655384) {
            return 110;
        } else {
            return 64;
        }
    }
}
