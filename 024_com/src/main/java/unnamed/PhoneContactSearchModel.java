/*
 * Wraps one phone contact as a search result that can be scored, shown and clicked. The
 * constructor works out the name's full and initial spellings once and picks a score bonus based
 * on whether the contact has a uin. matchScore stores the keyword and takes the best of the name,
 * mobile number and nickname scores, which later display and click code reuse. The identity
 * methods and onItemClick all branch on the same three uin cases: empty, "0", or any other value.
 * onItemClick reads the keyword saved by the most recent matchScore call, so scoring should happen
 * before a click.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.util.LruCache;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.search.activity.UniteSearchActivity;
import com.tencent.mobileqq.search.util.SearchConfigManager;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;

/**
 * 条目说明：联系人条目
 */
public class PhoneContactSearchModel extends ContactSearchModel
{
    // 用于缓存去掉"-"的号码
    private static LruCache<String, String> numberCache = new LruCache<>(3);

    /**
     * The source of every matched and displayed value. Methods read its fields on each call rather
     * than copying them.
     */
    public PhoneContact contact;
    /**
     * Both spellings stay null when the contact's name is empty. They are computed once, in the
     * constructor, and passed to matchWithSpelling on every match.
     */
    public ChnSpelling spellFull;
    public ChnSpelling spellInitials;
    // 搜索关键词
    private String keyword;
    // 当前匹配的分数
    private long bestScore;
    // 匹配成功时追加的分数
    private long scoreBonus = SearchScores.PHONE_CONTACT_BONUS;

    public PhoneContactSearchModel(QQAppInterface app, int fromType, PhoneContact contact)
    {
        // The third argument to the superclass constructor is fixed at 0 for phone contacts.
        super(app, fromType, 0);
        this.contact = contact;
        // TextUtils.isEmpty covers both null and "", so either one switches the contact to the
        // no-uin bonus.
        if (TextUtils.isEmpty(contact.uin))
        {// 没有QQ帐号的联系人使用另一档加分
            scoreBonus = SearchScores.PHONE_CONTACT_NO_UIN_BONUS;
        }

        if (!TextUtils.isEmpty(contact.name))
        {
            this.spellFull = ChnToSpell.getSpelling(contact.name, 1);
            this.spellInitials = ChnToSpell.getSpelling(contact.name, 2);
        }
    }

    @Override
    public Object getIdentifier()
    {
        // Picks the identifier from three cases. An empty uin with mobileNo "12345" gives
        // "mn:12345". A uin of "0" gives the unified code. Any other uin is returned unchanged. If
        // the unified code is null, this returns null.
        String uin = contact.uin;
        if (TextUtils.isEmpty(uin))
        {
            uin = "mn:" + contact.mobileNo;
        }
        else if (uin.equals("0"))
        {
            uin = contact.unifiedCode;
        }
        return uin;
    }

    @Override
    public int getItemType()
    {
        return 4;
    }

    @Override
    protected long matchScore(String keyword)
    {
        // The keyword is kept so that getKeyword, subtitle highlighting and click reports use the
        // last keyword scored.
        this.keyword = keyword;
        // 有三个匹配维度：备注，号码，昵称
        // 如果命中的话，取三个维度中分数最高的
        this.bestScore = Long.MIN_VALUE;
        // bestScore starts at Long.MIN_VALUE, so any higher score from the three match calls
        // replaces it. The final result is the largest of the three scores.
        long score = SearchUtils.matchWithSpelling(keyword, contact.name, spellFull, spellInitials, SearchScores.CONTACT_NAME_WEIGHT);
        if (score > bestScore)
        {
            bestScore = score;
        }

        // The cache is keyed by the raw keyword. For example, "138-0013" is stored as "1380013",
        // so a number typed with hyphens still matches the plain mobileNo.
        String num = numberCache.get(keyword);
        if (num == null)
        {
            num = keyword.replaceAll("-", "");
            numberCache.put(keyword, num);
        }
        score = SearchUtils.matchText(num, contact.mobileNo, SearchScores.MOBILE_NO_WEIGHT, true);
        if (score > bestScore)
        {
            bestScore = score;
        }

        score = SearchUtils.matchText(keyword, contact.nickName, SearchScores.NICK_NAME_WEIGHT, false);
        if (score > bestScore)
        {
            bestScore = score;
        }

        // The bonus is added only when some score rose above the start value. Example: name 500,
        // number MIN_VALUE, nickname 300 gives 500 plus the bonus. If nothing rose, Long.MIN_VALUE
        // is returned unchanged.
        if (bestScore != Long.MIN_VALUE)
        {
            bestScore += scoreBonus;
        }
        return bestScore;
    }

