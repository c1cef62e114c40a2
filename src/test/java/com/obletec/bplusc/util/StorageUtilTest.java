/*
 * Exercises StorageUtil's choice between card and phone storage, how it saves that choice in
 * AppSettings, free-space reporting, folder paths, image cache naming and the card-removal
 * broadcast, using Robolectric shadows for storage state, file-system stats and toasts.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.settings.AppSettings;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class StorageUtilTest extends AppTestCase {
	/**
	 * Saves the location so StorageUtil starts from a known stored choice.
	 */
	private static void store(String location) {
		AppSettings.setStorageLocation(location);
		AppSettings.save();
	}

	/**
	 * Reinitialising rereads preferences, so this returns what was saved rather than the in-memory
	 * value.
	 */
	private static String savedLocation() {
		AppSettings.init(RuntimeEnvironment.getApplication());
		return AppSettings.getStorageLocation();
	}

	@Test
	public void noSavedLocationWithMountedCardChoosesCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// An empty saved location counts as no choice, so the mounted card is picked and written
		// back.
		assertEquals("/sdcard/", StorageUtil.getStoragePath());
		assertEquals("sdcard", savedLocation());
	}

	@Test
	public void savedCardWithoutCardFallsBackToPhone() {
		store("sdcard");
		// A saved card choice gives way when the card is absent, and the phone fallback is saved
		// in its place.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(StorageUtil.isPhoneStorage());
		assertEquals(APP_DIR, StorageUtil.getStoragePath());
		assertEquals("phone", savedLocation());
	}

	@Test
	public void freeSpaceIsAvailableBlocksTimesBlockSize() {
		store("phone");
		new File(APP_DIR).mkdirs();
		// Arguments are the total, free and available block counts; the result uses available
		// blocks, 500000 × BLOCK_SIZE, not the 600000 free ones.
		ShadowStatFs.registerStats(APP_DIR, 1000000, 600000, 500000);
		assertEquals(500000L * ShadowStatFs.BLOCK_SIZE, StorageUtil.getFreeSpace());
		// A missing storage folder gives 0 rather than an exception.
		new File(APP_DIR).delete();
		assertEquals(0, StorageUtil.getFreeSpace());
	}

	@Test
	public void folderPathsFollowPhoneStorageAndAreCreated() {
		store("phone");
		String[] paths = { StorageUtil.getBooksPath(), StorageUtil.getImagesPath(),
				StorageUtil.getHtmlPath(), StorageUtil.getResponseCachePath() };
		// The html path has no trailing slash, unlike the others, so callers must add their own
		// separator.
		String[] expected = { "BookReaderClient/Books/", "BookReaderClient/Images/",
				"BookReaderClient/html", "cache/response/" };
		for (int i = 0; i < paths.length; i++) {
			assertEquals(APP_DIR + expected[i], paths[i]);
			assertTrue(new File(paths[i]).isDirectory());
		}
	}

	@Test
	public void imageCacheNamesAndLookup() throws Exception {
		String url = "http://img.example.com/cover.JPG";
		// Names are the URL's hashCode plus a suffix: a .JPG ending keeps its case, while .txt or
		// no extension gives the literal suffix .null.
		assertEquals(url.hashCode() + ".JPG", StorageUtil.getImageFileName(url));
		assertEquals("x.txt".hashCode() + ".null", StorageUtil.getImageFileName("x.txt"));
		assertEquals("cover".hashCode() + ".null", StorageUtil.getImageFileName("cover"));

		assertFalse(StorageUtil.hasLocalImage(url));
		String name = StorageUtil.getImageFileName(url);
		// A file in any one of the card images folder, the phone images folder or bak_image is
		// enough for the lookup to succeed.
		for (String dir : new String[] { "/sdcard/BookReaderClient/Images/",
				APP_DIR + "BookReaderClient/Images/", APP_DIR + "bak_image/" }) {
			File image = new File(dir, name);
			image.getParentFile().mkdirs();
			image.createNewFile();
			assertTrue(dir, StorageUtil.hasLocalImage(url));
			image.delete();
		}
		String local = "file:///cover.JPG";
		new File(APP_DIR + "BookReaderClient/Images/" + StorageUtil.getImageFileName(local)).createNewFile();
		assertFalse(StorageUtil.hasLocalImage(local));
	}

	@Test
	public void cardRemovalSwitchesToPhoneAndClosesReader() {
		Application app = RuntimeEnvironment.getApplication();
		store("sdcard");
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
		// Broadcasts are delivered on the main looper, so it must be idled before their effects
		// can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sdcard", AppSettings.getStorageLocation());

		BookReader reader = Robolectric.buildActivity(BookReader.class).setup().get();
		// Unlike the mount broadcast above, eject switches to phone storage and saves it, shows a
		// toast and finishes the open reader.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("phone", savedLocation());
		assertEquals("SD卡非正常移除", ShadowToast.getTextOfLatestToast());
		assertTrue(reader.isFinishing());

		store("sdcard");
		// Once the receiver is unregistered, the same broadcast leaves the newly saved card choice
		// untouched.
		StorageUtil.unregisterMediaReceiver(app);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sdcard", AppSettings.getStorageLocation());
	}

	@Test
	public void clearResponseCacheKeepsSubfolders() throws Exception {
		// Getting the path creates the folder, which the createNewFile below relies on.
		File cache = new File(StorageUtil.getResponseCachePath());
		File response = new File(cache, "r1");
		response.createNewFile();
		File sub = new File(cache, "sub");
		sub.mkdirs();
		StorageUtil.clearResponseCache();
		assertFalse(response.exists());
		assertTrue(sub.exists());
	}

	@Test
	public void mountedExternalPathOnlyWhenCardMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Removed storage gives null; only the mounted state gives the external directory's path.
		assertNull(StorageUtil.getMountedExternalPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getPath(),
				StorageUtil.getMountedExternalPath());
	}
}
