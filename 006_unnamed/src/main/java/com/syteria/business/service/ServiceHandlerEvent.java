/*
 * Defines two sets of int codes as compile-time constants: MSG_ codes, with values from 999900 up
 * to 1000101, and EVENT_ codes numbered 1 to 43. Within each set every value is distinct, and the
 * two ranges do not overlap, so one switch statement can take case labels from both sets without a
 * duplicate-case error. Values are not declared in numeric order, and several later constants fill
 * gaps left earlier, so a new code must be checked against the whole file and not just the
 * neighbouring line. The class holds no mutable state and no methods.
 */
package com.syteria.business.service;

public class ServiceHandlerEvent {

	// 内部通信事件

	private static final int MSG_BASE = 999900;
	/** 详情页数据获取完成 */
	public static final int MSG_DETAIL_GET_DATA_COMPLETE = 999900;
	/** 删除完成 */
	public static final int MSG_DELETE_FINISH = 999909;
	/** 评论完成 */
	public static final int MSG_WRITE_COMMENT_FINISH = 999905;
	/** 赞完成 */
	public static final int MSG_WRITE_LIKE_FINISH = 999906;
	/** 回复完成 */
	public static final int MSG_WRITE_REPLAY_FINISH = 999907;
	/** 发表完成 */
	public static final int MSG_WRITE_PUBLISH_FINISH = 999904;
	/** 转发完成 */
	public static final int MSG_FORWARD_FINISH = 999908;
	/** 首页刷新结束 */
	public static final int MSG_FEED_REFRESH_FINISH = 999902;
	/** 首页More结束 */
	public static final int MSG_FEED_GETMORE_FINISH = 999903;
	/** 获取地理位置信息返回 */
	public static final int MSG_GET_GEO_INFO_FINISH = 999910;
	/** 获取未读数返回 */
	public static final int MSG_UNREAD_COUNT_FINISH = 999913;
	/** 获取POI列表返回 */
	public static final int MSG_GET_POI_LIST_FINISH = 999912;
	/** 应用首页刷新返回 */
	public static final int MSG_REFRESH_APPLIST_FINISH = 999914;
	/** 应用首页GETMORE */
	public static final int MSG_GET_MORE_APPLIST_FINISH = 999916;
	/** 获取专区数据返回 */
	public static final int MSG_GET_SPECIAL_LIST_FINISH = 999919;
	
	/** 获取用户个人资料返回 */
	public static final int MSG_GET_USER_INFO_FINISH = 999924;

	/** 获取生日提醒数据完毕 */
	public static final int MSG_GET_FRIEND_BIRTHDAY_INFO_FINISH = 999922;
	/** 设置好友特别关心返回 */
	public static final int MSG_SET_SEPCIAL_FINISH = 999921;

	/* 回答问题结束 */
	public static final int MSG_ANSWER_QUESTION_FINISH = 999929;
	/* 获取访客列表结束 */
	public static final int MSG_GET_VISITOR_FINISH = 999931;
	/* 通知UI开始刷新队列 */
	public static final int MSG_PUBLISH_QUEUE_REFRESH = 999933;
	/**
	 * 获取好友请求--网络请求结束。
	 */
	public static final int MSG_GET_FRIEND_REQ_FINISH = 999934;

	// 同意成为好友
	public final static int MSG_AGREE_FRIEND_REQ_FINISH = 999935;
	// 拒接成为好友
	public final static int MSG_REFUSE_FRIEND_REQ_FINISH = 999936;
	// 删除好友
	public final static int MSG_DEL_FRIEND_REQ_FINISH = 999937;

	// 查询加好友方式
	public final static int MSG_QUERY_ADD_FRIEND_TYPE_FINISH = 999938;
	// 加好友
	public final static int MSG_ADD_FRIEND_FINISH = 999939;
	// 好友验证,返回值可能是最近相册列表，需要验证权限才能看到
	public final static int MSG_VERIFY_RIGHT_FINISH = 999940;

	// new album
	public final static int MSG_CREATE_ALBUM_FINISH = 999942;

	// edit album info
	public final static int MSG_EDIT_ALBUM_FINISH = 999944;

	// refresh photo list
	public final static int MSG_REFRESH_PHOTO_FINISH = 999960;
	// get more photo list
	public final static int MSG_GET_MORE_PHOTO_FINISH = 999961;
	// view photo
	public final static int MSG_VIEW_PHOTO_FINISH = 999962;
	// view photo error
	public final static int MSG_VIEW_PHOTO_ERROR = 999963;

