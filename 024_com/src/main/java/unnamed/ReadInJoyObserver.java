/*
 * Declares the callbacks that ReadInJoyObserverHub delivers to its registered observers. Every
 * method here has an empty body, including the onUpdate that UpdateObserver requires, so a
 * subclass overrides only the events it handles and inherits no-ops for the rest. The hub calls
 * these methods synchronously on whatever thread calls its notify method, and nearly always while
 * holding its listener lock. Overrides should therefore return quickly. An override that throws
 * also stops delivery to the observers registered after it.
 */
package unnamed;

import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.model.DiandianTopConfig;
import com.tencent.biz.pubaccount.readinjoy.model.SelectPositionModule$PositionData;
import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.ChannelCoverInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.ChannelInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.InterestLabelInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.RecommendFollowInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.TabChannelCoverInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.TagInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.TopBannerInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.TopicInfo;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.cmd0xbd6.oidb_cmd0xbd6$RspBody;
import tencent.im.oidb.cmd0xc6d.oidb_cmd0xc6d$ModuleInfo;
import tencent.im.oidb.cmd0xc6d.oidb_cmd0xc6d$TextCardInfo;

/*
 * Base observer with empty callbacks; subclasses override the events they need.
 */
public class ReadInJoyObserver implements UpdateObserver {

    /**
     * Satisfies UpdateObserver with a no-op. None of the hub's notify methods call onUpdate, so
     * overriding it does not hook into hub dispatch.
     */
    @Override
    public void onUpdate(int type, boolean isSuccess, Object arg) {
    }

    /**
     * The list is the caller's own reference, and the hub hands the same reference to every
     * observer in turn. If one override modifies it, observers later in the loop see the modified
     * list.
     */
    public void onIdsChanged(int i, List<Long> list) {
    }

    public void onIdsLoaded(boolean varBool, int i, List<Long> list, boolean flag) {
    }

    public void onFollowRecommendLoaded(boolean var_bool, long has_more, List<RecommendFollowInfo> list) {
    }


    public void onTopConfigsLoaded(boolean z, List<DiandianTopConfig> list) {
    }

    public void onIdsUpdated(boolean z, int i, List<Long> list, boolean flag) {
    }

    public void onIdsRemoved(int i, List<Long> list) {
    }

    public void onInterestLabelsLoaded(List<InterestLabelInfo> list) {
    }

    public void onIndexChanged(int i) {
    }

    public void onRecommendItemsLoaded(List<ReadInJoyRecommendItem> list) {
    }

    public void onPageChanged(int i) {
    }

    public void onPageReset(int i) {
    }

    public void onIdsAdded(int i, List<Long> list) {
    }

    public void onCountChanged(int i, int i2) {
    }

    public void onChannelsLoaded(boolean varBool, List<ChannelInfo> list) {
    }

    public void onChannelsUpdated(boolean varBool, List<ChannelInfo> list) {
    }

    public void onChannelIdsLoaded(boolean z, List<Integer> list) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * The hub builds this delivery from an ArrayList copy of its observers, taken under its lock.
     * An observer that registers or removes observers from inside this callback changes only later
     * notifications, not this one.
     */
    public void onTabCoversLoaded(boolean varBool, List<TabChannelCoverInfo> list) {
    }

    public void onRefreshStateChanged(boolean varBool) {
    }

    public void onChannelCoversLoaded(boolean z, List<ChannelCoverInfo> list) {
    }

    public void onChannelCoversUpdated(boolean z, List<ChannelCoverInfo> list) {
    }

    public void onCoversPage(int i, boolean z, List<ChannelCoverInfo> list) {
    }

    public void onCoversRefreshed(boolean z, List<ChannelCoverInfo> list) {
    }

    public void onForeground() {
    }

    public void onPause() {
    }

    public void onRefresh() {
    }

    public void onStringEvent(String str, int i, int i2) {
    }

    public void onChannelArrayLoaded(boolean b, int i, SparseArray<ChannelInfo> channelInfoSparseArray) {
    }

    public void onLongEvent(long j, int i, String str) {
    }

    public void onDetailEvent(int i, long j, String str, int i2, String str2, String str3) {
    }


    public void onDetailWithIdEvent(String str, int i, long j, String str2, int i2, String str3, String str4) {
    }

    public void onIntEvent(int i) {
    }

    public void onModelEvent(int i, int i2, int i3, boolean z, ReadInJoyReportData mineModel) {
    }

    public void onResultEvent(int commentAd, ReadInJoyResultInfo baseModel) {
    }

    public void onArticlesPage(boolean b, int i, long j, List<Long> list, List<ArticleInfo> articleInfos) {
    }

