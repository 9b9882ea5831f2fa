package com.aldanix.hjs.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class SdCardUtil {
	public final static String FILEDIR = "/hjs";
	public final static String FILE_IMG = "/img";
	private static SdCardUtil mInstance = new SdCardUtil();

	/** 判断是否插入SD卡 */
	public static boolean checkSdCard() {
		boolean isHavrSd = false;
		// 判断有没有SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return isHavrSd = true;
		}
		return isHavrSd;
	}
	
	public static String getPath(){
		return getSdPath()+"/hjs/img";
	}

	/**
	 * 获取SD路径
	 * */
	public static String getSdPath() {

		return Environment.getExternalStorageDirectory().getPath();

	}

	/** 创建一个SD文件夹 */
	public static void createFileDir(String dirName) {
		String path = getSdPath() + dirName;
		File file = new File(path);
		if (!file.exists()) { // 如果文件夹不存在，则创建文件夹
			file.mkdirs();
			System.out.println("我被创建成功了...");
		}

	}


	/** 删除一个文件夹下的所有文件（保留文件夹） */
	public static void delDir( String dirPth) {
		File dir = new File(dirPth);
		if (dir.exists()) {// 判断文件是否存在
			File[] files = dir.listFiles(); // 获取文件列表
			for (int i = 0; i < files.length; i++) { // 循环遍历文件Dir
				if (files[i].isDirectory()) { // 判断是否是文件夹
					delDir(dirPth + "/" + files[i].getName());
				} else {
					files[i].delete(); // 文件删除
				}

			}
		}

	}

	/** 删除SD文件 */
	public static void deleteAllFiles(File file) {
		try {
			file.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * 利用递归删除文件夹
	 * @param file
	 */
	public static void RecursionDeleteFile(File file){
		/* 递归找到所有文件，再一个个删除 */
		if(file.isFile()){
			file.delete();
			return;
		}
		if(file.isDirectory()){
			File[] childFile = file.listFiles();
			if(childFile == null || childFile.length == 0){
				file.delete();
				return ;
			}
			for(File files : childFile){
				RecursionDeleteFile(files);
			}
			file.delete();
		}
	}

	public static SdCardUtil getInstance() {
		return mInstance;
	}

	public interface CopyFileCallback {
		void copyCallback(Uri uri);
	}
}
