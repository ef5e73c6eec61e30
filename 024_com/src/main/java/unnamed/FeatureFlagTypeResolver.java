/*
 * Returns 78 when the FeatureConfigProvider obtained for the app reports the feature as enabled,
 * and 0 otherwise. The message itself is never read.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

/**
 * 处理依赖 feature 开关的消息类型判定：开关开启时返回 78，否则返回 0。
 */
final class FeatureFlagTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        // The provider is fetched anew on each resolveType call.
        FeatureConfigProvider cloudFeatureList = FeatureConfigProvider.get(app);
        if (cloudFeatureList.isEnabled()) {
            return 78;
        } else {
            return 0;
        }
    }
}
