/*
 * Maps the first character of a string to an uppercase index letter, reading pinyin for Chinese
 * characters from a fixed-width data file. getInstance lazily builds one shared instance whose
 * constructor calls ensurePinyinData, so the data file exists before any lookup reads it.
 * getInitial sends Chinese characters through getPinyin, uppercases ASCII letters and returns "~"
 * for everything else.
 */
package com.obletec.bplusc.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 名称：汉字转拼音工具类<br>
 */
public class PinyinHelper {
	private static PinyinHelper instance = null;

	private PinyinHelper() {
		ensurePinyinData();
	}

	public static PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * 是否是中文汉字，包括“〇”。
	 */
	private boolean isChineseChar(char c) {
		return (c >= 0x4e00 && c <= 0x9fa5)||c=='\u3007';
	}

	// 每个汉字在拼音数据文件中占 6 个字符
	private String getPinyin(char word) {
		String result;
		if (word=='\u3007'){
			result="ling";
		}else{
			// Records are laid out in code-point order from 0x4e00, so for example 0x4e01 gives
			// offset 6 and skips exactly one record.
			long position = (word - 0x4e00) * 6;
			char[] chars = new char[6];
			try {
				FileReader fileReader = new FileReader("/data/data/com.suming.client/pinyin/pinyin.dat");
				fileReader.skip(position);
				fileReader.read(chars, 0, 6);
				fileReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			result = new String(chars).trim();
		}
		return result;

	}

	public String getInitial(String word){
		String result;
		if (StringUtil.isEmpty(word)){
			result="~";
		}else{
			char firstChar = word.charAt(0);
			if (isChineseChar(firstChar)) {
				String pinyin = getPinyin(firstChar);
				pinyin=pinyin.trim();
				// A "none" entry, or no pinyin read from the data file, maps to "~"; otherwise the
				// first pinyin letter uppercased.
				result="none".equals(pinyin)||pinyin.length()==0?"~":pinyin.substring(0,1).toUpperCase();
			} else if ((firstChar<'a' || firstChar>'z') && (firstChar < 'A' || firstChar > 'Z')) {
				result = "~";
			}else{
				result=String.valueOf(firstChar).toUpperCase();
			}
		}
		return result;
	}

	public static void ensurePinyinData(){
		File dataFile=new File("/data/data/com.suming.client/pinyin/pinyin.dat");
		// Extraction runs only when the file is missing, so an existing file is never refreshed
		// here.
		if (!dataFile.exists()){
			new PinyinDataExtractor().extract();
		}
	}
}
