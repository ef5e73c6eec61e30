/*
 * Builds and compares sort keys for contacts: friends, troops, discussions and public accounts.
 * Each prepareForComparing overload joins a display name and an id with "-", converts it to a
 * spelling through ChnToSpell, and caches that spelling and a packed integer code from
 * getPartComparor on the entity. compare and compareNameStr order two names first by the kind of
 * their first spelled character (letter, then other, then digit) and then character by character.
 * The class holds no per-call state; the two shared comparators and a binary insert for Groups are
 * its only other parts.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.EntityComparator;
import unnamed.FriendsComparator;

public class ContactSorter {
    private static final String DEFAULT_SPELL = "-";

    /**
     * One comparator instance is shared by every sortEntityArray call; sEntityComparor and
     * sFriendsComparor are only reassigned here.
     */
    private static Comparator<Entity> sEntityComparor = new EntityComparator();

    private static Comparator<Entity> sFriendsComparor = new FriendsComparator();

    public static void prepareForComparing(PublicAccountInfo pai) {
        // Adding the id after the name keeps two entities with the same name from getting the same
        // identify string.
        String identify = getPublicAccountIdentify(pai);

        // 汉字转拼音
        pai.mCompareSpell = ChnToSpell.MakeSpellCode(identify, 1);

        // 对转换成拼音的数据进行预处理。
        pai.mComparePartInt = getPartComparor(identify, pai.mCompareSpell);
    }

    public static void prepareForComparing(DiscussionInfo di) {
        String identify = getDiscussIdentify(di);

        di.mCompareSpell = ChnToSpell.MakeSpellCode(identify, 1);

        di.mComparePartInt = getPartComparor(identify, di.mCompareSpell);
    }

    public static void prepareForComparing(TroopInfo ti) {
        String identify = getTroopIdentify(ti);

        ti.mCompareSpell = ChnToSpell.MakeSpellCode(identify, 1);

        ti.mComparePartInt = getPartComparor(identify, ti.mCompareSpell);
    }

    public static void prepareForComparing(Friends friend) {
        String identify = getFriendIdentify(friend);

        friend.mCompareSpell = ChnToSpell.MakeSpellCode(identify, 1);

        friend.mComparePartInt = getPartComparor(identify, friend.mCompareSpell);
    }

    public static void sortEntityArray(ArrayList<Entity> array) {
        Collections.sort(array, sEntityComparor);
    }

    public static void sortFriends(ArrayList<Entity> array) {
        Collections.sort(array, sFriendsComparor);
    }

    /**
     * Assumes the list holds only Groups and is already ascending by seqid, since every probed
     * element is cast and the search relies on that order.
     */
    public static void insertGroup2Array(ArrayList<Entity> array, Entity groupEntity) {
        if (array.size() == 0) {
            array.add(groupEntity);
        } else {
            int m, i = 0, j = array.size() - 1;
            Groups src = (Groups)groupEntity, des;
            // The search moves left on equal seqids, so a new group goes before any existing group
            // with the same seqid. With seqids [1,3,5] and a new 3: m=1 gives j=0, then m=0 gives
            // i=1; the loop ends with j=0, and the group is inserted at index 1.
            while (i <= j) {
                m = (i + j) / 2;
                des = (Groups)array.get(m);
                if (src.seqid > des.seqid)
                    i = m + 1;
                else
                    j = m - 1;
            }
            array.add(j + 1, groupEntity);
        }
    }

    public static int compare(int rankFst, String spellFst, int rankSnd, String spellSnd) {
        // The checks run in order, so a null spellSnd returns 1 even when rankFst is lower. A null
        // spellFst only returns -1 once the ranks are equal.
        if (rankFst > rankSnd) {
            return 1;
        } else if (spellSnd == null) {
            return 1;
        } else if (rankFst < rankSnd || spellFst == null) {
            return -1;
        }

        char strPartFst[] = spellFst.toCharArray(),
                strPartSnd[] = spellSnd.toCharArray();

        int temp, doneTimes;

        // 首字符已由 rank 比较过，从第二个字符开始逐个比较
        for (doneTimes = 1, temp = strPartFst.length;
             doneTimes < Math.min(temp, strPartSnd.length);
             ++doneTimes) {
            if (strPartFst[doneTimes] > strPartSnd[doneTimes]) {
                return 1;
            } else if (strPartFst[doneTimes] < strPartSnd[doneTimes]) {
                return -1;
            }
        }

        // When one spelling is a prefix of the other, the longer one sorts after the shorter.
        if (strPartFst.length > strPartSnd.length) {
            return 1;
        } else if (strPartFst.length < strPartSnd.length) {
            return -1;
        } else {
            return 0;
        }
    }

    private static int compareGroups(Groups src, Groups des) {
        return src.seqid - des.seqid;
    }

    public static String getFriendName(Friends friend) {
        return getFriendName(friend, null);
    }

    /**
     * The order of choice is a non-empty remark, then a non-empty defaultName, then a non-empty
     * name, and finally uin. A remark always wins over defaultName.
     */
    public static String getFriendName(Friends friend, String defaultName) {
        Friends a = friend;
        String srcName = defaultName;

        if (a.remark != null && a.remark.length() > 0) {
            srcName = a.remark;
        } else if (srcName == null || srcName.length() <= 0) {
            if (a.name != null && a.name.length() > 0) {
                srcName = a.name;
            } else {
                srcName = a.uin;
            }
        }

        return srcName;
    }

    public static int compareNameStr(String srcName, String desName) {
        // An empty or null srcName returns -1 even if desName is empty too, so two empty names do
        // not compare as equal.
        if (srcName == null || srcName.length() == 0) {
            return -1;
        } else if (desName == null || desName.length() == 0) {
            return 1;
        }

        char[] strPartFst = ChnToSpell.MakeSpellCode(srcName, 1).toCharArray(),
                strPartSnd = ChnToSpell.MakeSpellCode(desName, 1).toCharArray();
        int temp, doneTimes;
        int rankFst, rankSnd;
        // The weights put letters (1) before other characters (5) and digits (10). The raw spelled
        // character then breaks ties within the same kind.
        rankFst = getFirstCharacterWeight(strPartFst[0]);
        rankSnd = getFirstCharacterWeight(strPartSnd[0]);

        if (rankFst > rankSnd) {
            return 1;
        } else if (rankFst < rankSnd) {
            return -1;
        } else if (strPartFst[0] > strPartSnd[0]) {
            return 1;
        } else if (strPartFst[0] < strPartSnd[0]) {
            return -1;
        } else if ((srcName.charAt(0) < 0xff ^ desName.charAt(0) < 0xff) == true) {
            // 一个是单字节字符、另一个是多字节字符时，按原始首字符比较
            return srcName.charAt(0) - desName.charAt(0);
        }

        // This step is reached only when the first spelled characters match and both original
        // first characters are narrow, or both are wide. The scan then starts at index 1.
        for (doneTimes = 1, temp = strPartFst.length;
             doneTimes < Math.min(temp, strPartSnd.length);
             ++doneTimes) {
            if (strPartFst[doneTimes] > strPartSnd[doneTimes]) {
                return 1;
            } else if (strPartFst[doneTimes] < strPartSnd[doneTimes]) {
                return -1;
            }
        }

        if (strPartFst.length > strPartSnd.length) {
            return 1;
        } else if (strPartFst.length < strPartSnd.length) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * 换取用于比较的码。
     * 码由以下部分组合而成：
     * 1. 拼音首字符的类型标志：字母 0x10000，其他字符 0x20000，数字 0x40000。
     * 2. 拼音首字符的编码，左移 8 位。
     * 3. 最低位：原始首字符是否为多字节字符（0： 单字节，1： 多字节）。
     *
     * @param Identify 原始标识
     * @param Spell 转换后的拼音
     * @return 比较码
     */
    public static int getPartComparor(String Identify, String Spell) {
        // Spell must be non-empty; the local named identify holds the spelling's first character,
        // not the original identifier.
        char identify = Spell.charAt(0);
        // For example, a spelling that begins with 'a' (0x61) gives 0x6100 | 0x10000 = 0x16100. If
        // the original first character is below 0xff, the low bit stays 0, so the result is
        // 0x16100.
        int partIntRet = identify << 8 | ((((identify >= 'A' && identify <= 'Z') || (identify >= 'a' && identify <= 'z')) ?
                65536
                : ((identify >= '0' && identify <= '9') ?
                262144
                : 131072)));

        return partIntRet | ((Identify.charAt(0) < 0xff) ? 0 : 1);
    }

    private static int getFirstCharacterWeight(char ch) {
        // Uses the same letter, other and digit groups as the flags in getPartComparor, with
        // smaller numbers sorting first.
        return (((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) ?
                1
                : ((ch >= '0' && ch <= '9') ?
                10
                : 5));
    }

    public static String getTroopIdentify(TroopInfo troopInfo) {
        return troopInfo.troopname + DEFAULT_SPELL + troopInfo.troopcode;
    }
    public static String getDiscussIdentify(DiscussionInfo discussionInfo) {
        return discussionInfo.discussionName + DEFAULT_SPELL + discussionInfo.uin;
    }
    public static String getPublicAccountIdentify(PublicAccountInfo publicAccountInfo) {
        return publicAccountInfo.name + DEFAULT_SPELL + publicAccountInfo.uin;
    }
    public static String getFriendIdentify(Friends friend) {
        // Uses the single-argument getFriendName, so no defaultName applies, and an empty remark
        // and name fall back to uin.
        return getFriendName(friend) + DEFAULT_SPELL + friend.uin;
    }
}
