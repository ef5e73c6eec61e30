package com.tencent.mobileqq.favorites;

import android.text.TextUtils;

import com.google.protobuf.micro.ByteStringMicro;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.util.FavoriteFileUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.qphone.base.util.MD5;

import java.io.File;

/**
 * The pictures of the favorites on this phone. A picture's file is named after its md5 (or, with
 * none, the md5 of its uri or id) and the size asked for (0 the original, 140 the thumbnail), in
 * FavoriteFileUtil's picture folder. The favorites server that would download a missing picture is
 * not rebuilt, so only pictures already on the phone are found.
 */
public class FavoriteImageManager {

	/**
	 * The file of the picture in the given size, else its cached copy, else the other size; "" when
	 * none of them is on the phone.
	 */
	public String getImagePath(FavoriteData data, int cmd, VelneliaCommonMessage$PicInfo pic, long size) {
		try {
			ByteStringMicro key = pic.md5;
			if (!pic.hasMd5) {
				key = ByteStringMicro.copyFrom(MD5.toMD5Byte(!TextUtils.isEmpty(pic.uri) ? pic.uri : pic.picId));
			}
			String ext = FileUtil.getExtension(pic.name);
			String path = FavoriteFileUtil.getPicFilePath(key, ext, size);
			if (new File(path).exists()) {
				return path;
			}
			path = FavoriteFileUtil.getPicCacheFilePath(key, ext, size);
			if (new File(path).exists()) {
				return path;
			}
			path = FavoriteFileUtil.getPicFilePath(key, ext, size == 0L ? 140L : 0L);
			if (new File(path).exists()) {
				return path;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
