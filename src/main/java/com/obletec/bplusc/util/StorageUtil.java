/*
 * Decides whether the app keeps books, images, html and free-space checks on external storage or
 * in its private data directory, and falls back to phone storage when the card goes away.
 * isSdcardStorage is the hub: it reads the stored storage setting, repairs and saves it when
 * needed, and the path getters call it and create missing directories. The static context must be
 * set through registerMediaReceiver or setContext before isSdcardStorage or handleSdcardChange
 * run, because both read string resources from it. Media broadcasts reach handleSdcardChange,
 * which switches the setting to phone storage.
 */
package com.obletec.bplusc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.config.DebugConfig;
import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.settings.AppSettings;
import com.suming.client.R;

import java.io.File;

/**
 * SD卡 操作类
 */

public class StorageUtil {
	/**
	 * Read once when the class loads.
	 */
	private static final Boolean debugEnabled = DebugConfig.DEBUG;

	static Context context;

	private static BroadcastReceiver mediaReceiver = null;

	private static boolean sdcardReady = false;

	/**
	 * Guards against registering twice; it is cleared only after a successful unregister.
	 */
	private static boolean receiverRegistered = false;

	/**
	 * Get free space of the current storage location
	 */
	public static long getFreeSpace() {
		if (debugEnabled) {
			Logger.log("PhysicalStorage", "into CM_Utility getFreeSpace mehtod");
		}
		long freeSpace = 0;
		File path = new File(getStoragePath());
		if (path.exists() && path.isDirectory()) {
			StatFs stat = new StatFs(getStoragePath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// For example, 1000 available blocks of 4096 bytes give 4,096,000 bytes. A missing
			// path or a non-directory gives 0.
			freeSpace = availableBlocks * blockSize;
		}
		return freeSpace;
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 外部存储 或 内置存储
	 */
	public static boolean isSdcardStorage() {
		String sto = AppSettings.getStorageLocation();
		// An empty setting is filled from the current mount state and saved, so later calls skip
		// this branch. The method returns true only when the stored text equals "sdcard" ignoring
		// case, so the resource strings saved here decide later results.
		if (sto.equals("")) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				sto = context.getString(R.string.settingpref_store_sdcard);
			} else {
				sto = context.getString(R.string.settingpref_store_phone);
			}
			AppSettings.setStorageLocation(sto);
			AppSettings.save();
		} else if (sto.equalsIgnoreCase("sdcard")
				&& !Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			sto = context.getString(R.string.settingpref_store_phone);
			AppSettings.setStorageLocation(sto);
			AppSettings.save();
		}
		return sto.equalsIgnoreCase("sdcard");
	}

	public static String getStoragePath() {
		String path = "/data/data/com.suming.client/";
		// Any exception, such as a null context inside isSdcardStorage, leaves the
		// private-directory default in place.
		try {
			if (isSdcardStorage()) {
				path = "/sdcard/";
			} else {
				path = "/data/data/com.suming.client/";
			}
		} catch (Exception e) {

		}
		return path;
	}

