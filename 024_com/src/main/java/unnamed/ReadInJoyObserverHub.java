/*
 * Keeps one process-wide list of ReadInJoyObserver instances and fans each event out to them by
 * calling the matching callback. Callers register with addListener, then drop one observer with
 * removeListener, or all but one ReadInJoyAdObserver with resetListeners. The notify methods
 * trigger dispatch. Nearly every notify method iterates while holding the list's own monitor, so a
 * thread that tries to register during dispatch waits until the dispatch ends. Because the list is
 * copy-on-write, a callback on the dispatching thread can add or remove observers without breaking
 * the loop. Callbacks run synchronously in registration order, and every observer receives the
 * same argument references.
 */
package unnamed;

import android.content.res.Configuration;
import android.support.annotation.UiThread;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tencent.im.oidb.cmd0xbd6.oidb_cmd0xbd6$RspBody;
import tencent.im.oidb.cmd0xc6d.oidb_cmd0xc6d$ModuleInfo;
import tencent.im.oidb.cmd0xc6d.oidb_cmd0xc6d$TextCardInfo;

/**
 * getInstance plus a private constructor make this a lazily created singleton. Its only
 * per-instance state is the listeners list.
 */
public class ReadInJoyObserverHub {
   /**
    * Set on the first getInstance call and never cleared. Observers registered on it stay
    * registered until removed, for as long as the class stays loaded.
    */
   private static ReadInJoyObserverHub instance;
   /**
    * Copy-on-write, so each iterator sees a snapshot taken when iteration starts. A callback that
    * adds or removes an observer mid-dispatch therefore neither throws
    * ConcurrentModificationException nor changes who receives the current event. The list object
    * is also the monitor that mutators and most notifiers lock on.
    */
   private final CopyOnWriteArrayList<ReadInJoyObserver> listeners = new CopyOnWriteArrayList<ReadInJoyObserver>();

   /**
    * Private, so the only instance comes from getInstance.
    */
   private ReadInJoyObserverHub() {
   }

   /**
    * Locks on the class object on every call rather than checking first. Every call pays for the
    * monitor, but two threads racing on first use still get one shared instance.
    */
   public static ReadInJoyObserverHub getInstance() {
      synchronized (ReadInJoyObserverHub.class) {
         if (instance == null) {
            instance = new ReadInJoyObserverHub();
         }
         return instance;
      }
   }

   /**
    * Ignores null and any listener already present by equals, so registering the same observer
    * twice yields one callback per event. For example, adding A, then B, then A again leaves the
    * list as [A, B], and each notify calls A once, before B.
    */
   public void addListener(ReadInJoyObserver listener) {
      if (listener != null && !this.listeners.contains(listener)) {
         synchronized (this.listeners) {
            this.listeners.add(listener);
            return;
         }
      }
   }

   /**
    * Removing a listener that is absent, or null, leaves the list unchanged. The monitor is
    * reentrant, so a callback can call this on the dispatching thread. The event in progress still
    * reaches a removed observer, because the running iterator holds the old snapshot.
    */
   public void removeListener(ReadInJoyObserver listener) {
      synchronized (this.listeners) {
         this.listeners.remove(listener);
      }
   }

   /**
    * Empties the list but keeps the first ReadInJoyAdObserver, if one is present. For example, [A,
    * Ad1, B, Ad2] becomes [Ad1]; with no ad observer the list ends up empty.
    */
   public void resetListeners() {
      ReadInJoyObserver adListener = null;
      // remove everything except adlistener if exists
      for (ReadInJoyObserver listener : this.listeners) {
         // instanceof also matches subclasses of ReadInJoyAdObserver. The break keeps the earliest
         // match in registration order, so later ad observers are dropped.
         if (listener instanceof ReadInJoyAdObserver) {
            adListener = listener;
            break;
         }
      }
      // Clear and re-add sit in one locked block. A notify on another thread needs this same
      // monitor, so it cannot run between them and find the kept ad observer missing.
      synchronized (this.listeners) {
         this.listeners.clear();
         if (adListener != null) {
            this.listeners.add(adListener);
         }
      }
   }

