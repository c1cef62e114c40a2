/*
 * Subclasses inherit the runner and an @After step, so files and the receiver registration left by
 * one test do not reach the next.
 */
package com.obletec.bplusc.util;

import java.io.File;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test in the Application that Robolectric starts from the manifest, then removes what the test made. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Matches the phone-storage root that StorageUtil returns, as StorageUtilTest asserts.
	 */
	static final String APP_DIR = "/data/data/com.suming.client/";

	@After
	public void cleanUp() {
		StorageUtil.unregisterMediaReceiver(RuntimeEnvironment.getApplication());
		FileUtil.deleteRecursively(new File(APP_DIR));
		FileUtil.deleteRecursively(new File("/sdcard/BookReaderClient"));
		// Removes /sdcard itself only if nothing else is left in it, since File.delete fails on a
		// non-empty directory.
		new File("/sdcard").delete();
	}
}
