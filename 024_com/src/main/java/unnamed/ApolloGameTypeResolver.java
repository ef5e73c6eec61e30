/*
 * Maps a chat message to view type 88 when ApolloGameUtil classifies it as an Apollo game message,
 * and to 56 otherwise.
 */
package unnamed;

import com.tencent.mobileqq.apollo.utils.ApolloGameUtil;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

/**
 * 处理 Apollo 游戏消息的类型判定：ApolloGameUtil 的判定结果为 APOLLO_GAME_MSG 时返回 88，否则返回 56。
 */
final class ApolloGameTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        // 56 is the fallback, and only an exact APOLLO_GAME_MSG result replaces it.
        int type = 56;
        int ifApolloGame = ApolloGameUtil.getApolloGameMsgType(msg, app);
        if (ifApolloGame == ApolloGameUtil.APOLLO_GAME_MSG) {
            type = 88;
        }
        return type;
    }
}
