/*
 * Writes a fixed-width file with one six-character record per character from U+4E00 to U+9FA5, so
 * a character's record starts at (code − 0x4E00) × 6. For example, 中 is U+4E2D, offset 45 × 6 =
 * 270, and its reading "zhong1" becomes "zhong" plus one space.
 */
package com.obletec.bplusc.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 生成 PinyinHelper 读取的拼音数据文件：U+4E00 至 U+9FA5 每个汉字 6 个字符，
 * 第一个读音（不含声调），空格补齐，无读音为 "none"。读音取自 pinyin4j。
 */
public class PinyinDataExtractor {
	private static final String DATA_FILE = "/data/data/com.suming.client/pinyin/pinyin.dat";

	public void extract() {
		File dataFile = new File(DATA_FILE);
		dataFile.getParentFile().mkdirs();
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(dataFile))) {
			// A char counter is enough, since 0x9FA5 is below the char maximum and the loop ends
			// without wrapping.
			for (char c = 0x4e00; c <= 0x9fa5; c++) {
				String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
				// 读音形如 "zhong1"，去掉声调数字
				String pinyin = readings == null || readings.length == 0
						? "none" : readings[0].replaceAll("[0-9]", "");
				// %-6s left-aligns and pads with spaces but never truncates, so the layout holds
				// only while each reading fits in six characters.
				writer.write(String.format("%-6s", pinyin));
			}
		} catch (IOException e) {
			// On an I/O error the stack trace is printed and no exception reaches the caller.
			e.printStackTrace();
		}
	}
}
