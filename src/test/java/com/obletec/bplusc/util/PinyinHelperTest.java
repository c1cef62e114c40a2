/*
 * Checks that PinyinHelper builds its data file on first use and maps a string's first character
 * to an uppercase initial, with "~" when none applies.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class PinyinHelperTest extends AppTestCase {
	@Test
	public void getInitialExtractsDataOnFirstUseAndMapsFirstChar() {
		File data = new File(APP_DIR + "pinyin/pinyin.dat");
		data.delete();
		PinyinHelper helper = PinyinHelper.getInstance();
		// 0x51A6 characters times six: 20902 × 6 = 125412 bytes.
		assertEquals((0x9fa5 - 0x4e00 + 1) * 6, data.length());
		assertEquals("Z", helper.getInitial("中国"));
		// 〇 lies outside U+4E00–U+9FA5, yet it is expected to map to L.
		assertEquals("L", helper.getInitial("〇"));
		assertEquals("A", helper.getInitial("abc"));
		assertEquals("~", helper.getInitial("1"));
		assertEquals("~", helper.getInitial(""));
		assertEquals("~", helper.getInitial("\u4e06"));
		data.delete();
		// With the file gone the same instance returns "~", so lookups read the file each time and
		// nothing extracts it again.
		assertEquals("~", helper.getInitial("中国"));
	}
}
