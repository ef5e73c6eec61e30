/*
 * Groups string constants, each formed by joining a class name to a suffix, for use as keys by a
 * photo-selection screen, a network-photo screen and a camera screen, along with one directory
 * path. Because the values are built at run time, they are not compile-time constants: other
 * classes read them from these classes instead of inlining them, and the first read runs the
 * nested class's static initialization. Some keys use the fully qualified name and others use the
 * simple name, so the value's prefix depends on which one a constant uses.
 */
package com.jalnovik.proxy.operation;

import android.os.Environment;

import java.io.File;

public interface OperationConst {
	public static class SelectPhoto {
		/**
		 * getName() prefixes the fully qualified nested name, giving
		 * "com.jalnovik.proxy.operation.OperationConst$SelectPhoto_input_max". The prefix keeps keys
		 * from different screens apart in one Intent or Bundle.
		 */
		public static final String INPUT_MAX = SelectPhoto.class.getName() + "_input_max";
		/**
		 * Takes the same prefix as INPUT_MAX; only the suffix tells the keys apart.
		 */
		public static final String INPUT_MIN = SelectPhoto.class.getName() + "_input_min";
		public static final String INPUT_INSIST_SELECTION = SelectPhoto.class.getName() + "_input_insist_selection";
		public static final String INPUT_IMAGES = SelectPhoto.class.getName() + "_input_images";
		public static final String INPUT_NEED_FILTER = SelectPhoto.class.getName() + "_input_need_filter";
		public static final String INPUT_NEED_CROP = SelectPhoto.class.getName() + "_input_need_crop";
		// 用户引导入口
		public static final String JUMP_FROM_PHOTO_GUIDE  = SelectPhoto.class.getName() + "_from_photo_guide";
		// [+] 按钮入口
		public static final String JUMP_FROM_ADD_PANEL  = SelectPhoto.class.getName() + "_from_add_panel";
		// 好友动态 [写心情] 入口
		public static final String JUMP_FROM_FRIEND_FEED_WRITE_MOOD_ENTRANCE  = SelectPhoto.class.getName() + "_from_write_mood_entrance";
		// 跳转到空间相册
		public static final String JUMP_TO_QZONE_ALBUM = SelectNetworkPhoto.class.getSimpleName() + "_jump_to_qzone_album";
		public static final String INPUT_SUB_TITLE = SelectPhoto.class.getName() + "_input_sub_title";
        public static final String ENTRANCE_FROM_DYNAMIC_ALBUM = SelectPhoto.class.getName() + "_from_dynamic_album";

		public static final String OUTPUT_IMAGES = SelectPhoto.class.getName() + "_output_images";
		public static final String OUTPUT_RAW_IMAGES = SelectPhoto.class.getName() + "_output_raw_images";
		public static final String SELECT_FROMSYSTEM = SelectPhoto.class.getName() + "_selectFromSystem";
		/**
		 * From here on, SelectPhoto keys use getSimpleName, so the value is
		 * "SelectPhoto_input_just_cover" with no package prefix. It still differs from
		 * SelectNetworkPhoto.INPUT_JUST_URL because the class names differ.
		 */
		public static final String INPUT_JUST_URL = SelectPhoto.class.getSimpleName() + "_input_just_cover";
		public static final String ENTRANCE_FROM = SelectPhoto.class.getSimpleName() + "_entrance_from";
		// h5页面入口
		public static final String  ENTRANCE_FROM_H5_PAGE=SelectPhoto.class.getSimpleName() + "_entrance_from_h5_page"; 
		public static final String ENTRANCE_FROM_NET_ALBUM = SelectPhoto.class.getSimpleName() + "_entrance_from_net_album"; 
		public static final String SHOW_QZONE_ALBUM = SelectPhoto.class.getSimpleName() + "_show_qzone_album"; 
		public static final String SHOW_INIT_TOAST= SelectPhoto.class.getSimpleName()+"_show_toast";
		public static final String QZONE_ALBUM_NUM = SelectPhoto.class.getSimpleName() + "_qzone_album_num"; 
		/**
		 * The suffix ends with a space, so a lookup only matches if it uses this constant and not
		 * a retyped literal.
		 */
		public static final String SHOW_IMAGE_TAG_ACTIVITY = SelectPhoto.class.getSimpleName() + "_show_image_tag_activity "; //快速相册选择照片标签分类界面
        public static final String QZONE_ALBUM_INFO = SelectPhoto.class.getSimpleName() + "_qzone_album_info"; 	
	}

