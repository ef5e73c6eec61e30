/*
 * Picks the drawable resource id, or a server-supplied path, for each particle of a click effect.
 * It draws from a fixed table of 12 common drawables and 10 special categories of 12 drawables
 * each, or from custom path lists. Click counters cycle through 0..10, and when a counter sits at
 * 10 a special resource is chosen; otherwise a common one is. The current user keeps one random
 * type index that selects its common image. Other users get a random index different from it, with
 * their counters kept in a map keyed by id. Callers advance counters with the add*ClickCount
 * methods and read with the get*Resource* methods, and all random draws share one Random.
 */
package com.syteria.commoncode.module.livevideo.widget.particlesystem;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fenvotec.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 产生每种粒子特效对应的“出现频率”
 * 计数到 10 时出现一个 special ，其他情况出现 common 频率一致
 */
public class ResourceIdGenerator {
    /**
     * Returned by getCommonResourceId and getSpecialResourceId when the requested index falls
     * outside their arrays.
     */
    public static final int INVALID_RESOURCE_ID = -1;

    /**
     * 为每个其他用户记录单独的计数，key->OpenId or
     * Uid ，value->发送次数（clickCount）
     **/
    private ArrayMap<String, Integer> mOtherUserCircleCountMap;
    /**
     * Once the map holds more than this many ids, addOtherUserClickCount clears every counter
     * before recording, so the map reaches at most 2001 entries before it empties.
     */
    private static final int OTHER_USER_MAX_TOTAL_COUNT = 2000;

    /**
     * 支持使用服务器下发资源
     **/
    private ArrayList<String> mCustomCommonResourcePathList;
    /**
     * Both custom lists are non-null from construction on, and setCustomResourcePathList replaces
     * them. The other-user custom lookups only return a path when both are non-empty.
     */
    private ArrayList<String> mCustomSpecialResourcePathList;

    // 通用入口 for loop
    int[] mCommonResourceIds;

    /**
     * 特殊资源，共 SPECIAL_CATEGORY_COUNT 类，每类 CATEGORY_CONTENT_SIZE 个
     */
    private ArrayList<int[]> mSpecialResourceIdsList;
    /**
     * Besides sizing the special table, the value 10 is the counter value that triggers a special
     * resource in the get*ResourceId/Path methods.
     */
    static final int SPECIAL_CATEGORY_COUNT = 10;
    /**
     * Also bounds the random type index (0..11) and derives CIRCLE_MAX_COUNT as 11.
     */
    static final int CATEGORY_CONTENT_SIZE = 12;

    /**
     * A positive value overrides the type-based common id for the current user; the int default 0
     * means the lookup by mCurrentUserType is used.
     */
    int mCurrentCommonResourceId;

    /**
     * 初始化各类常量数据
     */
    public ResourceIdGenerator(Context context) {
        // One Random instance, seeded from the clock, serves every draw in the class.
        mRandom = new Random(System.currentTimeMillis());
        // Field initializers such as mCurrentUserType = -1 run before this body, so this draw in
        // 0..11 is the value the object starts with.
        mCurrentUserType = mRandom.nextInt(CATEGORY_CONTENT_SIZE);
        mSpecialResourceIdsList = new ArrayList<>(SPECIAL_CATEGORY_COUNT);
        mOtherUserCircleCountMap = new ArrayMap<>();
        // Must come after the list is allocated, because initResourceIds appends the special
        // categories to it.
        initResourceIds();
    }

