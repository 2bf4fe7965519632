package com.renrevex.androidlib.utils;

import java.io.File;

public class DXHFile {

	/**
	 * Whether path names an existing file.
	 */
	public static boolean isExisit(String path) {
		// Null, empty or a directory gives false.
		return path != null && path.length() > 0 && new File(path).isFile();
	}
}
