/*
 * Maps a chat image path to its thumbnail path.
 */
package net.obbelor.boedupar.function.easemob.util;

import com.easemob.util.PathUtil;

import java.io.File;

/**
 * 聊天图片的路径
 */
public class ImageUtils {

	/** 缩略图文件名的前缀 */
	private static final String THUMB_PREFIX = "th";

	/**
	 * 大图对应的缩略图路径：聊天图片目录下，文件名前加 "th"
	 */
	public static String getThumbnailImagePath(String imagePath) {
		String fileName = new File(imagePath).getName();
		// "/x/y/photo.jpg" becomes "thphoto.jpg" in the chat image directory; the original
		// directory is dropped.
		return new File(PathUtil.getInstance().getImagePath(), THUMB_PREFIX + fileName).getAbsolutePath();
	}
}
