/*
 * Wraps one recent conversation as a contact search result. The constructor resolves up to four
 * candidate names (group nick, remark, friend nick, address-book name) and the tip text, based on
 * the conversation type, through the app's managers. matchScore scores each name and the uin,
 * records which field won, and chooseMatchFields turns that into the title and subtitle, so
 * getMatchedTitle and getMatchedSubtitle only reflect a keyword after it has matched. onItemClick
 * opens a temp chat, a normal chat or a special-account page for contact sources and sends the
 * reports; other sources go to the generic handler.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.search.activity.UniteSearchActivity;
import com.tencent.mobileqq.search.util.SearchConfigManager;

import java.util.Map;

/**
 * 条目说明：最近会话 条目
 */
public class RecentUserSearchModel extends ContactSearchModel
{
    /**
     * The source conversation; its uin, troopUin and type drive naming, clicks, getSourceType and
     * getSearchType.
     */
    private RecentUser recentUser;
    // 三个可能的昵称
    // 展示优先级 troopNick > autoRemark > friendNick（默认）
    // 搜索匹配，全部都需要
    private String uin; // 会话对应的帐号
    /**
     * After initDisplayNames this is never left empty or equal to the uin; it falls back to the
     * display name looked up for the uin.
     */
    private String friendNick; // 好友昵称，临时会话昵称
    private String troopNick; // 群内的昵称
    private String autoRemark; // 自己设置的备注,讨论组内设置的备注

    // 子项的展示昵称
    private String contactName; // 通讯录中对应的昵称
    /**
     * Both matched fields stay null until a keyword matches, and they are rewritten only on a
     * later match.
     */
    private String matchedName; // 命中的名称
    private String matchedSubtitle; // 命中的子标题
    // 命中的字段：0号码 1好友昵称 2群昵称 3备注 4通讯录昵称
    private int matchField = 1;
    /**
     * The tip text is built once in initDisplayNames from the conversation type, with a prefix for
     * contact sources.
     */
    private String displayTitle; // Tip文案显示
    // 搜索关键词
    private String keyword;
    // 当前匹配的分数
    private long bestScore;

    private static final int[] allowedTypes =
            {
                    1000,
                    1004,
                    1005,
                    1006,
                    1001,
                    10002,
                    10004
            };

    /**
     * initDisplayNames reads app and fromType, so it must run after super has been called.
     */
    public RecentUserSearchModel(QQAppInterface app, int fromType, RecentUser recentUser, long timestamp)
    {
        super(app, fromType, timestamp);
        this.recentUser = recentUser;
        initDisplayNames();
    }

    @Override
    public Object getIdentifier()
    {
        return recentUser.uin;
    }

    @Override
    public int getItemType()
    {
        return 1;
    }

    /**
     * Fields are checked in a fixed order and a later field wins only on a strictly higher score,
     * so ties go to the earlier one. For example, troopNick and friendNick both scoring 40 leave
     * matchField at 2.
     */
    @Override
    protected long matchScore(String keyword)
    {
        this.keyword = keyword;
        this.bestScore = Long.MIN_VALUE;
        long score = SearchUtils.matchName(keyword, troopNick, SearchScores.TROOP_NICK_WEIGHT);
        if (score > bestScore)
        {
            bestScore = score;
            matchField = 2;
        }

        score = SearchUtils.matchName(keyword, autoRemark, SearchScores.REMARK_WEIGHT);
        if (score > bestScore)
        {
            bestScore = score;
            matchField = 3;
        }

        score = SearchUtils.matchName(keyword, friendNick, SearchScores.NICK_NAME_WEIGHT);
        if (score > bestScore)
        {
            bestScore = score;
            matchField = 1;
        }

        score = SearchUtils.matchName(keyword, contactName, SearchScores.CONTACT_NAME_WEIGHT);
        if (score > bestScore)
        {
            bestScore = score;
            matchField = 4;
        }

        score = SearchUtils.matchText(keyword, uin, SearchScores.UIN_WEIGHT, false);
        if (score > bestScore)
        {
            bestScore = score;
            matchField = 0;
        }

        // On a miss the method returns Long.MIN_VALUE and chooseMatchFields is skipped, so
        // matchField and the matched title and subtitle keep the values of an earlier call.
        if (bestScore != Long.MIN_VALUE)
        {
            bestScore += SearchScores.RECENT_USER_BONUS;
            chooseMatchFields();
        }

        return bestScore;
    }

