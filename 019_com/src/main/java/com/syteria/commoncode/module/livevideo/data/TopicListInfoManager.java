/*
 * Holds the live room's topic lists in one shared instance. A fetch request goes through the
 * presenter, setTopicListInfoData stores the list that comes back, and getNextShowTopic walks that
 * list topic by topic. Near the end of the current list, the walk switches to the cached next list
 * in newTopicListInfo, or starts a new fetch if nothing is cached. The topic on screen is tracked
 * separately in currentTopicData.
 */
package com.syteria.commoncode.module.livevideo.data;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.debug.LiveVideoDebugHelper;
import com.syteria.commoncode.module.livevideo.model.TopicListInfo;
import com.syteria.commoncode.module.livevideo.model.base.stuTopicData;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPresenter;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.tencent.component.utils.event.EventCenter;

import java.util.ArrayList;

/**
 * 直播话题列表：初始化、存储、数据更新
 */
public class TopicListInfoManager {

	private final String TAG = TopicListInfoManager.class.getSimpleName();
	private LiveVideoPresenter mPresenter;
	private static TopicListInfoManager mInstance;
	/**
	 * Set by each fetch request and decides whether the next arriving list posts the UI event;
	 * starts true, and refetches from getNextShowTopic pass false.
	 */
	private boolean isFirstTime = true;
	/**
	 * 当前话题列表
	 */
	public TopicListInfo currentTopicListInfo = null;

	/**
	 * 缓存的下一份话题列表
	 */
	public TopicListInfo newTopicListInfo = null;

	private TopicListInfoManager() {
	}

	/**
	 * Lazily creates the single instance; the second null check inside the lock stops two threads
	 * that both passed the first check from each creating one.
	 */
	public static TopicListInfoManager getInstance() {
		if (mInstance == null) {
			synchronized (TopicListInfoManager.class) {
				if (mInstance == null) {
					mInstance = new TopicListInfoManager();
				}
			}
		}
		return mInstance;
	}

	public void setPresenter(LiveVideoPresenter mPresenter) {
		this.mPresenter = mPresenter;
	}

	/**
	 * 获取直播话题信息，异步接口
	 */
	public void getTopicListInfoFromNet(String str, ArrayList<String> vctEpoxTopicList, Boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
		FLog.i("Topic", "TopicListInfoManager.getTopicListInfoFromNet");
		LiveVideoDebugHelper.getInstance().addDebugInfo("开始拉取直播话题消息");

		// Without a presenter or room id nothing is requested, but isFirstTime has already been
		// overwritten above.
		if ((mPresenter != null) && !TextUtils.isEmpty(str)) {
			mPresenter.getTopicListInfo(str, vctEpoxTopicList);
		}
	}

	/**
	 * 设置话题列表信息，在第一次拉取话题列表应该push通知到UI
	 * 
	 * @param topicListInfo
	 */
	public void setTopicListInfoData(TopicListInfo topicListInfo) {
		FLog.i("Topic", "TopicListInfoManager.setTopicListInfoData，设置数据");
		currentTopicListInfo = topicListInfo;

		// Only a list answering a first-time request notifies listeners; lists fetched while
		// cycling replace the data silently.
		if (isFirstTime) {
			EventCenter.getInstance().post(LiveVideoConst.EventConstant.LiveVideoTopicListInfo.EVENT_SOURCE_NAME, 1);
		}
	}

	public stuTopicData getFirstTopicData() {
		stuTopicData tmpTopicData = null;
		if (currentTopicListInfo != null) {
			if ((currentTopicListInfo.vctTopicList != null) && (currentTopicListInfo.vctTopicList.size() > 0)) {
				tmpTopicData = currentTopicListInfo.vctTopicList.get(0);
			}
		}
		return tmpTopicData;
	}

	public stuTopicData currentTopicData;

	public void setCurrentShowTopic(stuTopicData mData) {
		currentTopicData = mData;
	}

	public stuTopicData getCurrentShowTopicData() {
		return currentTopicData;
	}

	/**
	 * 获取下一个要展示的话题
	 * 
	 * @param tmpData
	 *            当前topic 数据
	 * @param presenter
	 *            presenter
	 * @param strRoomId
	 *            房间号 如果是当前列表最后一个话题，则再次拉取
	 * @return 返回下一个topic数据
	 */
	public stuTopicData getNextShowTopic(stuTopicData tmpData, LiveVideoPresenter presenter, String strRoomId) {
		// Needs a stored, non-empty current list; with no current topic the first one is returned.
		if (tmpData == null) {
			return currentTopicListInfo.vctTopicList.get(0);
		} else {
			stuTopicData nextTopic = tmpData;
			ArrayList<stuTopicData> allTopic = currentTopicListInfo.vctTopicList;
			// 队列中查找当前话题
			for (int nCount = 0; nCount < allTopic.size(); nCount++) {
				if (allTopic.get(nCount).topicId.equals(tmpData.topicId)) {
					// 已有数据，直接找下一个 队列中剩下的
					if (nCount + 1 < allTopic.size() - 1) {
						nextTopic = allTopic.get(nCount + 1);
						return nextTopic;
					} else {
						// 找下一批 ，然后替换到当前列表数据
						if (newTopicListInfo != null) {
							// 当前列表还有最后一个话题，先展示它
							if (nCount + 1 < allTopic.size()) {
								nextTopic = allTopic.get(nCount + 1);
								return nextTopic;
							}
							// 下一批有数据
							currentTopicListInfo = newTopicListInfo;
							newTopicListInfo = null;// 重置为空
							// 继续取当前列表的第一条
							nextTopic = currentTopicListInfo.vctTopicList.get(0);
							return nextTopic;
						} else {
							// 下一批无数据,再次拉取：重新拉取一批数据
							getTopicListInfoFromNet(strRoomId, currentTopicListInfo.vctEpoxTopicList, false);
							// 如果队列中后面的有值，使用这份,否则 当前话题
							if (nCount + 1 < allTopic.size()) {
								nextTopic = allTopic.get(nCount + 1);
								return nextTopic;
							} else {
								break;// 找不到，使用当前话题
							}
						}

					}
				}
			}

			// Also reached when tmpData's id is not in the list, so the same topic is shown again.
			return nextTopic;
		}
	}
}