	/**
	 * 999964 directly follows the photo codes 999960 to 999963, continuing a run that climbs
	 * without gaps up to 999999.
	 */
	public final static int MSG_VERIFY_PASSWORD = 999964;
	
	public final static int MSG_SEND_MOBILE_SHAKE_COMPLETE = 999965; // 摇一摇发送完成
	
	public final static int MSG_GET_BANNERINFO_FINISH = 999966;
	
	public final static int MSG_GET_BIRTHINFO_FINISH = 999967;
	
	public final static int MSG_SET_SPACE_RIGHT=999968;
	/**
	 * 999969 is distinct from MSG_QUERY_ALBUM_SVR_FINISH at 999971, so a handler that matches one
	 * album query code does not also catch the other.
	 */
	public final static int MSG_QUERY_ALBUM_FINISH=999969;
	// 发表队列任务状态刷新
	public final static int MSG_PUBLISH_QUEUE_TASK_STATUS_REFRESH = 999970;

	public final static int MSG_QUERY_ALBUM_SVR_FINISH=999971;
    public final static int MSG_GET_CONTENT_CACHE_FINISH=999972;
	
	/**
	 * This code is separate from MSG_PUBLISH_QUEUE_REFRESH (999933) and
	 * MSG_PUBLISH_QUEUE_TASK_STATUS_REFRESH (999970), so listening for one queue code never
	 * delivers the others.
	 */
	public final static int MSG_PUBLISH_QUEUE_REFRESH_PROGRESS = 999973;
	
	public final static int MSG_ADAPT_VIDEO_FINISH = 999974;
	/**
	 * feed后台加载更多返回
	 */
	public final static int MSG_FEED_GETMORE_BACKGROUND_FINISH = 999975;
	
	/**
	 * 999976 to 999978 are consecutive, but each is its own value with no shared base, so they
	 * cannot be tested as a group by masking.
	 */
	public final static int MSG_DEL_PHOTO = 999976;
	public final static int MSG_MODIFY_SELECT_FLAG_PHOTO = 999977;
	public final static int MSG_DEL_COMMENT_REPLY = 999978;
	
	/**
	 * Get and set for the same subject take adjacent values, 999979 and 999980.
	 */
	public final static int MSG_GET_ACCESS_PERMISSION = 999979;
	public final static int MSG_SET_ACCESS_PERMISSION = 999980;
	
	/**
	 * The four exclude-list codes run from 999981 to 999984 in get, set, remove, add order. The
	 * block-list codes below repeat that order at 999985 to 999988, so matching positions are four
	 * apart, for example get 999981 and get 999985.
	 */
	public final static int MSG_GET_EXCLUDE_LIST = 999981;
	public final static int MSG_SET_EXCLUDE_LIST = 999982;
	public final static int MSG_REMOVE_EXCLUDE_LIST = 999983;
	public final static int MSG_ADD_EXCLUDE_LIST = 999984;
	
	public final static int MSG_GET_BLOCK_LIST = 999985;
	public final static int MSG_SET_BLOCK_LIST = 999986;
	public final static int MSG_REMOVE_BLOCK_LIST = 999987;
	public final static int MSG_ADD_BLOCK_LIST = 999988;
	
	/**
	 * These two POI codes differ from MSG_GET_POI_LIST_FINISH at 999912 and from the cache variant
	 * at 1000006, so a handler that matches 999912 alone catches neither of them.
	 */
	public final static int MSG_GET_POI_LIST_FINISH_REFRESH = 999989;
	public final static int MSG_GET_POI_LIST_FINISH_GETMORE = 999990;
	
	public final static int MSG_REFRESH_QUN_ALBUMLIST_FINISH=999991;
	public final static int MSG_GET_MORE_QUN_ALBUMLIST_FINISH=999992;
	public final static int MSG_REFRESH_QUN_PHOTOLIST_FINISH=999993;
	public final static int MSG_GET_MORE_QUN_PHOTOLIST_FINISH=999994;
	public final static int MSG_QUN_GET_PHOTO_DETAIL=999995;
	public final static int MSG_QUN_ALUBM_ADDCOMMENT=999996;
	public final static int MSG_QUN_PHOTOLIST_EX=999997;
	public final static int MSG_QUN_NEW_ALBUM=999998;
	/**
	 * 999999 equals MSG_BASE plus 99, the last code that fits the six-digit 9999xx block; the
	 * codes after it continue at 1000000.
	 */
	public final static int MSG_QUN_GET_MORE_COMMENT=999999;
	
