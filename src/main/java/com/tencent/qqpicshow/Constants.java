package com.tencent.qqpicshow;

import com.tencent.mobileqq.activity.photopreview.PhotoPreviewConstant;

/**
 * Constants of the photo-edit plug-in: tab tags, preference keys, the timer choices of a secret
 * picture (the host's send screen reads the chosen index), the address its cloud-text tiles come
 * from, and the spoken descriptions of its controls.
 */
public class Constants {
	public static final String TAB_TEXT = "text";
	public static final String TAB_STYLE = "style";
	public static final String TAB_DOODLE = "doodle";
	public static final String TAB_ITEM = "item";
	public static final String TAB_FRAME = "frame";

	/** Preference key of the chosen timer index, followed by the account. */
	public static final String TIMER_SELECTOR_INDEX = "timer_selector_index_";
	/** Minutes a secret picture stays, and their labels; the same lists as the host's send screen. */
	public static final int[] TIME_LIMIT = PhotoPreviewConstant.TIME_LIMIT;
	public static final String[] TIME_SHOW = PhotoPreviewConstant.TIME_SHOW;

	/** Preference keys of the resource center's banner: its picture and the page it opens. */
	public static final String BANNER_IMAGE_URL = "banner_image_url";
	public static final String bANNER_URL = "banner_url";

	/** Address that the cloud-text tiles' paths are relative to. */
	public static final String CDNSTRING = "http://static.example/picshow/cloudtext/";

	public static final String HELP_ADD_ITEM = "添加贴纸";
	public static final String HELP_ADD_TEXT = "添加文字";
	public static final String HELP_ADD_FRAME = "添加相框";
	public static final String HELP_DELETE_ITEM = "删除选中的素材";
	public static final String HELP_DOODLE = "涂鸦";
	public static final String HELP_DOODLE_CANAEL = "撤销";
	public static final String HELP_DOODLE_ERASER = "橡皮擦";
	public static final String HELP_DOODLE_RED = "红色画笔";
	public static final String HELP_DOODLE_ORANGE = "橙色画笔";
	public static final String HELP_DOODLE_YELLOW = "黄色画笔";
	public static final String HELP_DOODLE_GREEN = "绿色画笔";
	public static final String HELP_DOODLE_BLUE = "蓝色画笔";
	public static final String HELP_DOODLE_PURPLE = "紫色画笔";
	public static final String HELP_FINISH_BUTTON = "完成";
	public static final String HELP_NEXT_BUTTON = "下一步";
	public static final String HELP_SEND_BUTTON = "发送";
	public static final String HELP_REGET_BUTTON = "重选";
	public static final String HELP_RESHOT_BUTTON = "重拍";
	/** %s: the chosen time. */
	public static final String HELP_SET_TIME = "设置有效时间，当前为%s";
	public static final String HELP_FRAME_MORE = "更多相框";
	public static final String HELP_FRAME_NONE = "无相框";
	/** %d: the frame's place in the strip. */
	public static final String HELP_FRAME_X = "相框%d";
	public static final String HELP_IN_FRAME_CENTER = "创意相框";
	public static final String HELP_IN_ITEM_CENTER = "创意库";
	public static final String HELP_IN_EDIT_TEXT = "编辑文字";
	public static final String HELP_IN_TEXT_TEXT = "文字";
	public static final String HELP_IN_TEXT_STYLE = "样式";
	public static final String HELP_TEXT_INPUT = "输入文字";
	public static final String HELP_TEXT_SURE = "确定";
	public static final String HELP_RES_CENTER_BACK = "返回";
	/** %d: the style's place in the list. */
	public static final String HELP_CHOSE_STYLE = "样式%d";
	/** %s: the group's name. */
	public static final String HELP_ITEM_GROUP = "贴纸分类%s";
	public static final String HELP_FRAME_GROUP = "相框分类%s";
	/** %1$s: the group's name; %2$d: the place in the group. */
	public static final String HELP_ITEM_DOWNLOAD = "%1$s第%2$d个贴纸，点击下载";
	public static final String HELP_FRAME_DOWNLOAD = "%1$s第%2$d个相框，点击下载";
	public static final String HELP_ITEM_USE = "%1$s第%2$d个贴纸，点击使用";
	public static final String HELP_FRAME_USE = "%1$s第%2$d个相框，点击使用";
}
