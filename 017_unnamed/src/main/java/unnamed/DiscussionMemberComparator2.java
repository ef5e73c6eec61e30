/*
 * Orders discussion members for display. The current account comes first, or last when the reverse
 * id equals the self id. Everyone else is ordered by the name from getDisplayName: names that
 * start with a digit sort after the others, and the rest compare by the first letter of their
 * spelling code, then by raw first character. A blank display name makes compare throw.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.Comparator;

/**
 * 讨论组成员比较器
 * 
 *
 */
public class DiscussionMemberComparator2 implements Comparator<DiscussionMemberInfo> 
{
	//当前账号id
	private String selfUin;
	//QQ实例
	private QQAppInterface app;
	//为true时当前账号排在后面
	private boolean reverse;

	/**
	 * 获取需要显示的名称
	 * 
	 * @param app QQ实例
	 * @param member member实例
	 * @return 显示名称，优先好友名称，其次讨论组备注、成员名，最后uin
	 */
	public static String getDisplayName(QQAppInterface app, DiscussionMemberInfo member) {
		String displayName = null;
		FriendManager friendManager;
		if ((app != null)
				&& ((friendManager = (FriendManager) app.getManager("FRIEND_MANAGER")) != null)) {
			Friends friends = friendManager.findFriend(member.memberUin);
			if ((friends != null) && (friends.isFriend())) {
				// The friend name is trimmed before the empty check, so a name of only spaces
				// falls through to the remark chain below.
				displayName = friendManager.getFriendName(member.memberUin).trim();
				if ((displayName != null) && (displayName.length() <= 0)) {
					displayName = null;
				}
			}
		}
		if (displayName == null) {
			// When _access$000 returns true for the remark, memberName is tried next, and
			// memberUin is the last fallback.
			if (!ContactUtils._access$000(member.inteRemark)) {
				displayName = member.inteRemark;
			} else if (!ContactUtils._access$000(member.memberName)) {
				displayName = member.memberName;
			} else {
				displayName = member.memberUin;
			}
		}
		return displayName;
	}

	public DiscussionMemberComparator2(QQAppInterface app, String selfId, String reverseid) {
		this.app = app;
		this.selfUin = selfId;
		// reverse is true only when reverseid equals selfId; a null reverseid throws here.
		this.reverse = (reverseid.equals(selfId));
	}

	@Override
	public int compare(DiscussionMemberInfo lhs, DiscussionMemberInfo rhs) {
		// The self check runs on lhs first, so if both sides are self, the result is still -1, or
		// 1 when reversed.
		boolean lbool = lhs.memberUin.equals(this.selfUin);
		if (lbool) {
			return this.reverse ? 1 : -1;
		}
		lbool = rhs.memberUin.equals(this.selfUin);
		if (lbool) {
			return this.reverse ? -1 : 1;
		}
		String str1 = getDisplayName(this.app, lhs);
		String str2 = getDisplayName(this.app, rhs);
		
		if(str1 == null || str1.length() == 0){
			QLog.e("ContactUtils", "lhsName is null");
			throw new NullPointerException("com.tencent.mobileqq.utils.ContactUtils int compare lhsName is null for check ");
		}
		
		if(str2 == null || str2.length() == 0){
			QLog.e("ContactUtils", "rhsName is null");
			throw new NullPointerException("com.tencent.mobileqq.utils.ContactUtils  int compare rhsName is null for check ");
		}
		// Example: "3abc" against "Tom" returns 1, so names led by a digit go after names led by
		// letters; two digit-led names compare by first char, e.g. '1' - '9' = -8.
		if (Character.isDigit(str1.charAt(0))) {
			if (Character.isDigit(str2.charAt(0))) {
				return str1.charAt(0) - str2.charAt(0);
			}
			return 1;
		}
		if (Character.isDigit(str2.charAt(0))) {
			return -1;
		}
		String spell1 = ChnToSpell.MakeSpellCode(str1, 1);
		String spell2 = ChnToSpell.MakeSpellCode(str2, 1);
		// If either spelling code is empty, the compareTo result is negated, so an empty code
		// sorts after a non-empty one.
		if ((spell1.length() == 0) || (spell2.length() == 0)) {
			return -spell1.compareTo(spell2);
		}
		if (spell1.charAt(0) != spell2.charAt(0)) {
			return spell1.charAt(0) - spell2.charAt(0);
		}
		// When the first spelling letters match, two letter-led names compare by first char, and a
		// letter-led name sorts after a name whose first char is not a letter.
		if (Character.isLetter(str1.charAt(0)) && Character.isLetter(str2.charAt(0))) {
			return str1.charAt(0) - str2.charAt(0);
		}
		if (Character.isLetter(str1.charAt(0))) {
			return 1;
		}
		if (Character.isLetter(str2.charAt(0))) {
			return -1;
		}
		return spell1.compareTo(spell2);
	}
}
