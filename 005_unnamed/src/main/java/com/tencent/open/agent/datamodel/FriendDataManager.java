/*
 * Keeps one shared copy of the friend list, split into ordinary groups and a flat list of special
 * friends, plus the set of selected uins. updateData is the only method that fills the lists: it
 * replaces every list's contents and stamps the pinyin keys on ordinary-group friends. The
 * positional getters then index into groups, which never includes the special group. select,
 * deselect and the selection getters work on uin strings independently of the groups. Only
 * instance creation is synchronized.
 */
package com.tencent.open.agent.datamodel;

import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.open.adapter.CommonDataAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * {@link FriendDataManager}负责存储好友列表的数据。
 * <p>
 * 该类以单例模式存在。
 */
public class FriendDataManager
{
    protected static final String TAG = "FriendDataManager";

    /** 好友分组列表及选中列表的初始容量 */
    protected static final int GROUP_CAPACITY = 20;

    /** 特别好友列表的初始容量 */
    protected static final int SPECIAL_CAPACITY = 5;

    /** instance of {@link FriendDataManager} */
    protected static FriendDataManager instance;

    /** 创建instance时的同步锁 */
    protected static byte[] LOCK = new byte[1];

    /**
     * Holds -1 until updateData receives a non-empty group list.
     */
    public int sortType = -1;

    public int sortOrder = -1;

    /** 好友分组，不包括特别好友 */
    protected List groups = new ArrayList(GROUP_CAPACITY);

    /** 选中好友的账号 */
    protected List selectedUins = new ArrayList(GROUP_CAPACITY);

    /** 特别好友，是个特殊的分组 */
    protected List specialFriends = new ArrayList(SPECIAL_CAPACITY);

    /**
     * 构造函数，protected类型，不能被外部实例化。
     */
    protected FriendDataManager()
    {
    }