    public void onViewAttached(View view) {

    }

    public void onStringUpdated(String source) {
    }

    public void onObjectChanged(int i, Object obj) {
    }

    /**
     * onItemChanged and onItemUpdated share a signature, but the hub reaches them through separate
     * methods, notifyItemChanged and notifyItemUpdated. An override on the wrong one silently
     * receives nothing.
     */
    public void onItemChanged(long j, boolean z) {

    }

    public void onItemUpdated(long j, boolean z) {
    }

    public void onArticleChanged(ArticleInfo article, boolean add) {
    }

    public void onTagsLoaded(List<TagInfo> list) {
    }

    public void onTopicsLoaded(List<String> list, List<TopicInfo> list2) {
    }

    public void onIdEvent(int i, long j, String str) {

    }

    public void onIdListEvent(int i, long j, List<Long> list, int i2, int i3, boolean z) {
    }

    public void onArticleEvent(int i, ArticleInfo articleInfo, String str, String str2) {

    }

    public void onArticlesLoaded(boolean varBool, List<Long> list, List<ArticleInfo> list2) {

    }

    public void onFeedItemsUpdated(boolean varBool, List<ReadInJoyFeedItem> list, long j, boolean z) {
    }

    public void onFeedItemsLoaded(boolean varBool, List<ReadInJoyFeedItem> list, long j, boolean z) {
    }

    public void onFeedPagesLoaded(boolean varBool, List<ReadInJoyFeedPage> list, long j, boolean complete) {
    }

    public void onStringIntEvent(String str, int i) {
    }

    public void onServerResponse(String str, int i, oidb_cmd0xbd6$RspBody rspBody, String str2) {
    }

    public void onModulesLoaded(ArrayList<String> requestedModules, List<oidb_cmd0xc6d$ModuleInfo> moduleInfos, List<oidb_cmd0xc6d$TextCardInfo> textCardInfos) {
    }

    public void onBannerLoaded(TopBannerInfo bannerInfo) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Only notifyTabSwitched reaches this method. notifyTabSwitchedIndex goes to onIndexUpdated
     * instead.
     */
    public void onTabSwitched(int arg1) {
    }

    public void onHide() {
    }

    public void onTabCoverLoaded(TabChannelCoverInfo channelCoverInfo) {

    }

    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Reached only through notifyListenersUpdated, which walks the observers without taking the
     * hub's lock. Unlike the other callbacks, it can therefore run concurrently with registration
     * or with another dispatch from a different thread.
     */
    public void onActivityEvent() {
    }

    public void onReload() {

    }

    public void onScrollChanged(float f, int i) {
    }

    public void onLoadMoreFinished() {
    }

    /**
     * others is the exact array given to notifyVarEvent, shared by all observers. It is empty when
     * the caller supplies no trailing strings, but it is null if the caller passes null
     * explicitly.
     */
    public void onVarEvent(Object obj, int i, boolean z, String... others) {

    }

    public void onEnabledChanged(boolean varBool) {
    }

    public void onDetailStrEvent(boolean arg, String str, String source, String channelId, String algorithmId, int strategyId) {

    }

    public void onStatEvent(boolean arg1, String str, String source, String channelId, int strategyIdIdx, int strategyId) {

    }

    public void onPairEvent(String str, String str2, int i) {
    }

    public void onPositionChanged(int i) {
    }

    public void onReset() {
    }

    public void onConfigChanged(Configuration configuration) {
    }

    public void onTextEvent(int arg1, String comment) {
    }

    public void onFullEvent(boolean varBool, String str1, String str2, String str3, int i, String str4, int j, String str5) {
    }

    /**
     * Receives the int passed to the hub's notifyTabSwitchedIndex, unchanged.
     */
    public void onIndexUpdated(int m) {
    }

    /**
     * Like onIntStateChanged, this is delivered from a list copy taken under the hub's lock. data
     * is passed through without a null check.
     */
    public void onPositionData(int arg1, SelectPositionModule$PositionData data) {
    }

    /**
     * Receives the pos argument of the hub's notifyPositionChanged. That method calls this
     * callback, not onPositionChanged.
     */
    public void onIntStateChanged(int m) {
    }

    public void onStringToggled(boolean varBool, String str) {
    }

    public void onFlagChanged(boolean flag) {
    }

    public void onCleared() {
    }

    public void onRetry() {

    }

    /**
     * As with every callback here, an override that throws leaves the hub's loop early. Observers
     * after it in registration order then miss the event, and the exception reaches the notifier's
     * caller.
     */
    public void onFinish() {

    }
}