	/**
	 * 1000000 starts the seven-digit part of the range. These are plain ints, so the step up from
	 * 999999 causes no overflow.
	 */
	public final static int MSG_SET_REALNAME=1000000;
	public final static int MSG_AUTHER_FINISH=1000001;
	public final static int MSG_GIFT_GET_TYPE_REFRESH=1000002;
	public final static int MSG_GIFT_GET_LIST_REFRESH=1000003;	
	public final static int MSG_GIFT_COMMON_SEND=1000004;
	/**
	 * 1000005 is a geo-info code distinct from MSG_GET_GEO_INFO_FINISH (999910) and
	 * MSG_GET_GEO_INFO_V2_FINISH (1000101).
	 */
	public final static int MSG_GET_GEO_INFO_CACHE_FINISH=1000005;
	public final static int MSG_GET_POI_LIST_FINISH_FORM_CACHE=1000006;
	public final static int MSG_GET_GEO_AND_POI_FINISH=1000007;
	/**
	 * The LBS combine result is split over two codes, 1000008 for finish and 1000009 for failure,
	 * so a handler must list both to see either outcome.
	 */
	public final static int MSG_GET_LBS_COMBIN_FINISH=1000008;
	public final static int MSG_GET_LBS_COMBIN_FAILED=1000009;
	//获取封面
	public final static int MSG_GET_COVER_FINISH=1000010;
	//设置封面
	public final static int MSG_SET_COVER_FINISH=1000011;
	
	//获取装扮分组
	public final static int MSG_GET_SEAL_GROUP = 1000012;
	//获取分组下面的小挂件
	public final static int MSG_GET_SEAL_INFOS = 1000014;
	//更新个人主页装扮
	public final static int MSG_UPDATE_SEAL_INFO = 1000013;
	/**
	 * 1000015 follows the seal codes, which are declared in the order 1000012, 1000014, 1000013,
	 * so their declared order does not match their values.
	 */
	public final static int MSG_GET_WIDGET_FINISH = 1000015;
	
	/**
	 * 1000016 is not assigned anywhere in this class, so the value jumps from 1000015 to 1000017.
	 */
	public final static int MSG_GET_COVER_LIST_FINISH = 1000017;
	public final static int MSG_BANNER_REPORT_FINISH = 1000018;
	/**
	 * Declared after 1000018 but valued 999947, this code fills a gap in the 9999xx block between
	 * MSG_EDIT_ALBUM_FINISH (999944) and MSG_DEL_VISITOR_FINISH (999950).
	 */
	public final static int MSG_BANNER_GETINFO_FINISH = 999947;
	public final static int MSG_BANNER_CHANGIMG = 999948;
	//访客记录不再显示的返回
	public final static int MSG_DEL_VISITOR_FINISH = 999950;
	//获取空间权限
	public final static int MSG_GET_SPACE_RIGHT = 999952;
	//获取好友列表网络返回
	public final static int MSG_GET_FRIEND_LIST_REQ_FINISH = 999953;
	//获取好友列表缓存返回
	public final static int MSG_GET_FRIEND_LIST_FROM_CACHE_FINISH = 999954;
	//检查更新
	public final static int MSG_CHECK_FOR_UPDATE = 999955;
	/**
	 * 999956 to 999958 continue on from the update-check code at 999955 and stop just before the
	 * photo run that starts at 999960.
	 */
	public final static int MSG_CHECK_AVATAR_UPDATE = 999956;
	public final static int MSG_CHECK_PUBLISHBOX_UPDATE = 999957;
	public final static int MSG_CHECK_PAID_FINISH = 999958;
	
	/**
	 * 999946 sits between 999944 and 999947, so it also fills an earlier gap rather than extending
	 * the range.
	 */
	public final static int MSG_INVITE_OPENUP_FINISH = 999946;
	/**
	 * The show and hide network-tip codes take 1000019 and 1000020, resuming the seven-digit
	 * sequence after 1000018.
	 */
	public final static int MSG_NETWORK_TIPS_SHOW = 1000019;
	public final static int MSG_NETWORK_TIPS_HIDE = 1000020;
	/** 获取地理位置信息返回(V2) */
	public final static int MSG_GET_GEO_INFO_V2_FINISH = 1000101;

	// 以下是对外事件