	/**
	 * Every key in this class uses getSimpleName, giving values such as
	 * "SelectNetworkPhoto_input_need_filter".
	 */
	public static class SelectNetworkPhoto {
		public static final String INPUT_JUST_URL = SelectNetworkPhoto.class.getSimpleName() + "_input_just_cover";
		public static final String INPUT_NEED_FILTER = SelectNetworkPhoto.class.getSimpleName() + "_input_need_filter";
		public static final String INPUT_NEED_CROP = SelectNetworkPhoto.class.getSimpleName() + "_input_need_crop";
		/**
		 * The value ends in "_output_path", not "_output_photo"; the key string, not the
		 * constant's name, has to match what a receiver reads.
		 */
		public static final String OUTPUT_PHOTO = SelectNetworkPhoto.class.getSimpleName() + "_output_path";
		public static final String OUTPUT_EDIT_PHOTO = SelectNetworkPhoto.class.getSimpleName() + "_output_edit_photo";
		public static final String OUTPUT_PHOTO_DATA = SelectNetworkPhoto.class.getSimpleName() + "_output_photo_data";
		public static final String OUTPUT_DATA_URL = SelectNetworkPhoto.class.getSimpleName() + "_output_data_url";
		public static final String OUTPUT_DATA_PHOTOS = SelectNetworkPhoto.class.getSimpleName() + "_output_data_photos";
		public static final String OUTPUT_DATA_PHOTO_FLAG = SelectNetworkPhoto.class.getSimpleName() + "_output_data_photo_flag";
		public static final String OUTPUT_DATA_LOCAL_IMAGE = SelectNetworkPhoto.class.getSimpleName() + "_output_data_local_image"; 
		public static final String OUTPUT_CONFIRM_SELECT_PHOTO = SelectNetworkPhoto.class.getSimpleName() + "_output_confirm_select_photo";
		public static final String OUTPUT_MAX_SELCETION = SelectNetworkPhoto.class.getSimpleName() + "_output_max_selection";
		public static final String OUTPUT_MIN_SELCETION = SelectNetworkPhoto.class.getSimpleName() + "_output_min_selection";
	}

	/**
	 * As a member of an interface, this class is implicitly public and static even without
	 * modifiers.
	 */
	class TakePhoto {
		/**
		 * getName on a nested class joins the outer and inner names with '$', so the value is
		 * "com.jalnovik.proxy.operation.OperationConst$TakePhoto_input_need_filter".
		 */
		public static final String INPUT_NEED_FILTER = TakePhoto.class.getName() + "_input_need_filter";
		public static final String INPUT_NEED_CROP = TakePhoto.class.getName() + "_input_need_crop";
		public static final String INPUT_SAVE_PHOTO = TakePhoto.class.getName() + "_input_save_photo";
		public static final String OUTPUT_PHOTO = TakePhoto.class.getName() + "_output_photo";
		public static final String OUTPUT_ORIGIN_PHOTO= TakePhoto.class.getName() + "_output_origin_photo";
		public static final String OUTPUT_PHOTO_PATH= TakePhoto.class.getName() + "_output_photo_path";
		/**
		 * Evaluated once, when TakePhoto is initialized; the File returned by Environment is
		 * converted to its path string. For example, a root of "/storage/emulated/0" gives
		 * "/storage/emulated/0/DCIM/Camera".
		 */
		public static final String SAVE_PHOTO_DIR=Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera";
	}
}
