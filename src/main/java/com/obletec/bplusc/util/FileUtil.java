package com.obletec.bplusc.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件操作
 */
public class FileUtil {
	/**
	 * 写日志
	 * @param loggerName 日志文件名（不含扩展名）
	 * @param logpost 日志内容
	 * @param overwrite true 时先删除旧文件再写入，否则追加
	 */
	public static void writeLog(String loggerName, String logpost, boolean overwrite){
		String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CMReaderLog/";
		File logSubDir = new File(logDir);
		if(!logSubDir.exists()){
			logSubDir.mkdirs();
		}
		File file = new File(logDir + loggerName + ".txt");
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date_str = df.format(date);
		
		// With overwrite set, the existing file is deleted first and rebuilt for the same path;
		// the writer below then creates it again.
		if(file.exists() && overwrite){
			file.delete();
			file = new File(logDir + loggerName + ".txt");
		}
		
		// The second FileWriter argument is append, so overwrite=true truncates and false
		// appends. Each call writes one line: timestamp, two spaces, a tab, the content, a
		// newline. The writer is closed also when writing fails.
		try (FileWriter fw = new FileWriter(file, !overwrite)) {
			fw.write(date_str + "  \t"  + logpost + "\n");
		} catch (Exception e){
		}
	}	
	
	/**
	 * 清除jscache
	 */
	public static void clearJsCache(){
		String cachePath="/data/data/com.suming.client/cache/"+"vmag/js";
		File cachejsfile=new File(cachePath);
		if(cachejsfile.exists()&&cachejsfile.isDirectory()){
			File cachefiles[]=cachejsfile.listFiles();
			if(cachefiles!=null&&cachefiles.length>0){
				for(int i=0;i<cachefiles.length;i++){
					// Only plain files directly in the js folder are deleted; subfolders stay.
					if(cachefiles[i]!=null&&cachefiles[i].exists()&&cachefiles[i].isFile()){
						cachefiles[i].delete();
					}
				}
			}
		}
	}
	
	/* 递归删除文件和目录*/
	public static void deleteRecursively(File file) {
		if (file != null) {
			// Files and empty or unlistable directories are deleted directly.
			if (file.isFile()||file.list()==null||file.list().length==0) {
				file.delete();
			} else {
				File files[] = file.listFiles();
				// If the children cannot be listed, the directory itself is kept.
				if(files!=null){
					for (File childFile : files) {
						deleteRecursively(childFile);
					}
					file.delete();					
				}


			}
		}
	}

}