    @Override
    public String getMatchedTitle()
    {
        return contact.name;
    }

    @Override
    public String getMatchedSubtitle()
    {
        return contact.mobileNo;
    }

    /**
     * 条目跳转
     */
    @Override
    public void onItemClick(View v)
    {
        // The superclass handler runs first on every path, including the paths below that return
        // early.
        super.onItemClick(v);
        // This branch runs only for this specific view id and fromType 17, and it starts the
        // add-friend flow instead of opening a profile.
        if ((v.getId() == 2131375665) && (fromType == 17))// 添加功能
        {
            // 添加好友
            // 上报
            boolean bound = ((PhoneContactManager) this.app.getManager(11)).hasBoundPhone();
            int grayType;
            int info_source;
            if (!bound)
            {
                DataCenterReporter.report(this.app, "dc00898", "", "", "0X80077CD", "0X80077CD", 3, 0, "", "", "", "");
                DataCenterReporter.report(this.app, "dc00898", "", "", "0X80077CD", "0X80077CD", 0, 0, "", "", "", "");
                grayType = 3075;
                info_source = 1;
            }
            else
            {
                DataCenterReporter.report(this.app, "dc00898", "", "", "0X80077D3", "0X80077D3", 3, 0, "", "", "", "");
                DataCenterReporter.report(this.app, "dc00898", "", "", "0X80077D3", "0X80077D3", 0, 0, "", "", "", "");
                grayType = 3006;
                info_source = 13;
            }

            Intent intent = AddFriendLogicActivity.createIntent(v.getContext(),
                    2, contact.unifiedCode, null, grayType, info_source, contact.name, null, null, AppStrings.get(2131702949), null);
            v.getContext().startActivity(intent);
        }// 添加功能 end
        else if (fromType == 17)
        {
            // For other clicks under fromType 17, a profile is opened. A real uin uses the unified
            // code with type 53. A uin of "0" uses the unified code with type 53 when a phone is
            // bound and 29 when it is not. An empty uin uses the mobile number with type 53.
            PhoneContact contact = this.contact;
            // 唯一码
            String code = null;
            final PhoneContactManagerImp phoneMgr = (PhoneContactManagerImp) app.getManager(11);

            ProfileActivity.AllInOne allInOne = null;
            int searchType;

            if (!TextUtils.isEmpty(contact.uin) && !"0".equals(contact.uin))
            {
                code = contact.unifiedCode;
                allInOne = new ProfileActivity.AllInOne(code, 53);
                searchType = 56939;
            }
            else if ("0".equals(contact.uin))
            {
                code = this.contact.unifiedCode;
                if (phoneMgr.hasBoundPhone())
                {
                    allInOne = new ProfileActivity.AllInOne(code, 53);
                    searchType = 56941;
                }
                else
                {
                    allInOne = new ProfileActivity.AllInOne(code, 29);
                    searchType = 56940;
                }
            }
            else
            {
                code = this.contact.mobileNo;
                allInOne = new ProfileActivity.AllInOne(code, 53);
                searchType = 56942;
            }

            // Every branch above assigns allInOne, so it is never null here. The contact's name
            // fills both contactName and nickName on this path.
            allInOne.contactName = contact.name;
            allInOne.nickName = contact.name;
            allInOne.profileEntryType = 103;
            ProfileActivity.openProfile(v.getContext(), allInOne);

            // 上报
            KeywordRecorder.record(app, keyword);
            // The click is reported with the same code and searchType that were used to open the
            // profile.
            SearchUtils.reportClick(app, getReportTitle().toString(), code,
                    "", searchType);
        }
        else if (SearchUtils.isContactFrom(fromType))// 跳转聊天界面
        {
            // The static flag is set before any branching, so it stays set even on the profile
            // paths that return early.
            ChatLauncher.fromSearch = true;// 从联系人进入临时会话
            String uin = contact.uin;
            int searchType = 0;
            PhoneContactManagerImp phoneContactMgr = (PhoneContactManagerImp) app.getManager(11);
            // Without a bound phone, a uin of "0" or an empty uin opens a profile and returns, and
            // a real uin falls through to chat with searchType 0. With a bound phone, only an
            // empty uin opens a profile. A uin of "0" chats through the unified code with
            // searchType 1006.
            if (!phoneContactMgr.hasBoundPhone())
            {
                if ("0".equals(contact.uin))
                {
                    uin = contact.unifiedCode;
                    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 29);
                    allInOne.extraInfoList = new ArrayList<>();
                    allInOne.contactName = contact.name;
                    allInOne.nickName = contact.nickName;
                    allInOne.ability = contact.ability;
                    allInOne.profileSource = 3;
                    allInOne.profileEntryType = 103;
                    ProfileActivity.openProfile(v.getContext(), allInOne);

                    // 反馈
                    KeywordRecorder.record(app, keyword);
                    SearchUtils.reportClick(app, getReportTitle().toString(), uin,
                            "", 56940);
                    // These early returns skip both the content-click report and the
                    // UniteSearchActivity event at the end of the method.
                    return;
                }
                else if (TextUtils.isEmpty(contact.uin))
                {
                    uin = contact.mobileNo;
                    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 53);
                    allInOne.extraInfoList = new ArrayList<>();
                    allInOne.contactName = contact.name;
                    allInOne.nickName = contact.nickName;
                    allInOne.ability = contact.ability;
                    allInOne.profileSource = 3;
                    allInOne.profileEntryType = 103;
                    ProfileActivity.openProfile(v.getContext(), allInOne);

                    // 反馈
                    KeywordRecorder.record(app, keyword);
                    SearchUtils.reportClick(app, getReportTitle().toString(), uin,
                            "", 56942);
                    return;
                }
            }
            else
            {
                if (TextUtils.isEmpty(contact.uin))
                {
                    uin = contact.mobileNo;
                    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 53);
                    allInOne.extraInfoList = new ArrayList<>();
                    allInOne.contactName = contact.name;
                    allInOne.nickName = contact.nickName;
                    allInOne.ability = contact.ability;
                    allInOne.profileSource = 3;
                    allInOne.profileEntryType = 103;
                    ProfileActivity.openProfile(v.getContext(), allInOne);

                    // 反馈
                    KeywordRecorder.record(app, keyword);
                    SearchUtils.reportClick(app, getReportTitle().toString(), uin,
                            "", 56942);
                    return;
                }
                else if ("0".equals(contact.uin))
                {
                    uin = contact.unifiedCode;
                    searchType = 1006;
                }
            }

            // Reached only for chat. uin is either the contact's real uin or, in the bound "0"
            // case, the unified code.
            ChatLauncher.openChat(v.getContext(), this.app, uin,
                       searchType, contact.name, false);
            // 反馈
            SearchUtils.reportItemClick(keyword, 20, 1, v);
            KeywordRecorder.record(app, keyword);
            SearchUtils.reportClick(app, getReportTitle().toString(), uin, "", searchType);
            SearchUtils.reportItemView(keyword, 20, v, false);
            SearchUtils.recordClickedModel(this, v);
            // This extra search event is sent only when the config flag needSeparate is on.
            if (SearchConfigManager.needSeparate)
            {
                SearchUtils.reportSearchEvent("search", "contact", "contacts", 0, 0, new String[]{SearchUtils.getFromTypeName(fromType)});
            }
        }
        else
        {
            // Any fromType not handled above uses the shared item-click handling.
            SearchUtils.handleItemClick(v, this);
        }

        // 内容搜索上报
        if (SearchUtils.isContactFrom(fromType)
                && (getIdentifier() instanceof String)
                && !skipReport)
        {
            SearchUtils.reportContentClick(app, this.keyword, searchExtra, (String) getIdentifier(), getItemType());
        }


        if (v.getContext() instanceof UniteSearchActivity)
        {
            // The reported event depends on whether the inherited searchExtra is non-empty.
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

    @Override
    public int getSearchType()
    {
        // Maps the uin cases to a search type: an empty uin gives 56938, "0" gives 1006, and any
        // other uin gives 0. The 1006 value matches the searchType onItemClick uses when it chats
        // through the unified code.
        int code = 0;
        if (TextUtils.isEmpty(contact.uin))
        {
            code = 56938;
        }
        else if (contact.uin.equals("0"))
        {
            code = 1006;
        }
        return code;
    }

    /**
     * 返回QQ号，没有时返回手机号码或唯一码
     */
    @Override
    public String getUin()
    {
        // Follows the same cases as getIdentifier, but without the "mn:" prefix, so an empty uin
        // returns the raw mobile number.
        String uin = contact.uin;
        if (TextUtils.isEmpty(uin))
        {
            uin = contact.mobileNo;
        }
        else if (uin.equals("0"))
        {
            uin = contact.unifiedCode;
        }
        return uin;
    }

    @Override
    public String getKeyword()
    {
        // Null until matchScore has run at least once.
        return this.keyword;
    }

    @Override
    public boolean isExpandable()
    {
        return false;
    }

    @Override
    public CharSequence getTipText()
    {
        // Contact fromTypes are checked first, so they always get the same tip. For fromTypes 17
        // and 19, a contact without a real uin gets a tip only when checkUnifiedCode accepts its
        // code, and otherwise gets null. Every other fromType gets a default tip.
        CharSequence ret = null;
        if (SearchUtils.isContactFrom(fromType))
        {
            ret = AppStrings.get(2131702908);
        }
        else if (fromType == 17 || fromType == 19)
        {
            UnifiedCodeManager manager = (UnifiedCodeManager) app.getManager(51);
            if (TextUtils.isEmpty(contact.uin) || contact.uin.equalsIgnoreCase("0"))
            {
                if (manager.checkUnifiedCode(contact.unifiedCode, true))
                {
                    ret = AppStrings.get(2131702953);
                }
                else
                {
                    ret = null;
                }
            }
            else
            {
                ret = AppStrings.get(2131702929);
            }
        }
        else
        {
            ret = AppStrings.get(2131702946);
        }

        return ret;
    }

    @Override
    public CharSequence getSpannedSubtitle()
    {
        CharSequence csq = null;
        // Only fromType 17 builds its own subtitle: a fixed prefix followed by the number with the
        // keyword highlighted. The built text is reused while both the number and the keyword are
        // unchanged.
        if (fromType == 17)
        {
            String text = getMatchedSubtitle();
            if (!TextUtils.isEmpty(text))
            {
                if (text.equals(lastSubtitle) && TextUtils.equals(lastKeyword, getKeyword()))
                {
                    csq = spannedSubtitleCache;
                }
                else
                {
                    lastSubtitle = text;
                    lastKeyword = getKeyword();
                    SpannableStringBuilder ssb = new SpannableStringBuilder(AppStrings.get(2131702914));
                    ssb.append(SearchUtils.highlight(text, getKeyword(), 10));
                    spannedSubtitleCache = ssb;
                    csq = ssb;
                }
            }
            else
            {
                // Clearing lastSubtitle means a later non-empty number is always rebuilt rather
                // than matched against a stale cache. An empty number yields a null subtitle.
                lastSubtitle = null;
            }
        }
        else
        {
            csq = super.getSpannedSubtitle();
        }
        return csq;
    }

    @Override
    public CharSequence getFriendCountText()
    {
        // A mutual-friend count is shown only under fromType 17 with a positive samFriend. For
        // example, samFriend 3 is formatted into the resource string, and 0 or any other fromType
        // gives null.
        if (fromType == 17)
        {
            if (contact.samFriend > 0)
            {
                return String.format(app.getApplication().getResources().getString(2131691128), contact.samFriend);
            }
            else
            {
                return null;
            }
        }
        return null;
    }

    @Override
    public int getSourceType()
    {
        // Returns 11 for a contact without a real uin (empty or "0") and 1 otherwise.
        return TextUtils.isEmpty(contact.uin) || contact.uin.equals("0") ? 11 : 1;
    }

    /**
     * Returns the raw unified code whatever the uin is, even when the code is null.
     */
    public String getUnifiedCode()
    {
        return contact.unifiedCode;
    }
}