    /**
     * 获得{@link FriendDataManager}的单例。
     * 
     * @return {@link FriendDataManager}
     */
    public static FriendDataManager getInstance()
    {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null)
        {
            synchronized (LOCK)
            {
                if (instance == null)
                {
                    instance = new FriendDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 更新好友列表数据，分组列表为空时不做任何事。
     * 
     * @param groups
     *            分组列表
     * @param sortType
     *            保存到{@link #sortType}
     * @param sortOrder
     *            保存到{@link #sortOrder}
     */
    public void updateData(List groups, int sortType, int sortOrder)
    {
        // Empty input returns early and leaves the previous groups, special friends, selection and
        // sort settings untouched. A null list throws NullPointerException.
        if (groups.size() > 0)
        {
            this.sortType = sortType;
            this.sortOrder = sortOrder;

            // 清空列表
            this.groups.clear();

            // 清空特别好友列表
            specialFriends.clear();

            // 清空已选中列表
            selectedUins.clear();

            // 获取特别好友分组名称
            String specialGroupName = CommonDataAdapter.a().a().getResources()
                    .getString(2131362479);

            Iterator iterator = groups.iterator();
            while (iterator.hasNext())
            {
                FriendGroup group = (FriendGroup)iterator.next();
                // Every group whose name matches the resource string is merged into
                // specialFriends, so several such groups concatenate. Their friends get no pinyin
                // keys.
                if (specialGroupName.equals(group.gallery))
                {
                    specialFriends.addAll(group.progressBar);
                }
                else
                {
                    // 添加到 分组列表
                    this.groups.add(group);

                    // 为好友组中的好友添加拼音信息
                    List friends = group.progressBar;
                    // A group with a null friend list is still added to groups; the iterator is
                    // left null so the loop body never runs.
                    for (Iterator it = (null != friends) ? friends.iterator() : null; null != it && it.hasNext();)
                    {
                        // The name is the remark unless it is null or empty. For example, remark
                        // "" and nickname "Tom" give name "Tom".
                        Friend friend = (Friend)it.next();

                        // 使用备注，否则使用昵称
                        String name = (null == friend.remark || "".equals(friend.remark)) ? friend.nickname
                                : friend.remark;

                        // 将备注/昵称转换成拼音全拼
                        friend.pinyinFull = ChnToSpell.a(name, 2);

                        // 将备注/昵称转换成拼音首字母
                        friend.pinyinInitials = ChnToSpell.a(name, 1);
                    }
                }
            }
        }
    }

    /**
     * 获取特别好友个数。
     * 
     * @return 特别好友个数
     */
    public int getSpecialCount()
    {
        // Counts friends, not groups.
        return specialFriends.size();
    }

    /**
     * 获取特别好友。
     * 
     * @param position
     *            位置
     * @return {@link Friend}
     */
    public Friend getSpecialFriend(int position)
    {
        // Position must lie in 0..getSpecialCount()-1, or List.get throws
        // IndexOutOfBoundsException.
        return (Friend)specialFriends.get(position);
    }

    /**
     * 获取好友分组个数，该个数不包括特别好友。
     * 
     * @return 好友分组个数
     */
    public int getGroupCount()
    {
        return groups.size();
    }

    /**
     * 根据账号查找好友。
     * 
     * @param uin
     *            账号
     * @return {@link Friend}，找不到时为null
     */
    public Friend findFriendByUin(String uin)
    {
        // Searches ordinary groups only, in group order, and returns the first match. A friend
        // held only in specialFriends is not found, and a null uin throws NullPointerException.
        Friend found = null;
        Iterator iterator = groups.iterator();
        FriendGroup group = null;
        while (iterator.hasNext())
        {
            group = (FriendGroup)iterator.next();
            for (Iterator friendIter = group.progressBar.iterator(); friendIter.hasNext();)
            {
                found = (Friend)friendIter.next();
                if (uin.equals(found.uin))
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 获取某个分组下的好友个数。
     * 
     * @param position
     *            分组位置
     * @return 好友个数
     */
    public int getFriendCount(int position)
    {
        // Position counts ordinary groups only, since the special group never enters groups. A
        // null friend list yields 0.
        List friends = ((FriendGroup)groups.get(position)).progressBar;
        return (null != friends) ? friends.size() : 0;
    }

    /**
     * 获取好友列表。
     * 
     * @param position
     *            分组位置
     * @return 好友列表
     */
    public List getGroupFriends(int position)
    {
        // Returns the group's own list reference, which may be null.
        return ((FriendGroup)groups.get(position)).progressBar;
    }

    /**
     * 获取分组名称。
     * 
     * @param position
     *            分组位置
     * @return 分组名称
     */
    public String getGroupName(int position)
    {
        return ((FriendGroup)groups.get(position)).gallery;
    }

    /**
     * 检查该账号是否已选中。
     * 
     * @param uin
     *            待检查的账号
     * @return true={@link #selectedUins}包含该账号，false={@link #selectedUins}不包含该账号
     */
    public boolean isSelected(String uin)
    {
        return selectedUins.contains(uin);
    }

    /**
     * 选中该账号。
     * 
     * @param uin
     *            待添加的账号
     */
    public void select(String uin)
    {
        // The contains check keeps the list free of duplicates, so getSelectedCount counts
        // distinct uins.
        if (!selectedUins.contains(uin))
        {
            selectedUins.add(uin);
        }
    }

    /**
     * 反选该账号。
     * 
     * @param uin
     *            待移除的账号
     */
    public void deselect(String uin)
    {
        if (selectedUins.contains(uin))
        {
            selectedUins.remove(uin);
        }
    }

    /**
     * 取已选中账号个数。
     * 
     * @return 已选中账号个数
     */
    public int getSelectedCount()
    {
        return selectedUins.size();
    }

    /**
     * 取已选中账号列表。
     * 
     * @return 已选中账号列表
     */
    public List getSelectedUins()
    {
        // Returns the internal list itself, so changes made by the caller alter the selection
        // directly and skip select's duplicate check.
        return selectedUins;
    }
}