    /**
     * This maps the winning field to a title and subtitle. For example, a uin hit with an empty
     * troopNick and autoRemark "Boss" gives title "Boss" and subtitle uin.
     */
    private void chooseMatchFields()
    {
        switch (matchField)
        {
            case 0:
                // 号码命中
                matchedName = SearchUtils.firstNonEmpty(new String[]{troopNick, autoRemark, friendNick});
                matchedSubtitle = uin;
                break;
            case 1:
                // 优先用群昵称或备注作标题
                matchedName = SearchUtils.firstNonEmpty(new String[]{troopNick, autoRemark});
                // 有的话好友昵称作副标题
                // 否则好友昵称作标题，uin作副标题
                if (!TextUtils.isEmpty(matchedName))
                {
                    matchedSubtitle = friendNick;
                }
                else
                {
                    matchedName = friendNick;
                    matchedSubtitle = uin;
                }
                break;
            case 2:
                // 群内昵称命中
                matchedName = troopNick;
                // 副标题用好友昵称，没有则用uin
                matchedSubtitle = SearchUtils.firstNonEmpty(new String[]{friendNick, uin});
                break;
            case 3:
                // 备注命中
                matchedName = autoRemark;
                // 副标题用好友昵称，没有则用uin
                matchedSubtitle = SearchUtils.firstNonEmpty(new String[]{friendNick, uin});
                break;
            case 4:
                // 用通讯录昵称命中
                matchedName = contactName;
                // uin做副标题
                matchedSubtitle = uin;
                break;
            default:
                break;
        }
    }

    @Override
    public String getMatchedTitle()
    {
        return matchedName;
    }

    @Override
    public String getMatchedSubtitle()
    {
        return matchedSubtitle;
    }

    @Override
    public CharSequence getTipText()
    {
        return displayTitle;
    }

    @Override
    public CharSequence getFriendCountText()
    {
        return null;
    }

    @Override
    public void onItemClick(View v)
    {
        // Base click handling runs first for every source.
        super.onItemClick(v);
        // 跳转到聊天界面
        if (SearchUtils.isContactFrom(fromType))
        {
            ChatLauncher.fromSearch = true;// 设置标志位，从联系人进入临时会话

            // 特殊帐号单独处理
            if (!SpecialUinChecker.isSpecial(recentUser.uin))
            {
                // Types 1000 and 1004 open a temp chat that needs troopUin. The listed types open
                // a normal chat. Any other type opens nothing, but the reports below are still
                // sent.
                switch (recentUser.getType())
                {
                    case 1000:
                    case 1004:
                        ChatLauncher.fromSearch = true;// 设置标志位，从联系人进入临时会话
                        ChatLauncher.openTempChat(v.getContext(), recentUser.uin, recentUser.troopUin,
                                recentUser.getType(), matchedName,
                                false);
                        break;
                    case 0:
                    case 1001:
                    case 1005:
                    case 1006:
                    case 10002:
                    case 10004:
                        ChatLauncher.openChat(v.getContext(), this.app, recentUser.uin,
                                recentUser.getType(), matchedName, false);
                        break;
                    default:
                        break;
                }
            }
            else
            {
                // Special accounts skip the type switch and open through their own launcher.
                SpecialUinLauncher.open(v.getContext(), null, recentUser.uin);
            }

            // 反馈
            SearchUtils.reportItemClick(keyword, 20, 1, v);
            KeywordRecorder.record(app, keyword);
            // A null troopUin is reported as an empty string.
            SearchUtils.reportClick(app, getReportTitle().toString(), uin,
                    recentUser.troopUin == null ? "" : recentUser.troopUin, recentUser.getType());
            SearchUtils.reportItemView(keyword, 20, v, false);
            SearchUtils.recordClickedModel(this, v);
            if (SearchConfigManager.needSeparate)
            {
                SearchUtils.reportSearchEvent("search", "contact", "contacts", 0, 0, new String[]{SearchUtils.getFromTypeName(fromType)});
            }

            // 内容搜索上报
            if (getIdentifier() instanceof String)
            {
                // Here the content report only runs inside the contact-source branch, and a null
                // uin fails the instanceof test.
                SearchUtils.reportContentClick(app, this.keyword, searchExtra, (String) getIdentifier(), getItemType());
            }

            if (v.getContext() instanceof UniteSearchActivity)
            {
                if (searchExtra != null && !TextUtils.isEmpty(searchExtra))
                {
                    SearchEventReporter.report(null, 0, fromType,
                            "0X8009D31", 1, 0, null, null);
                }
                else
                {
                    SearchEventReporter.report(null, 0, fromType,
                            "0X8009D37", 0, 0, null, null);
                }
            }
        }
        else
        {
            SearchUtils.handleItemClick(v, this);
        }

    }

