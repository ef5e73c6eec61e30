/*
 * Classifies a picture message by checks tried in a fixed order and returns the first that
 * matches. Mixed gives 24, PicFlagChecker gives 42, PicSpecialChecker gives 66, and the plain case
 * gives 1.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForPic;

/**
 * 处理 MessageForPic 的类型判定。
 *
 * <p>条件优先级：isMixed（24）&gt; PicFlagChecker（42）&gt; PicSpecialChecker（66）&gt; 普通图片（1）。
 */
final class PicTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        MessageForPic pic = (MessageForPic) msg;
        // Order matters here: a mixed picture that would also pass PicFlagChecker still yields 24,
        // because the later checks are never reached.
        if (pic.isMixed) {
            return 24;
        } else if (PicFlagChecker.check(msg)) {
            return 42;
        } else if (PicSpecialChecker.check(msg)) {
            return 66;
        } else {
            return 1;
        }
    }
}