   /**
    * This is the pattern the notify methods follow: lock the list, walk its snapshot iterator, and
    * call one callback on each observer with the arguments unchanged. With no listeners the loop
    * body never runs. If a callback throws, the exception leaves this method and the remaining
    * observers are skipped.
    */
   public void notifyIdsChanged(int i, List<Long> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onIdsChanged(i, list);
         }
      }
   }

   public void notifyIdsLoaded(boolean z, int i, List<Long> list, boolean z2) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onIdsLoaded(z, i, list, z2);
         }
      }
   }

   public void notifyFollowRecommendLoaded(boolean suc, long hasMore, List<RecommendFollowInfo> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onFollowRecommendLoaded(suc, hasMore, list);
         }
      }
   }

   /**
    * ids and list reach every observer as the same references. An observer that mutates either one
    * changes what the observers after it receive.
    */
   public void notifyArticlesLoaded(boolean b, List<Long> ids, List<ArticleInfo> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onArticlesLoaded(b, ids, list);
         }
      }
   }

   public void notifyTopConfigsLoaded(boolean z, List<DiandianTopConfig> list) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onTopConfigsLoaded(z, list);
         }
      }
   }

   /**
    * obj is untyped and is passed through as given, null included. Each observer has to check and
    * cast it itself.
    */
   public void notifyObjectChanged(int i, Object obj) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onObjectChanged(i, obj);
         }
      }
   }

   /**
    * The hub neither copies list and newArticles nor checks that they line up. Both go to
    * onArticlesPage in the same order they arrive here.
    */
   public void notifyArticlesPage(boolean suc, int requestType, long feetType, List<Long> list, List<ArticleInfo> newArticles) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onArticlesPage(suc, requestType, feetType, list, newArticles);
         }
      }
   }

   public void notifyIdsRemoved(int i, List<Long> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onIdsRemoved(i, list);
         }
      }
   }

   public void notifyIdsUpdated(boolean z, int i, List<Long> list, boolean z2) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onIdsUpdated(z, i, list, z2);
         }
      }
   }

   public void notifyIdsAdded(int i, List<Long> list) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onIdsAdded(i, list);
         }
      }
   }

   public void notifyInterestLabelsLoaded(List<InterestLabelInfo> list) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onInterestLabelsLoaded(list);
         }
      }
   }

   public void notifyIndexChanged(int i) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onIndexChanged(i);
         }
      }
   }

   public void notifyVisibilityChanged(boolean visible) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onVisibilityChanged(visible);
         }
      }
   }

   public void notifyRecommendItemsLoaded(List<ReadInJoyRecommendItem> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onRecommendItemsLoaded(list);
         }
      }
   }

   public void notifyPageChanged(int i) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onPageChanged(i);
         }
      }
   }

   public void notifyPageReset(int i) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onPageReset(i);
         }
      }
   }


   public void notifyCountChanged(int i, int i2) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onCountChanged(i, i2);
         }
      }
   }

   public void notifyChannelsLoaded(boolean z, List<ChannelInfo> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onChannelsLoaded(z, list);
         }
      }
   }

   public void notifyChannelsUpdated(boolean z, List<ChannelInfo> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onChannelsUpdated(z, list);
         }
      }
   }

   public void notifyChannelIdsLoaded(boolean z, List<Integer> list) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onChannelIdsLoaded(z, list);
         }
      }
   }


   /**
    * Dispatch is synchronous, so when this is called from a configuration-change handler, every
    * observer's onConfigChanged has finished before this returns.
    */
   public void notifyConfigChanged(Configuration configuration) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            ReadInJoyObserver listener = it.next();
            listener.onConfigChanged(configuration);
         }
      }
   }

   public void notifyForeground() {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onForeground();
         }
      }
   }

   public void notifyStringEvent(String str, int i, int i2) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onStringEvent(str, i, i2);
         }
      }
   }

   public void notifyPause() {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onPause();
         }
      }
   }

   public void notifyRefresh() {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onRefresh();
         }
      }
   }

   /**
    * Copies the listeners into an ArrayList while holding the monitor and iterates the copy. The
    * copy holds the same observers the snapshot iterator would see, so delivery order and
    * membership match the other notify methods.
    */
   public void notifyTabCoversLoaded(boolean z, List<TabChannelCoverInfo> list) {
      synchronized (this.listeners) {
         Iterator it = new ArrayList<ReadInJoyObserver>(this.listeners).iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onTabCoversLoaded(z, list);
         }
      }
   }

   /**
    * Uses the same copy-then-iterate pattern as notifyTabCoversLoaded.
    */
   public void notifyRefreshStateChanged(boolean z) {
      synchronized (this.listeners) {
         Iterator it = new ArrayList<ReadInJoyObserver>(this.listeners).iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onRefreshStateChanged(z);
         }
      }
   }

   public void notifyChannelCoversLoaded(boolean z, List<ChannelCoverInfo> list) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onChannelCoversLoaded(z, list);
         }
      }
   }

   public void notifyChannelCoversUpdated(boolean z, List<ChannelCoverInfo> list) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onChannelCoversUpdated(z, list);
         }
      }
   }

   public void notifyCoversPage(int i, boolean z, List<ChannelCoverInfo> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onCoversPage(i, z, list);
         }
      }
   }

   public void notifyCoversRefreshed(boolean z, List<ChannelCoverInfo> list) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onCoversRefreshed(z, list);
         }
      }
   }

   public void notifyChannelArrayLoaded(boolean b, int i, SparseArray<ChannelInfo> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onChannelArrayLoaded(b, i, list);
         }
      }
   }

   public void notifyLongEvent(long j, int i, String str) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onLongEvent(j, i, str);
         }
      }
   }

   /**
    * All eight arguments pass through by position. Swapping two String slots, or the two ints,
    * would still compile and would hand observers the wrong values.
    */
   public void notifyFullEvent(boolean varBool, String str1, String str2, String str3, int i, String str4, int j, String str5) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onFullEvent(varBool, str1, str2, str3, i, str4, j, str5);
         }
      }
   }

   /**
    * The values are forwarded in the order that onDetailStrEvent declares them. The hub adds no
    * defaults and no null checks.
    */
   public void notifyDetailStrEvent(boolean arg1, String str, String mSource, String mChannelID, String mAlgorithmID, int mStrategyId) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> observerIter = this.listeners.iterator();
         while (observerIter.hasNext()) {
            observerIter.next().onDetailStrEvent(arg1, str, mSource, mChannelID, mAlgorithmID, mStrategyId);
         }
      }
   }

   /**
    * preStrategyId and curStrategyID fill onStatEvent's last two int parameters, in that order.
    */
   public void notifyStatEvent(boolean arg1, String str, String mSource, String mChannelID, int preStrategyId, int curStrategyID) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> observerIter = this.listeners.iterator();
         while (observerIter.hasNext()) {
            observerIter.next().onStatEvent(arg1, str, mSource, mChannelID, preStrategyId, curStrategyID);
         }
      }
   }

   public void notifyPairEvent(String tag, String feedsId, int i) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> observerIter = this.listeners.iterator();
         while (observerIter.hasNext()) {
            observerIter.next().onPairEvent(tag, feedsId, i);
         }
      }
   }

   public void notifyIntEvent(int arg) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> observerIter = this.listeners.iterator();
         while (observerIter.hasNext()) {
            observerIter.next().onIntEvent(arg);
         }
      }
   }

   public void notifyArticleEvent(int flag, ArticleInfo info, String tag, String strArgs) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> observerIter = this.listeners.iterator();
         while (observerIter.hasNext()) {
            observerIter.next().onArticleEvent(flag, info, tag, strArgs);
         }
      }
   }

   public void notifyDetailEvent(int flag, long rowKey, String tag, int ret, String strArg, String errStr) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> observerIter = this.listeners.iterator();
         while (observerIter.hasNext()) {
            observerIter.next().onDetailEvent(flag, rowKey, tag, ret, strArg, errStr);
         }
      }
   }

   public void notifyStringToggled(boolean varBool, String str) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> observerIter = this.listeners.iterator();
         while (observerIter.hasNext()) {
            observerIter.next().onStringToggled(varBool, str);
         }
      }
   }

   public void notifyFlagChanged(boolean flag) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> observerIter = this.listeners.iterator();
         while (observerIter.hasNext()) {
            observerIter.next().onFlagChanged(flag);
         }
      }
   }

   public void notifyRetry() {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onRetry();
         }
      }
   }

   public void notifyFinish() {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onFinish();
         }
      }
   }

   /**
    * The argument order here differs from notifyDetailEvent: the String comes first and the long
    * third, matching onDetailWithIdEvent's signature.
    */
   public void notifyDetailWithIdEvent(String errStr, int ret, long rowKey, String comment, int commentType, String strArg1, String strArg2) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onDetailWithIdEvent(errStr, ret, rowKey, comment, commentType, strArg1, strArg2);
         }
      }
   }

   public void notifyIdEvent(int i, long id, String str) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onIdEvent(i, id, str);
         }
      }
   }

   /**
    * idList and replaceAll are only relayed. The hub itself never reads or changes idList.
    */
   public void notifyIdListEvent(int type, long channelID, List<Long> idList, int i, int i2, boolean replaceAll) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onIdListEvent(type, channelID, idList, i, i2, replaceAll);
         }
      }
   }

   public void notifyTabSwitched(int arg1) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onTabSwitched(arg1);
         }
      }
   }

   public void notifyModelEvent(int flag, int i, int personalChannelID, boolean isFirst, ReadInJoyReportData mineModel) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onModelEvent(flag, i, personalChannelID, isFirst, mineModel);
         }
      }
   }

   public void notifyResultEvent(int i, ReadInJoyResultInfo info) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onResultEvent(i, info);
         }
      }
   }

   public void notifyStringUpdated(String source) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onStringUpdated(source);
         }
      }
   }

   public void notifyViewAttached(View view) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onViewAttached(view);
         }
      }
   }

   public void notifyItemChanged(long long1, boolean flag) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onItemChanged(long1, flag);
         }
      }
   }

   public void notifyItemUpdated(long long1, boolean flag) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onItemUpdated(long1, flag);
         }
      }
   }

   public void notifyArticleChanged(ArticleInfo article, boolean flag) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onArticleChanged(article, flag);
         }
      }
   }

   public void notifyTagsLoaded(List<TagInfo> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onTagsLoaded(list);
         }
      }
   }

   public void notifyTopicsLoaded(List<String> topicList, List<TopicInfo> list) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onTopicsLoaded(topicList, list);
         }
      }
   }

   /**
    * notifyFeedItemsUpdated and notifyFeedItemsLoaded take identical arguments but reach different
    * callbacks. Callers pick the method by the callback they mean to fire.
    */
   public void notifyFeedItemsUpdated(boolean varBool, List<ReadInJoyFeedItem> list, long long1, boolean flag) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onFeedItemsUpdated(varBool, list, long1, flag);
         }
      }
   }

   public void notifyFeedItemsLoaded(boolean z, List<ReadInJoyFeedItem> list, long id, boolean flag) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onFeedItemsLoaded(z, list, id, flag);
         }
      }
   }

   public void notifyFeedPagesLoaded(boolean z, List<ReadInJoyFeedPage> list, long id, boolean complete) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onFeedPagesLoaded(z, list, id, complete);
         }
      }
   }

   public void notifyStringIntEvent(String profileServer, int adPushArticle) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onStringIntEvent(profileServer, adPushArticle);
         }
      }
   }

   public void notifyServerResponse(String eventName, int result, oidb_cmd0xbd6$RspBody rspBody, String channelId) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onServerResponse(eventName, result, rspBody, channelId);
         }
      }
   }

   /**
    * requestedModules is declared as ArrayList while the other two are List, so callers must pass
    * that concrete type.
    */
   public void notifyModulesLoaded(ArrayList<String> requestedModules, List<oidb_cmd0xc6d$ModuleInfo> moduleInfos, List<oidb_cmd0xc6d$TextCardInfo> textCardInfos) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onModulesLoaded(requestedModules, moduleInfos, textCardInfos);
         }
      }
   }

   public void notifyBannerLoaded(TopBannerInfo bannerInfo) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onBannerLoaded(bannerInfo);
         }
      }
   }

   public void notifyStart() {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onStart();
         }
      }
   }

   public void notifyStop() {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onStop();
         }
      }
   }

   public void notifyHide() {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onHide();
         }
      }
   }

   /**
    * Despite its name, this dispatches onIndexUpdated, not onTabSwitched. notifyTabSwitched is the
    * method that reaches onTabSwitched.
    */
   public void notifyTabSwitchedIndex(int m) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = this.listeners.iterator();
         while (it.hasNext()) {
            it.next().onIndexUpdated(m);
         }
      }
   }

   /**
    * Iterates an ArrayList copy made under the monitor, like notifyTabCoversLoaded.
    */
   public void notifyTabCoverLoaded(TabChannelCoverInfo channelCoverInfo) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = new ArrayList<ReadInJoyObserver>(this.listeners).iterator();
         while (it.hasNext()) {
            it.next().onTabCoverLoaded(channelCoverInfo);
         }
      }
   }

   public void notifyEnabledChanged(boolean enabled) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onEnabledChanged(enabled);
         }
      }
   }

   /**
    * Same copy-then-iterate pattern, so observers added during onReload first hear from the next
    * notification.
    */
   public void notifyReload() {
      synchronized (this.listeners) {
         Iterator it = new ArrayList<ReadInJoyObserver>(this.listeners).iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onReload();
         }
      }
   }

   public void notifyPositionData(int pos, SelectPositionModule$PositionData data) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = new ArrayList<ReadInJoyObserver>(this.listeners).iterator();
         while (it.hasNext()) {
            it.next().onPositionData(pos, data);
         }
      }
   }

   /**
    * Dispatches onIntStateChanged with pos, from a list copy taken under the lock. The observer
    * method onPositionChanged is not called here.
    */
   public void notifyPositionChanged(int pos) {
      synchronized (this.listeners) {
         Iterator<ReadInJoyObserver> it = new ArrayList<ReadInJoyObserver>(this.listeners).iterator();
         while (it.hasNext()) {
            it.next().onIntStateChanged(pos);
         }
      }
   }

   public void notifyLoadMoreFinished() {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onLoadMoreFinished();
         }
      }
   }

   public void notifyScrollChanged(float f, int i) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onScrollChanged(f, i);
         }
      }
   }

   /**
    * Only informs the observers. The hub's own list is untouched; resetListeners is the method
    * that changes it.
    */
   public void notifyReset() {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onReset();
         }
      }
   }

   /**
    * strArr is the varargs array itself, handed unchanged to each observer, so all of them share
    * it. With no trailing strings, Java passes an empty array.
    */
   public void notifyVarEvent(Object obj, int i, boolean z, String... strArr) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onVarEvent(obj, i, z, strArr);
         }
      }
   }

   @UiThread
   public void notifyLoadingChanged(boolean isLoading) {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onLoadingChanged(isLoading);
         }
      }
   }

   /**
    * Sends onCleared to each observer but leaves the hub's list as it is.
    */
   public void notifyCleared() {
      synchronized (this.listeners) {
         Iterator it = this.listeners.iterator();
         while (it.hasNext()) {
            ((ReadInJoyObserver) it.next()).onCleared();
         }
      }
   }

   /**
    * Walks the copy-on-write snapshot without taking the monitor. The walk can therefore overlap
    * add, remove or another dispatch on a different thread. A visitor that registers or removes
    * observers does not change the current walk.
    */
   public void visitListeners(ObserverVisitor visitor) {
      Iterator<ReadInJoyObserver> it = this.listeners.iterator();
      while (it.hasNext()) {
         visitor.visit(it.next());
      }
   }

   /**
    * Sends onActivityEvent with the same unlocked snapshot walk as visitListeners, not the
    * synchronized pattern that the notify methods use.
    */
   public void notifyListenersUpdated() {
      Iterator<ReadInJoyObserver> it = this.listeners.iterator();
      while (it.hasNext()) {
         it.next().onActivityEvent();
      }
   }
}
