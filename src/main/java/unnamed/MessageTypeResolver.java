package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

/**
 * Gives the item view type of a chat message of one class; ItemBuilderFactory keeps one per
 * message class and picks the item builder by the type it gives.
 */
interface MessageTypeResolver {
	int resolveType(QQAppInterface app, ChatMessage message);
}
