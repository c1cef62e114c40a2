/*
 * Checks FileUtil's log writer, JS cache clearing and recursive delete against real files on the
 * Robolectric file system.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class FileUtilTest extends AppTestCase {
	/**
	 * Expected line prefix: a date with a four-digit year, month and day, a time, then two spaces
	 * and a tab before the message.
	 */
	private static final String LINE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d  \t";

	@Test
	public void writeLogAppendsLinesAndOverwriteKeepsOnlyTheNewOne() throws Exception {
		// writeLog(name, ...) writes to CMReaderLog/<name>.txt under external storage.
		File log = new File(Environment.getExternalStorageDirectory(), "CMReaderLog/reader.txt");
		FileUtil.writeLog("reader", "first", false);
		FileUtil.writeLog("reader", "second", false);
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).matches(LINE + "first"));
		assertTrue(lines.get(1).matches(LINE + "second"));

		// true overwrites the file, so after three writes only the last line is left.
		FileUtil.writeLog("reader", "third", true);
		lines = Files.readAllLines(log.toPath());
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).matches(LINE + "third"));
	}

	@Test
	public void clearJsCacheDeletesPlainFilesAndKeepsSubfolders() throws Exception {
		File js = new File(APP_DIR + "cache/vmag/js");
		File sub = new File(js, "sub");
		// mkdirs on the subfolder also creates the js folder that the script file needs.
		sub.mkdirs();
		File script = new File(js, "a.js");
		script.createNewFile();
		FileUtil.clearJsCache();
		assertFalse(script.exists());
		assertTrue(sub.exists());
	}

	@Test
	public void deleteRecursivelyRemovesFolderWithFilesAndSubfolders() throws Exception {
		// A temp directory keeps this tree outside the folders cleanUp removes, so only
		// deleteRecursively can make the assertion pass.
		File dir = Files.createTempDirectory("tree").toFile();
		File sub = new File(dir, "sub");
		sub.mkdirs();
		new File(dir, "a.txt").createNewFile();
		new File(sub, "b.txt").createNewFile();
		FileUtil.deleteRecursively(dir);
		assertFalse(dir.exists());
	}
}