    /**
     * Types 1001, 10002 and 10004 map to source 32, type 1006 maps to 11, and every other type
     * maps to 1.
     */
    @Override
    public int getSourceType()
    {
        int type = 1;
        switch (recentUser.getType())
        {
            case 1001:
            case 10002:
            case 10004:
                type = 32;
                break;
            case 1006:
                type = 11;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public int getSearchType()
    {
        // The conversation type itself is the search type.
        return recentUser.getType();
    }

    @Override
    public String getKeyword()
    {
        return this.keyword;
    }

    @Override
    public boolean isExpandable()
    {
        return false;
    }

    @Override
    public String getUin()
    {
        return recentUser.uin;
    }

    public String getTroopUin()
    {
        return recentUser.troopUin;
    }

    /**
     * 各个维度显示的Title
     * 在构造函数中调用
     */
    private void initDisplayNames()
    {
        // friendNick starts from the conversation displayName, and the type-specific branches
        // below may replace it.
        uin = recentUser.uin;
        friendNick = recentUser.displayName;// 默认是displayName
        String typeName = null;// 类型名称，追加在Tip文案后面使用
        // The group manager is fetched for every type, even though only type 1000 uses it.
        TroopManager troopMgr = (TroopManager) app.getManager(52);

        switch (recentUser.getType())
        {
            case 1000:
                // 群
                TroopMemberInfo member = troopMgr.getMemberInfo(troopMgr.getTroopCode(recentUser.troopUin), recentUser.uin);
                if (member != null)
                {
                    if (!TextUtils.isEmpty(member.troopnick))
                    {
                        troopNick = member.troopnick;
                    }
                    if (!TextUtils.isEmpty(member.autoremark))
                    {
                        autoRemark = member.autoremark;
                    }
                    if (!TextUtils.isEmpty(member.friendnick))
                    {
                        friendNick = member.friendnick;
                    }
                }
                typeName = AppStrings.get(2131702910);
                break;
            case 1001:
                typeName = AppStrings.get(2131702945);
                break;
            case 1004:
                // 讨论组
                DiscussionMemberManager discussionMgr = (DiscussionMemberManager) app.getManager(53);
                // The member map can be null or lack this uin; in either case the names keep their
                // defaults.
                Map<String, DiscussionMemberInfo> discussionMembers = discussionMgr.getMemberMap(recentUser.troopUin);
                if (discussionMembers != null)
                {
                    final DiscussionMemberInfo discussionMember = discussionMembers.get(recentUser.uin);
                    if (discussionMember != null)
                    {
                        String nick = discussionMember.memberName;
                        if (!TextUtils.isEmpty(discussionMember.inteRemark))
                        {
                            autoRemark = discussionMember.inteRemark;
                        }
                        if (!TextUtils.isEmpty(nick))
                        {
                            friendNick = nick;
                        }
                    }
                }
                typeName = AppStrings.get(2131702933);
                // A discussion name that is just the uin is replaced by the looked-up display
                // name.
                if (friendNick != null && friendNick.equals(recentUser.uin))
                {
                    friendNick = FriendTypeUtils.getDisplayName(app, recentUser.uin, true);
                }
                break;
            case 1005:
                typeName = "wap临时会话";
                break;
            case 1006:
                // 通讯录联系人
                contactName = recentUser.displayName;
                friendNick = null;
                String relatedUin = FriendTypeUtils.getRelatedUin(app, recentUser.uin);
                PhoneContact phoneContact = ((PhoneContactManager) app.getManager(11)).findContactByUin(recentUser.uin);
                if (phoneContact != null)
                {
                    contactName = phoneContact.name;
                }
                else if (relatedUin != null)
                {
                    contactName = FriendTypeUtils.getDisplayName(app, relatedUin, true);
                }
                typeName = AppStrings.get(2131702951);
                break;
            case 10002:
                typeName = AppStrings.get(2131702916);
                break;
            case 10004:
                typeName = "QQ电影票临时会话";
                break;
            default:
                typeName = AppStrings.get(2131702926);
                break;
        }

        // Contact sources get a fixed prefix before the type name, and other sources show the type
        // name alone.
        if (SearchUtils.isContactFrom(fromType))
        {
            displayTitle = AppStrings.get(2131702948) + typeName;
        }
        else
        {
            displayTitle = typeName;
        }

        // 没有昵称或昵称就是帐号时，替换为QQ的好友昵称
        if (TextUtils.isEmpty(friendNick) || friendNick.equals(uin))
        {
            // Worked case: for type 1006 friendNick is null here, so it becomes the display name
            // looked up for this uin.
            this.friendNick = FriendTypeUtils.getDisplayName(app, this.uin, true);
        }

    }
}