	/** 发表心情 */
	public final static int EVENT_PUBLISH_MOOD = 1;
	/** 发表心情成功 */
	public final static int EVENT_PUBLISH_MOOD_SUCCESS = 2;
	/** 评论某人状态 */
	public final static int EVENT_FEED_COMMENTED = 3;
	/** 回复评论某人状态 */
	public final static int EVENT_FEED_REPLIED = 4;
	/** 赞某人状态 */
	public final static int EVENT_FEED_LIKED = 5;
	/** 删除某人状态 */
	public final static int EVENT_FEED_DELTED = 6;
	/** 转发某人状态 */
	public final static int EVENT_FEED_FORWARDED = 7;
	/** 评论某人状态结果 */
	public final static int EVENT_FEED_COMMENTED_RESULT = 8;
	/** 上传图片 */
	public final static int EVENT_UPLOAD_PIC = 9;
	/** 上传图片成功 */
	public final static int EVENT_UPLOAD_PIC_SUCCESS = 10;
	/** 发表日志 */
	public final static int EVENT_PUBLISH_BLOG = 11;
	/** 发表日志成功 */
	public final static int EVENT_PUBLISH_BLOG_SUCCESS = 12;
	/** 发表被评论评论某人状态 */
	public final static int EVENT_PASSIVE_FEED_COMMENTED = 13;

	/** 修改个性签名 */
	public final static int EVENT_PUBLISH_SIGN = 14;
	/** 修改个性签名成功 */
	public final static int EVENT_PUBLISH_SIGN_SUCCESS = 15;
	/** 送礼物 */
	public final static int EVENT_SEND_GIFT = 16;
	/** 删除队列任务 */
	public final static int EVENT_QUEUE_TASK_REMOVED = 17;
	/** 赞图片 */
	public final static int EVENT_PIC_LIKED = 18;
	/** 删除评论 */
	public final static int EVENT_DELETE_COMMENT = 19;
	/** 删除回复评论 */
	public final static int EVENT_DELETE_REPLY = 20;
	// 删除照片
	public final static int EVENT_PHOTO_DELTED = 21;
	// 删除照片成功
	public final static int EVENT_PHOTO_DELTED_SUCCESS = 22;
	// 赞图片评论
	public final static int EVENT_COMMENT_PIC_LIKED = 23;
	// 回复评论某人状态回调
	public final static int EVENT_FEED_REPLYED_RESULT = 24;
	// 获取所有评论
	public final static int EVENT_GET_ALL_COMMENT = 25;
	// 发表状态影响到点了赞或评论的主动动态
	public final static int EVENT_ACTIVE_FEED_CHANGE = 26;
	// 发表状态影响到点了赞或评论的被动动态
	public final static int EVENT_PASSIVE_FEED_CHANGE = 27;
	// 主页动态发生变化，刷新列表
	public final static int EVENT_PROFILE_FEED_CHANGE = 28;
	// 主页列表页面需要刷新
	public final static int EVENT_LIST_PAGE_DATA_CHANGE = 29;

	// 发表Message
	public final static int EVENT_PUBLISH_MESSAGE = 30;
	// 发表Message成功
	public final static int EVENT_PUBLISH_MESSAGE_SUCCESS = 31;
	// 删除私信或系统消息
	public final static int EVENT_MESSAGE_DELETED = 32;
	// 删除个人动态
	public final static int EVENT_DELETE_PERSON_FEED = 35;

	// 以下五个事件是群相关事件
	/** 在群勋章上传照片点击发表按钮 */
	public final static int EVENT_QUN_UPLOAD_PIC = 33;
	/** 群动态有图的post上传成功后刷新列表 */
	public final static int EVENT_QUN_UPLOAD_PIC_SUCCESS = 34;

	/** 群勋章墙引用群相册图片上传成功 */
	public final static int EVENT_QUN_QUOTE_PIC_SUCCESS = 38;
	/** 群勋章删除图片后刷新界面 */
	public final static int EVENT_QUN_DELETE_PIC_SUCCESS = 39;
	/** 群勋章转载图片后界面跳转 */
	public final static int EVENT_QUN_RESHIP_PIC = 40;

	// 以下两个事件是获取天气网络请求相关事件
	/** 联网获取天气数据成功 */
	public final static int EVENT_WEATHER_UPDATED = 41;
	/** 联网获取天气数据失败 */
	public final static int EVENT_WEATHER_UPDATE_FAILED = 42;
	/** 从我的秀场进入封面设置页面 */
	public final static int EVENT_ENTER_COVER_SETTING = 43;

	/** 发表盖章 */
	public final static int EVENT_POST_SEAL = 36;
	/** 盖章成功，关闭相应的界面 */
	public final static int EVENT_POST_SEAL_SUCCESS = 37;
	
	
}
