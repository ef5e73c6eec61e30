/*
 * Builds the channel, article, read-info, topic, subscription and dislike sub-managers in its
 * constructor and forwards each public call to one of them. The single channel manager is also
 * handed to the article and read-info managers, so all of them work on one channel cache. Tasks
 * from the sub-managers given the executor run on one private single-thread executor, one at a
 * time in the order they were queued. clearData resets only the channel cache, articles and
 * topics.
 */
package com.tencent.qqreadinjoy.engine.channel;

import android.os.Handler;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.engine.ReadInJoyEngineModule;
import com.tencent.qqreadinjoy.engine.ReadInJoySQLiteHelper;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFHandler;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.ArticleReadInfo;
import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.qqreadinjoy.struct.Subscribe;
import com.tencent.qqreadinjoy.subscribe.SubscribeDataManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ReadInJoy数据管理器
 * 负责管理ReadInJoy数据模块相关数据
 * 包括数据的持久化及缓存
 */
public class ReadInJoyDataManager extends ReadInJoyEngineModule
{
    private static final boolean DEBUG = false;
    private static final String TAG = "ReadInJoyDataManager";
    /**
     * Initialized after the superclass constructor returns and before the constructor body runs,
     * so it exists when the sub-managers are built. It is a different object from the executor
     * passed to the superclass.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ArticleInfoDataManager articleInfoDataManager;
    private ChannelInfoDataManager channelInfoDataManager;
    private ArticleReadInfoDataManager articleReadInfoDataManager;
    private TopicDataManager topicDataManager;
    private SubscribeDataManager subscribeDataManager;
    private DislikeArticleDataManager dislikeArticleDataManager;

    public ReadInJoyDataManager(ReadInJoyAppInterface appInterface, EntityManager entityManager, ExecutorService executor, ReadInJoyMSFHandler msfHandler, ReadInJoyMSFService msfService, Handler handler, ReadInJoySQLiteHelper sqliteHelper)
    {
        super(appInterface, entityManager, executor, msfHandler, msfService, handler, sqliteHelper);
        // the sub managers share the module's entity manager and this class's own single-thread executor
        articleInfoDataManager = new ArticleInfoDataManager(this.entityManager, this.executor);
        channelInfoDataManager = new ChannelInfoDataManager(this.entityManager, this.executor);
        articleReadInfoDataManager = new ArticleReadInfoDataManager(this.entityManager, this.executor, channelInfoDataManager);
        topicDataManager = new TopicDataManager();
        subscribeDataManager = new SubscribeDataManager();
        dislikeArticleDataManager = new DislikeArticleDataManager();
    }

    /**
     * The empty body means messages delivered to this module change no data here.
     */
    @Override
    public void onReceive(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {

    }

    /**
     * The channel map is cleared with no reload queued and the loaded flag kept. Subscription,
     * dislike and read-info data are not touched.
     */
    public void clearData(){
        channelInfoDataManager.clearChannelMap();
        articleInfoDataManager.clear();
        topicDataManager.clearTopics();
    }

    public ArticleInfo getArticleInfo(Integer channelID, Long articleID) {
        return articleInfoDataManager.getArticleInfo(topicDataManager, subscribeDataManager, channelID, articleID);
    }

    public boolean saveArticleList(Integer channelId, List articleList, boolean syncFlag) {
        return articleInfoDataManager.saveArticleList(channelInfoDataManager, channelId, articleList, syncFlag);
    }

    public List getArticles(Integer channelId) {
        return articleInfoDataManager.getArticles(subscribeDataManager, channelId);
    }

    public List getSubscribedArticles(Integer uin) {
        return articleInfoDataManager.getSubscribedArticles(subscribeDataManager, uin);
    }

    public void setArticleFlag(int flag) {
        articleInfoDataManager.setArticleFlag(flag);
    }

    public long getArticleTimestamp(Integer channelId) {
        return articleInfoDataManager.getArticleTimestamp(channelId);
    }

    public long getArticleOffset(Integer channelId) {
        return articleInfoDataManager.getArticleOffset(channelId);
    }

    public List loadArticles(int channelId, int num, long seq, boolean needRefresh) {
        return articleInfoDataManager.loadArticles(channelInfoDataManager, channelId, num, seq, needRefresh);
    }

    public boolean requestArticles(int channelId, int num, long seq, boolean allowLoadLocal) {
        return articleInfoDataManager.requestArticles(channelId, num, seq, allowLoadLocal);
    }

    public void updateArticleList(int channelId, List articleList) {
        articleInfoDataManager.updateArticleList(channelId, articleList);
    }

    public void updateArticleTime(int channelId, long seq) {
        articleInfoDataManager.updateArticleTime(channelId, seq);
    }

    /**
     * Returns IDs, not records. Each call re-queries the store and re-caches every row.
     */
    public List getChannelInfos(){
        return channelInfoDataManager.getChannelIds();
    }

    public List getChannelList() {
        return channelInfoDataManager.getVisibleChannelIds();
    }

    public List getAllChannelIds() {
        return channelInfoDataManager.getAllChannelIds();
    }

    /**
     * The list order becomes each channel's sort order, and every cached channel is re-saved with
     * an update task.
     */
    public void updateChannelList(List visibleChannels) {
        channelInfoDataManager.updateChannelVisibility(visibleChannels);
    }

    /**
     * Returns the live cached record, so edits to it change the cache.
     */
    public ChannelInfo getChannelInfo(Integer channelId) {
        return channelInfoDataManager.getChannelInfo(channelId);
    }

    public boolean saveChannelInfo(ChannelInfo channel, boolean update) {
        return channelInfoDataManager.saveChannelInfo(channel, update);
    }

    /**
     * ignoreTime is forwarded as the sync flag: true queues a write for each added or renamed
     * channel. Removed channels queue their task either way.
     */
    public boolean saveChannelInfoList(List list, boolean ignoreTime) {
        return channelInfoDataManager.saveAllChannelInfoList(list, ignoreTime);
    }

    public int getChannelDataVersion() {
        return channelInfoDataManager.getDataVersion();
    }

    public void setChannelDataVersion(int dataVersion) {
        channelInfoDataManager.setDataVersion(dataVersion);
    }

    public void markNotFirstRequest(int channelID) {
        channelInfoDataManager.markNotFirstRequest(channelID);
    }

    /**
     * Takes this facade's lock, then the channel manager's lock inside persistEntity.
     */
    public synchronized boolean persistEntity(Entity entity) {
        return channelInfoDataManager.persistEntity(entity);
    }

    public ChannelInfo createChannelInfo(Integer channelID, String channelName) {
        return channelInfoDataManager.createChannelInfo(channelID, channelName);
    }

    public ChannelInfo createLocalChannelInfo(Integer channelID, String channelName) {
        return channelInfoDataManager.createLocalChannelInfo(channelID, channelName);
    }

    /**
     * Goes to the backup map, so getChannelInfo will not see the record until replaceChannelInfo
     * moves it over.
     */
    public boolean cacheChannelInfo(ChannelInfo channel, boolean update) {
        return channelInfoDataManager.cacheChannelInfo(channel, update);
    }

    public void replaceChannelInfo(int localChannelId, int cloudChannelId) {
        channelInfoDataManager.replaceChannelInfo(localChannelId, cloudChannelId);
    }

    /**
     * Reads the flag from the cached record; an unknown ID gives false.
     */
    public boolean isFirstRequest(int channelID) {
        return channelInfoDataManager.isFirstRequest(channelID);
    }

    public void clearArticleReadInfo() {
        articleReadInfoDataManager.clearArticleReadInfo();
    }

    public void saveSubscribe(Subscribe subscribe) {
        subscribeDataManager.setSubscribe(subscribe);
    }

    public Subscribe getSubscribe() {
        return subscribeDataManager.getSubscribe();
    }

    /**
     * The list is kept by reference and replaces any earlier channel's list.
     */
    public void setDislikeData(int channelId, List articleIds) {
        dislikeArticleDataManager.setDislikeData(channelId, articleIds);
    }

    public void refreshArticleList(List articleIds) {
        articleInfoDataManager.refreshArticleList(articleIds);
    }

    public List getArticleIdList() {
        return articleInfoDataManager.getArticleIdList();
    }

    public void clearArticles() {
        articleInfoDataManager.clearArticles();
    }

    public boolean deleteArticle(Long articleId) {
        return articleInfoDataManager.deleteArticle(articleId);
    }

    public void saveArticleReadInfo(ArticleReadInfo articleReadInfo) {
        articleReadInfoDataManager.saveArticleReadInfo(articleReadInfo);
    }

    public void updateReadTime(long articleId, long readTime) {
        articleReadInfoDataManager.updateReadTime(articleId, readTime);
    }

    public boolean isArticleRead(long articleId) {
        return articleReadInfoDataManager.isArticleRead(articleId);
    }
}