    private void initResourceIds() {
        mCustomCommonResourcePathList = new ArrayList<>();
        mCustomSpecialResourcePathList = new ArrayList<>();
        // 通用资源，12 个
        mCommonResourceIds = new int[]{
                R.drawable.qz_lv_em_like_1,
                R.drawable.qz_lv_em_like_2,
                R.drawable.qz_lv_em_like_3,
                R.drawable.qz_lv_em_like_4,
                R.drawable.qz_lv_em_like_5,
                R.drawable.qz_lv_em_like_6,
                R.drawable.qz_lv_em_like_7,
                R.drawable.qz_lv_em_like_8,
                R.drawable.qz_lv_em_like_9,
                R.drawable.qz_lv_em_like_10,
                R.drawable.qz_lv_em_like_11,
                R.drawable.qz_lv_em_like_12,
        };

        // anko
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_anko_1,
                R.drawable.qz_lv_em_anko_2,
                R.drawable.qz_lv_em_anko_3,
                R.drawable.qz_lv_em_anko_4,
                R.drawable.qz_lv_em_anko_5,
                R.drawable.qz_lv_em_anko_6,
                R.drawable.qz_lv_em_anko_7,
                R.drawable.qz_lv_em_anko_8,
                R.drawable.qz_lv_em_anko_9,
                R.drawable.qz_lv_em_anko_10,
                R.drawable.qz_lv_em_anko_11,
                R.drawable.qz_lv_em_anko_12,
        });
        // balloon
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_balloon_1,
                R.drawable.qz_lv_em_balloon_2,
                R.drawable.qz_lv_em_balloon_3,
                R.drawable.qz_lv_em_balloon_4,
                R.drawable.qz_lv_em_balloon_5,
                R.drawable.qz_lv_em_balloon_6,
                R.drawable.qz_lv_em_balloon_7,
                R.drawable.qz_lv_em_balloon_8,
                R.drawable.qz_lv_em_balloon_9,
                R.drawable.qz_lv_em_balloon_10,
                R.drawable.qz_lv_em_balloon_11,
                R.drawable.qz_lv_em_balloon_12,
        });
        // bear
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_bear_1,
                R.drawable.qz_lv_em_bear_2,
                R.drawable.qz_lv_em_bear_3,
                R.drawable.qz_lv_em_bear_4,
                R.drawable.qz_lv_em_bear_5,
                R.drawable.qz_lv_em_bear_6,
                R.drawable.qz_lv_em_bear_7,
                R.drawable.qz_lv_em_bear_8,
                R.drawable.qz_lv_em_bear_9,
                R.drawable.qz_lv_em_bear_10,
                R.drawable.qz_lv_em_bear_11,
                R.drawable.qz_lv_em_bear_12,
        });
        // diamond
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_diamond_1,
                R.drawable.qz_lv_em_diamond_2,
                R.drawable.qz_lv_em_diamond_3,
                R.drawable.qz_lv_em_diamond_4,
                R.drawable.qz_lv_em_diamond_5,
                R.drawable.qz_lv_em_diamond_6,
                R.drawable.qz_lv_em_diamond_7,
                R.drawable.qz_lv_em_diamond_8,
                R.drawable.qz_lv_em_diamond_9,
                R.drawable.qz_lv_em_diamond_10,
                R.drawable.qz_lv_em_diamond_11,
                R.drawable.qz_lv_em_diamond_12,
        });
        // lollipop
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_lollipop_1,
                R.drawable.qz_lv_em_lollipop_2,
                R.drawable.qz_lv_em_lollipop_3,
                R.drawable.qz_lv_em_lollipop_4,
                R.drawable.qz_lv_em_lollipop_5,
                R.drawable.qz_lv_em_lollipop_6,
                R.drawable.qz_lv_em_lollipop_7,
                R.drawable.qz_lv_em_lollipop_8,
                R.drawable.qz_lv_em_lollipop_9,
                R.drawable.qz_lv_em_lollipop_10,
                R.drawable.qz_lv_em_lollipop_11,
                R.drawable.qz_lv_em_lollipop_12,
        });
        // oscar
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_oscar_1,
                R.drawable.qz_lv_em_oscar_2,
                R.drawable.qz_lv_em_oscar_3,
                R.drawable.qz_lv_em_oscar_4,
                R.drawable.qz_lv_em_oscar_5,
                R.drawable.qz_lv_em_oscar_6,
                R.drawable.qz_lv_em_oscar_7,
                R.drawable.qz_lv_em_oscar_8,
                R.drawable.qz_lv_em_oscar_9,
                R.drawable.qz_lv_em_oscar_10,
                R.drawable.qz_lv_em_oscar_11,
                R.drawable.qz_lv_em_oscar_12,
        });
        // qana
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_qana_1,
                R.drawable.qz_lv_em_qana_2,
                R.drawable.qz_lv_em_qana_3,
                R.drawable.qz_lv_em_qana_4,
                R.drawable.qz_lv_em_qana_5,
                R.drawable.qz_lv_em_qana_6,
                R.drawable.qz_lv_em_qana_7,
                R.drawable.qz_lv_em_qana_8,
                R.drawable.qz_lv_em_qana_9,
                R.drawable.qz_lv_em_qana_10,
                R.drawable.qz_lv_em_qana_11,
                R.drawable.qz_lv_em_qana_12,
        });
        // qq
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_qq_1,
                R.drawable.qz_lv_em_qq_2,
                R.drawable.qz_lv_em_qq_3,
                R.drawable.qz_lv_em_qq_4,
                R.drawable.qz_lv_em_qq_5,
                R.drawable.qz_lv_em_qq_6,
                R.drawable.qz_lv_em_qq_7,
                R.drawable.qz_lv_em_qq_8,
                R.drawable.qz_lv_em_qq_9,
                R.drawable.qz_lv_em_qq_10,
                R.drawable.qz_lv_em_qq_11,
                R.drawable.qz_lv_em_qq_12,
        });
        // windmill
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_windmill_1,
                R.drawable.qz_lv_em_windmill_2,
                R.drawable.qz_lv_em_windmill_3,
                R.drawable.qz_lv_em_windmill_4,
                R.drawable.qz_lv_em_windmill_5,
                R.drawable.qz_lv_em_windmill_6,
                R.drawable.qz_lv_em_windmill_7,
                R.drawable.qz_lv_em_windmill_8,
                R.drawable.qz_lv_em_windmill_9,
                R.drawable.qz_lv_em_windmill_10,
                R.drawable.qz_lv_em_windmill_11,
                R.drawable.qz_lv_em_windmill_12,
        });
        // xiao_q
        mSpecialResourceIdsList.add(new int[]{
                R.drawable.qz_lv_em_xiao_q_1,
                R.drawable.qz_lv_em_xiao_q_2,
                R.drawable.qz_lv_em_xiao_q_3,
                R.drawable.qz_lv_em_xiao_q_4,
                R.drawable.qz_lv_em_xiao_q_5,
                R.drawable.qz_lv_em_xiao_q_6,
                R.drawable.qz_lv_em_xiao_q_7,
                R.drawable.qz_lv_em_xiao_q_8,
                R.drawable.qz_lv_em_xiao_q_9,
                R.drawable.qz_lv_em_xiao_q_10,
                R.drawable.qz_lv_em_xiao_q_11,
                R.drawable.qz_lv_em_xiao_q_12,
        });

        // The shape checks throw from the constructor, so no instance exists with a table of the
        // wrong size; for example, 11 common ids raise the exception.
        if (mCommonResourceIds.length == CATEGORY_CONTENT_SIZE) {
        } else {
            throw new IllegalArgumentException("Common resource check: length error");
        }
        // Exactly 10 categories are required, each holding 12 ids, so any category index 0..9 and
        // position 0..11 is valid.
        int tCategoryCount = mSpecialResourceIdsList.size();
        if (tCategoryCount == SPECIAL_CATEGORY_COUNT) {
        } else {
            throw new IllegalArgumentException("Special resource check: type error");
        }
        for (int i = 0; i < tCategoryCount; i++) {
            if (CATEGORY_CONTENT_SIZE != mSpecialResourceIdsList.get(i).length) {
                throw new IllegalArgumentException(
                        String.format("Special resource check: loop content length error, type = %s", i));
            }
        }
    }

    public void setCustomResourcePathList(ArrayList<String> commonList, ArrayList<String> specialList) {
        // Fresh lists are built, so earlier custom paths are dropped and a null argument leaves
        // that list empty.
        mCustomCommonResourcePathList = new ArrayList<>();
        mCustomSpecialResourcePathList = new ArrayList<>();
        if (commonList != null) {
            mCustomCommonResourcePathList.addAll(commonList);
        }
        if (specialList != null) {
            mCustomSpecialResourcePathList.addAll(specialList);
        }

        // With both lists non-empty, the type is redrawn within the custom common size, for
        // example 0..4 for 5 paths. If that list has more than 12 entries, a type of 12 or more
        // makes getCommonResourceId return INVALID_RESOURCE_ID.
        if (isCustomReesourceValid()) {
            mCurrentUserType = mRandom.nextInt(mCustomCommonResourcePathList.size());
        } else {
            mCurrentUserType = mRandom.nextInt(CATEGORY_CONTENT_SIZE);
        }
    }

    /**
     * True only when both custom lists are non-null and non-empty; one empty list disables custom
     * paths for other users.
     */
    private boolean isCustomReesourceValid() {
        if (mCustomCommonResourcePathList != null && mCustomCommonResourcePathList.size() > 0
                && mCustomSpecialResourcePathList != null && mCustomSpecialResourcePathList.size() > 0) {
            return true;
        }
        return false;
    }

    // ***************************** 本机用户类型
    // *****************************//

    // 当前用户的类型
    int mCurrentUserType = -1;
    /**
     * The current user's counter, kept in 0..10 by addCurrentUserClickCount for non-negative
     * increments.
     */
    private int mCurrentCircleCount = 0;

    Random mRandom;

    /**
     * A fixed drawable, independent of any instance state or counter.
     */
    public static int getDefaultPraiseResId() {
        return R.drawable.qz_lv_em_like_3;
    }

    public int getCurrentUserCommonResourceId() {
        // Falls back to the common id at index mCurrentUserType, which stays the same until
        // setCustomResourcePathList redraws it.
        return mCurrentCommonResourceId <= 0 ? getCommonResourceId(mCurrentUserType) : mCurrentCommonResourceId;
    }

    public String getCustomCurrentUserCommonResourcePath() {
        return getCustomCommonResourcePath(mCurrentUserType);
    }

    /**
     * The type serves as a position inside a randomly drawn special category, so the category
     * varies from call to call while the position stays the same.
     */
    public int getCurrentUserSpecialResourceId() {
        return getSpecialResourceId(mCurrentUserType);
    }

    public String getCustomCurrentUserSpecialResourcePath() {
        return getCustomSpecialResourcePath(mCurrentUserType);
    }

    // ******************************* 其他用户类型
    // *****************************//

    // 其他用户随机取与当前用户不同的类型
    public int getOtherUserCommonResourceId() {
        // Redraws until the index differs from the current user's, needing one extra draw on
        // average 1 time in 12. If mCurrentUserType lies outside 0..11, the first draw is always
        // kept.
        int temp = mRandom.nextInt(CATEGORY_CONTENT_SIZE);
        while (temp == mCurrentUserType) {
            temp = mRandom.nextInt(CATEGORY_CONTENT_SIZE);
        }
        return temp >= 0 ? getCommonResourceId(temp) : INVALID_RESOURCE_ID;
    }

    public String getCustomOtherUserCommonResourcePath() {
        String tResult = null;
        // Returns null unless both custom lists are non-empty.
        if (isCustomReesourceValid()) {
            int temp = mRandom.nextInt(mCustomCommonResourcePathList.size());
            // This rejects the same index as the current user, so another user's custom common
            // path differs from the current user's whenever the list has more than one entry.
            while (temp == mCurrentUserType && mCustomCommonResourcePathList.size() > 1) {
                temp = mRandom.nextInt(mCustomCommonResourcePathList.size());
            }
            if (temp >= 0) {
                tResult = getCustomCommonResourcePath(temp);
            }
        }
        return tResult;
    }

    public int getOtherUserSpecialResourceId() {
        int temp = mRandom.nextInt(CATEGORY_CONTENT_SIZE);
        while (temp == mCurrentUserType) {
            temp = mRandom.nextInt(CATEGORY_CONTENT_SIZE);
        }
        return temp >= 0 ? getSpecialResourceId(temp) : INVALID_RESOURCE_ID;
    }

    public String getCustomOtherUserSpecialResourcePath() {
        String tResult = null;
        if (isCustomReesourceValid()) {
            int temp = mRandom.nextInt(mCustomSpecialResourcePathList.size());
            // The size check stops the loop from spinning forever when the list has one entry that
            // equals the current user's index.
            while (temp == mCurrentUserType && mCustomSpecialResourcePathList.size() > 1) {
                temp = mRandom.nextInt(mCustomSpecialResourcePathList.size());
            }
            if (temp >= 0) {
                tResult = getCustomSpecialResourcePath(temp);
            }
        }
        return tResult;
    }

    /**
     * For example, id 12 or -1 returns INVALID_RESOURCE_ID, and ids 0..11 map straight into the
     * common table.
     */
    public int getCommonResourceId(int id) {
        if (id >= 0 && id < mCommonResourceIds.length) {
            return mCommonResourceIds[id];
        }
        return INVALID_RESOURCE_ID;
    }

    /**
     * Returns null for an out-of-range id, and therefore always returns null while no custom
     * common list is set.
     */
    public String getCustomCommonResourcePath(int id) {
        if (id >= 0 && id < mCustomCommonResourcePathList.size()) {
            return mCustomCommonResourcePathList.get(id);
        }
        return null;
    }

    /**
     * A category 0..9 is drawn, then id indexes within it; for example, a draw of 2 with id 3
     * returns mSpecialResourceIdsList.get(2)[3]. An id outside 0..11 gives INVALID_RESOURCE_ID.
     */
    public int getSpecialResourceId(int id) {
        int temp = mRandom.nextInt(mSpecialResourceIdsList.size()); // 0-9
        if (temp >= 0) {
            int[] tmpIds = mSpecialResourceIdsList.get(temp);
            if (id >= 0 && id < tmpIds.length) {
                return tmpIds[id];
            }
        }
        return INVALID_RESOURCE_ID;
    }

    /**
     * The id argument does not select the entry: a uniformly random path from the custom special
     * list is returned, or null when that list is empty.
     */
    public String getCustomSpecialResourcePath(int id) {
        String tResult = null;
        if (mCustomSpecialResourcePathList.size() > 0) {
            int temp = mRandom.nextInt(mCustomSpecialResourcePathList.size());
            if (temp >= 0 && temp < mCustomSpecialResourcePathList.size()) {
                tResult = mCustomSpecialResourcePathList.get(temp);
            }
        }
        return tResult;
    }

    /********************** setter and getter of current user ***************************/

    public int getCurrentUserResourceId() {
        // The wrap repeats the one in addCurrentUserClickCount, so only a stored value of 10 picks
        // the special path. Values 0..9, and any negative value, pick the common one, giving one
        // special in every 11 single clicks.
        int type = mCurrentCircleCount;
        if (type >= CIRCLE_MAX_COUNT) {
            type %= CIRCLE_MAX_COUNT;
        }
        return type == SPECIAL_CATEGORY_COUNT ? getCurrentUserSpecialResourceId() : getCurrentUserCommonResourceId();
    }

    /**
     * Same choice as getCurrentUserResourceId but over custom paths, so either branch can yield
     * null when no custom lists are set.
     */
    public String getCustomCurrentUserResource() {
        int type = mCurrentCircleCount;
        if (type >= CIRCLE_MAX_COUNT) {
            type %= CIRCLE_MAX_COUNT;
        }
        return type == SPECIAL_CATEGORY_COUNT ? getCustomCurrentUserSpecialResourcePath()
                : getCustomCurrentUserCommonResourcePath();
    }

    public void addCurrentUserClickCount(int addCount) {
        // 计数在 0-10 间循环，10 时使用 special
        mCurrentCircleCount = mCurrentCircleCount + addCount;
        // For example, 9 + 5 = 14 wraps to 3, and 10 + 1 = 11 wraps to 0. A negative increment can
        // leave the count below zero, and no wrap is applied to it.
        if (mCurrentCircleCount >= CIRCLE_MAX_COUNT) {
            mCurrentCircleCount %= CIRCLE_MAX_COUNT;
        }
    }

    /**
     * Equals 11, so counters cover 0..10. The special trigger depends on SPECIAL_CATEGORY_COUNT
     * (10) being below this value.
     */
    private static final int CIRCLE_MAX_COUNT = CATEGORY_CONTENT_SIZE - 1;

    /**
     * An id with no entry reads as 0, so a user's first particle is common.
     */
    private int getOtherUserCircleCount(String otherUserOpenId) {
        Integer count = mOtherUserCircleCountMap.get(otherUserOpenId);
        if (count == null)
            return 0;
        else
            return count;
    }

    public int getOtherUserResourceId(String otherUserOpenId) {
        // Null or empty ids are folded into the key "-1", matching addOtherUserClickCount, so all
        // such users share one counter.
        if (TextUtils.isEmpty(otherUserOpenId)) {
            otherUserOpenId = "-1";
        }
        int type = getOtherUserCircleCount(otherUserOpenId);
        if (type >= CIRCLE_MAX_COUNT) {
            type %= CIRCLE_MAX_COUNT;
        }
        // Only the counter depends on the id; the image index is drawn afresh on each call,
        // differing from the current user's type.
        return type == SPECIAL_CATEGORY_COUNT ? getOtherUserSpecialResourceId() : getOtherUserCommonResourceId();
    }

    /**
     * Same counter rule as getOtherUserResourceId, but returns custom paths, or null when custom
     * lists are incomplete.
     */
    public String getCustomOtherUserResourcePath(String otherUserOpenId) {
        if (TextUtils.isEmpty(otherUserOpenId)) {
            otherUserOpenId = "-1";
        }
        int type = getOtherUserCircleCount(otherUserOpenId);
        if (type >= CIRCLE_MAX_COUNT) {
            type %= CIRCLE_MAX_COUNT;
        }
        return type == SPECIAL_CATEGORY_COUNT ? getCustomOtherUserSpecialResourcePath()
                : getCustomOtherUserCommonResourcePath();
    }

    public void addOtherUserClickCount(String otherUserOpenId, int addCount) {
        if (TextUtils.isEmpty(otherUserOpenId)) {
            otherUserOpenId = "-1";
        }
        /**
         * 记录数超过上限时清空
         */
        if (mOtherUserCircleCountMap.size() > OTHER_USER_MAX_TOTAL_COUNT) {
            // Clearing resets every tracked user, including the one being updated, so that user
            // restarts from addCount.
            mOtherUserCircleCountMap.clear();
        }

        // For example, a stored 8 plus 5 gives 13, which wraps to 2 before being put back.
        int type = getOtherUserCircleCount(otherUserOpenId);
        type = type + addCount;
        if (type >= CIRCLE_MAX_COUNT) {
            type %= CIRCLE_MAX_COUNT;
        }
        mOtherUserCircleCountMap.put(otherUserOpenId, type);
    }
}
