/*
 * Reports whether a path names an existing file or directory; a null path throws
 * NullPointerException from the File constructor.
 */
package com.obletec.bplusc.util;

import java.io.File;

/**
 * 本地文件
 */
public class LocalFileUtil {
	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