	public static boolean isPhoneStorage() {
		// Defaults to true, so a failure in isSdcardStorage reports phone storage.
		boolean isPhoneStorage = true;
		try {
			if (isSdcardStorage()) {
				isPhoneStorage = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPhoneStorage;
	}

	public static String getMountedExternalPath() {
		if (isSdcardMounted()) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	public static boolean isSdcardMounted() {
		String state = Environment.getExternalStorageState();

		return Environment.MEDIA_MOUNTED.equals(state);
	}

	public static String getBooksPath() {
		String path = "/data/data/com.suming.client/BookReaderClient/Books/";
		try {
			if (isSdcardStorage()) {
				path = StorageUtil.getExternalStoragePath() + "/BookReaderClient/Books/";
			} else {
				path = "/data/data/com.suming.client/BookReaderClient/Books/";
			}
		} catch (Exception e) {
		}
		
		ensureDirectory(path);

		return path;
	}

	public static String getImagesPath() {
		String path = "/data/data/com.suming.client/BookReaderClient/Images/";
		try {
			if (isSdcardStorage()) {
				path = "/sdcard/BookReaderClient/Images/";
			} else {
				path = "/data/data/com.suming.client/BookReaderClient/Images/";
			}
		} catch (Exception e) {
		}
		
		// When the legacy images directory exists, it is renamed to the external images path, and
		// the chosen path is not created in that call. The chosen path is returned either way.
		File oldPath = new File("/sdcard//com.suming.client/Images");
		if(oldPath.exists()){							
			oldPath.renameTo(new File("/sdcard/BookReaderClient/Images/"));							
		}else{
			ensureDirectory(path);
		}
		
		return path;
	}
	
	public static String getHtmlPath() {
		String path = "/data/data/com.suming.client/BookReaderClient/html";
		try {
			if (isSdcardStorage()) {
				path = StorageUtil.getExternalStoragePath() + "/BookReaderClient/html";
			} else {
				path = "/data/data/com.suming.client/BookReaderClient/html";
			}
		} catch (Exception e) {
		}
		ensureDirectory(path);
		
		return path;
	}	

	public static boolean hasLocalImage(String imageUrl) {
		String localPath = null;
		if (!StringUtil.isEmpty(imageUrl)&& imageUrl.startsWith("http://")) {			
			localPath = "/sdcard/BookReaderClient/Images/" + getImageFileName(imageUrl);
			String phonePath = "/data/data/com.suming.client/BookReaderClient/Images/"  + getImageFileName(imageUrl);
			
			String backPath = "/data/data/com.suming.client/bak_image/"  + getImageFileName(imageUrl);
			if (!LocalFileUtil.exists(localPath)) {
				if (LocalFileUtil.exists(phonePath)) {
					localPath = phonePath;
				} else if(LocalFileUtil.exists(backPath)){
					localPath = backPath;
				} else {
					localPath = null;
				}
			}
		}

		if (localPath != null && !"".equals(localPath)) {
			return true;
		} else {
			return false;
		}
	}

	
	private static void ensureDirectory(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	public static String getImageFileName(String url) {
		String name = null;
		
		if (url != null) {
			int last = url.lastIndexOf(".");
			if (last != -1) {
				String extension = url.substring(last);
				if (".png".equalsIgnoreCase(extension)
						|| ".jpg".equalsIgnoreCase(extension)
						|| ".jpeg".equalsIgnoreCase(extension)
						|| ".gif".equalsIgnoreCase(extension)
						|| ".bmp".equalsIgnoreCase(extension)) {
					name = String.valueOf(url.hashCode()) + extension;
				} else {
					name = String.valueOf(url.hashCode()) + ".null";
				}
			} else {
				name = String.valueOf(url.hashCode()) + ".null";
			}
		}
		

		return name;
	}

	public static String getResponseCachePath() {
		String path = "/data/data/com.suming.client/cache/response/";
		ensureDirectory(path);
		return path;
	}

	/**
	 * Initializes AppSettings from the shared context when no instance exists yet. The setting is
	 * compared with the external-storage resource string, not the literal "sdcard". On a match it
	 * switches to phone storage, saves, and closes the open reader screen with a toast.
	 */
	static void handleSdcardChange() {
		String sto;
		Logger.log("CM_Utility", "prosessSdcardChange()");
		if (null == AppSettings.getInstance()) {
			AppSettings.init(context);
			sto = AppSettings.getStorageLocation();
		} else {
			sto = AppSettings.getStorageLocation();
		}
		Logger.log("CM_Utility", "ACTION_MEDIA_EJECT  " + "storage=" + sto);
		if (sto.equalsIgnoreCase(context
				.getString(R.string.settingpref_store_sdcard))) {
			sto = context.getString(R.string.settingpref_store_phone);
			AppSettings.setStorageLocation(sto);
			AppSettings.save();
			if (BookReader.getInstance() != null) {
				Toast.makeText(BookReader.getInstance(), "SD卡非正常移除",
						Toast.LENGTH_SHORT).show();

				BookReader.getInstance().finish();

			}
		}
	}

	/**
	 * The context is stored even when a receiver already exists. The "file" data scheme is needed
	 * because media intents carry file URIs; without it the filter would not match them.
	 */
	public static void registerMediaReceiver(Context ctx) {
		if (!receiverRegistered) {
			context = ctx;

			if (mediaReceiver == null) {
				mediaReceiver = new MediaReceiver();

				IntentFilter filter = new IntentFilter();

				filter.addAction(Intent.ACTION_MEDIA_EJECT);
				filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
				filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
				filter.addAction(Intent.ACTION_MEDIA_SHARED);
				filter.addDataScheme("file");

				ctx.registerReceiver(mediaReceiver, filter);
				receiverRegistered = true;
			}
		}
	}

	/**
	 * If unregisterReceiver throws, both the flag and the receiver stay set, so a later call can
	 * try again.
	 */
	public static void unregisterMediaReceiver(Context ctx) {
		if (mediaReceiver != null && receiverRegistered) {
			try {
				ctx.unregisterReceiver(mediaReceiver);
				receiverRegistered = false;
				mediaReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	/**
	 * Deletes only regular files directly inside the cache directory; subdirectories and their
	 * contents are left alone.
	 */
	public static void clearResponseCache() {
		File responseCacheDir = new File("/data/data/com.suming.client/cache/response/");
		if(responseCacheDir.isDirectory() && responseCacheDir.exists()) {
			File[] responseCacheFileList = responseCacheDir.listFiles();
			if (responseCacheFileList != null) {
				for (File responseCacheFile : responseCacheFileList) {
					if(responseCacheFile.isFile() && responseCacheFile.exists()) {
						try {
							responseCacheFile.delete();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}
}
