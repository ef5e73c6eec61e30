/*
 * Holds extra channels that are missing from the engine's channel list, keyed by id in a
 * SparseArray, plus a set of which of them are selected, with one shared instance from
 * getInstance. addSpecialChannel and filter add an id once, reusing the engine's ChannelInfo when
 * there is one and otherwise making a shown placeholder. appendSpecialChannels and
 * appendAllChannels merge held ids into a caller's list. Ids accepted by isSpecialChannel go to
 * the front there, and only when the share_to_news config is true. The remove and update methods
 * prune the map and keep the selected set in step.
 */
package com.tencent.qqreadinjoy.engine.channel;

import android.util.SparseArray;

import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.ChannelInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SpecialChannelFilter
{
    /**
     * SparseArray keeps its keys in ascending order, so both append methods visit held channels by
     * id.
     */
    private SparseArray channelInfoMap;
    /**
     * Held ids that appendSpecialChannels may add; appendAllChannels ignores this set.
     */
    private HashSet selectedChannelIds;
    /**
     * Cleared while an add runs and set back to true when it ends; while false,
     * getSpecialChannelInfo returns null and the append methods add nothing.
     */
    private boolean enabled;
    private static volatile SpecialChannelFilter instance = null;

    public SpecialChannelFilter()
    {
        channelInfoMap = new SparseArray();
        selectedChannelIds = new HashSet();
        enabled = true;
    }

    /**
     * The instance field is volatile, so this double-checked lazy init publishes a fully
     * constructed instance.
     */
    public static SpecialChannelFilter getInstance()
    {
        if (instance == null)
        {
            synchronized(SpecialChannelFilter.class)
            {
                if (instance == null)
                {
                    instance = new SpecialChannelFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when the id is already held or is in the engine's getChannelList. Otherwise it
     * takes the engine's ChannelInfo when getAllChannelIds contains the id, or else builds a shown
     * channel with sort order 0, named with one space when no name is given. A null engine result
     * adds nothing. Any added channel is also marked selected.
     */
    public void addSpecialChannel(int channelId, String channelName)
    {
        if (channelInfoMap.indexOfKey(channelId) < 0)
        {
            enabled = false;
            List availableIds = ReadInJoyLogicEngine.getInstance().getChannelList();
            List specialIds = ReadInJoyLogicEngine.getInstance().getAllChannelIds();
            if (!availableIds.contains(channelId))
            {
                ChannelInfo channel;
                if (specialIds.contains(channelId))
                {
                    channel = ReadInJoyLogicEngine.getInstance().getChannelInfo(Integer.valueOf(channelId));
                }
                else
                {
                    channel = new ChannelInfo();
                    channel.mChannelID = channelId;
                    channel.mChannelName = (channelName == null ? " " : channelName);
                    channel.mShow = true;
                    channel.mSortOrder = 0;
                }
                if (channel != null)
                {
                    channelInfoMap.put(channel.mChannelID, channel);
                    selectedChannelIds.add(channel.mChannelID);
                }
            }
            enabled = true;
        }
    }

    /**
     * addSpecialChannel with the engine's lists already looked up by the caller: channelInfo is the
     * engine's info of the channel when the user subscribes to it, else null.
     */
    public void filter(int channelId, String channelName, List channelList, List subscribeList, ChannelInfo channelInfo)
    {
        if (channelInfoMap.indexOfKey(channelId) < 0)
        {
            enabled = false;
            if (!channelList.contains(channelId))
            {
                ChannelInfo channel = channelInfo;
                if (channel == null && !subscribeList.contains(channelId))
                {
                    channel = new ChannelInfo();
                    channel.mChannelID = channelId;
                    channel.mChannelName = (channelName == null ? " " : channelName);
                    channel.mShow = true;
                    channel.mSortOrder = 0;
                }
                if (channel != null)
                {
                    channelInfoMap.put(channel.mChannelID, channel);
                    selectedChannelIds.add(channel.mChannelID);
                }
            }
            enabled = true;
        }
    }

    /**
     * Null while an add is running or when the id is not held.
     */
    public ChannelInfo getSpecialChannelInfo(int channelId)
    {
        return enabled ? (ChannelInfo)channelInfoMap.get(channelId) : null;
    }

    /**
     * Adds each held, selected id that channelList lacks, in ascending id order. Ids accepted by
     * isSpecialChannel go to index 0 only when share_to_news is true and are skipped otherwise;
     * the rest go at the end. With held {3, 7}, both selected, 3 special and the config true, [1]
     * becomes [3, 1, 7].
     */
    public void appendSpecialChannels(List channelList)
    {
        if (enabled)
        {
            int size = channelInfoMap.size();
            for (int i = 0; i < size; i++)
            {
                int channelId = channelInfoMap.keyAt(i);
                if (!channelList.contains(channelId) && selectedChannelIds.contains(channelId))
                {
                    if (ReadInJoyUtils.isSpecialChannel(channelId))
                    {
                        if (ReadInJoyUtils.getBooleanConfig("share_to_news", false))
                        {
                            channelList.add(0, channelId);
                        }
                    }
                    else
                    {
                        channelList.add(Integer.valueOf(channelId));
                    }
                }
            }
        }
    }

    /**
     * Same as appendSpecialChannels, but adds held ids whether selected or not.
     */
    public void appendAllChannels(List channelList)
    {
        if (enabled)
        {
            int size = channelInfoMap.size();
            for (int i = 0; i < size; i++)
            {
                int channelId = channelInfoMap.keyAt(i);
                if (!channelList.contains(channelId))
                {
                    if (ReadInJoyUtils.isSpecialChannel(channelId))
                    {
                        if (ReadInJoyUtils.getBooleanConfig("share_to_news", false))
                        {
                            channelList.add(0, channelId);
                        }
                    }
                    else
                    {
                        channelList.add(Integer.valueOf(channelId));
                    }
                }
            }
        }
    }

    /**
     * Forgets each listed id in both the map and the selected set; ids not held are ignored.
     */
    public void removeChannels(List channelIds)
    {
        int concreteChannelId;
        for (Iterator iterator = channelIds.iterator(); iterator.hasNext(); )
        {
            concreteChannelId = ((Integer)iterator.next()).intValue();
            channelInfoMap.remove(concreteChannelId);
            selectedChannelIds.remove(concreteChannelId);
        }
    }

    /**
     * Keeps held ids that are in channelIds or accepted by isSpecialChannel, forgets the rest, and
     * keeps everything for a null or empty list. Ids are collected first because removing from the
     * SparseArray inside the index loop would shift the keys still to be visited.
     */
    public void removeChannelsNotIn(List channelIds)
    {
        if ((channelIds != null) && (!channelIds.isEmpty()))
        {
            ArrayList deletedChannels = new ArrayList();

            for (int i = 0; i < channelInfoMap.size(); i++)
            {
                int specialChannelId = channelInfoMap.keyAt(i);
                if (ReadInJoyUtils.isSpecialChannel(specialChannelId) || channelIds.contains(specialChannelId))
                {
                    continue;
                }
                deletedChannels.add(specialChannelId);
            }
             Iterator iter = deletedChannels.iterator();
             while (iter.hasNext())
             {
                 Integer channelIdObj = (Integer)iter.next();
                 int channelId = channelIdObj.intValue();
                 channelInfoMap.remove(channelId);
                 selectedChannelIds.remove(channelId);
             }
        }
    }

    /**
     * Makes selection match channelIds for held ids only: listed ones are selected, the rest
     * unselected, and unheld ids are never added.
     */
    public void updateSelectedChannels(List channelIds)
    {
        int i = 0;
         int size = channelInfoMap.size();
         while (i < size)
        {
            int specialChannelId = channelInfoMap.keyAt(i);
            if (channelIds.contains(Integer.valueOf(specialChannelId)))
            {
                selectedChannelIds.add(specialChannelId);
            }
            else
            {
                selectedChannelIds.remove(specialChannelId);
            }
            i++;
        }
    }
}
