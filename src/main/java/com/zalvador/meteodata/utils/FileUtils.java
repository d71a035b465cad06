package com.zalvador.meteodata.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Path helpers; only isFileExist resolves names against SDPATH, while the other methods take full
 * paths as given.
 */
public class FileUtils {
	Context context;
	private String SDPATH;

	public FileUtils(Context context) {
		// 得到当前外部存储设备的目录( /SDCARD )
		SDPATH = Environment.getExternalStorageDirectory().getPath()+File.separator+"cma"+File.separator;
		this.context = context;
	}

	public String getSDPATH() {
		return SDPATH;
	}

	public static File getExternalFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	/**
	 * Deletes only the direct entries and keeps the folder itself; File.delete fails on non-empty
	 * subfolders, so those stay.
	 */
	public static void deleteFileUnderTheFolder(String path) {
		File folder = new File(path);
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}

	/**
	 * 删除文件，或删除文件夹下的文件
	 *
	 * @param pathName
	 */
	public static void deleteFile(String pathName) {
		File file = new File(pathName);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files) {
				f.delete();
			}
		} else {
			file.delete();
		}
	}

	/**
	 * Sums only the direct entries, so files inside subfolders are not counted.
	 */
	public static long getTotalSizeUnderTheFolder(String path) {
		File folder = new File(path);
		long totalSize = 0;
		File[] files = folder.listFiles();
		if (files == null) {
			return totalSize;
		}
		for (File file : files) {
			totalSize += file.length();
		}
		return totalSize;
	}

	/**
	 * create bitmap for video thumbnail
	 * 
	 * @param filePath
	 * @param type
	 *            the latter parameter in the following: MICRO_KIND MINI_KIND
	 * @return
	 */
	public static Bitmap getVideoThumbnail(String filePath, int type) {
		if (filePath == null || filePath.equals("")) {
			return null;
		}
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, type);
		if (bitmap != null) {
			// OPTIONS_RECYCLE_INPUT recycles the first bitmap, so only the returned bitmap may be
			// used afterwards.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(),
					bitmap.getHeight(),
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	/**
	 * copy video file, then delete the source file
	 */
	public static boolean copyVideofile(File in, File out, Boolean isReplace) {
		if (!out.getParentFile().exists()) {
			out.getParentFile().mkdirs();
		}
		if (out.exists()) {
			if (!isReplace) {
				return false;
			}
			out.delete();
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(in);
			fos = new FileOutputStream(out);

			int c;
			byte cbuf[] = new byte[1024];
			while ((c = fis.read(cbuf)) > 0) {
				fos.write(cbuf, 0, c);
			}
			in.delete();
			fis.close();
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(fis);
			closeQuietly(fos);
		}
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 填充json到本地文件
	 */
	public static void saveData2LocalFile(String jsonStr, String fileName) {
		// Empty text or an empty name writes nothing.
		if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(fileName)) {
			return;
		}
		File file = new File(fileName);
		// The old file is removed first so that createNewFile returns true; if it still exists,
		// nothing is written.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			if (file.createNewFile()) {
				fos = new FileOutputStream(file);
				// getBytes uses the platform default charset, which is UTF-8 on Android.
				fos.write(jsonStr.getBytes());
				fos.flush();
				Log.i("cxm", " file path" + fileName);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex1) {
					ex1.printStackTrace();
				}
			}
		}
	}

	// 创建文件
	public File creatSDFile(String fileName) throws IOException {
		File files = new File(fileName);
		files.createNewFile();
		return files;
	}

	// 创建目录
	public File creatSDDir(String dirName) {
		// mkdirs also creates any missing parent folders.
		File directory = new File(dirName);
		if (!directory.exists())
			directory.mkdirs();
		return directory;
	}

	// 判断文件是否存在
	public boolean isFileExist(String fileName) {
		File files = new File(SDPATH + fileName);
		return files.exists();
	}

	public File write2SDFromInputMap(String path, String fileName,
                                     InputStream input) {
		File files = null;
		BufferedWriter output = null;

		try {
			creatSDDir(path);
			files = creatSDFile(path + File.separator + fileName);

			output = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(files)));

			// Closing this reader also closes the caller's input stream.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(input));

			// 逐行读取文件内容：
			String line;
			while ((line = reader.readLine()) != null) {
				output.write(line);
			}
			reader.close();
			output.flush();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return files;
	}

	// 将一个InputStream里面的数据写入到SD卡中
	public File write2SDFromInput(String path, String fileName,
                                  InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			creatSDDir(path);
			file = creatSDFile(path + File.separator + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[4 * 1024];

			int temp;
			while ((temp = input.read(buffer)) > 0) {
				output.write(buffer, 0, temp);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			FileUtils.deleteFile(path + File.separator + fileName);
			return null;
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	/**
	 * Get a file in the app's files directory (external if available, internal otherwise),
	 * creating the directory if needed.
	 *
	 * @param context The context to use
	 * @param dirName The directory name
	 * @param uniqueName The file name inside the directory
	 * @return The file
	 */
	public static File getFile(Context context, String dirName, String uniqueName) {
		// External storage is used when it is mounted or not removable and available; otherwise the
		// app's internal files folder is used. Only the folder is created, not the file.
		final File externalDir =
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
						!Environment.isExternalStorageRemovable() ? context.getExternalFilesDir(dirName) : null;
		final String cachePath = externalDir != null ? externalDir.getAbsolutePath()
						: context.getFilesDir()+File.separator+dirName;

		File file2 = new File(cachePath);
		if (!file2.exists()){
			file2.mkdirs();
		}

		return new File(cachePath + "/" + uniqueName);
	}

	/**
	 * Get a file under the "cma" folder of the app's external files directory.
	 *
	 * @param context The context to use
	 * @param dirName The external files directory type
	 * @param uniqueName The file name
	 * @return The file, or null on error
	 */
	public static File SignImageBox(Context context, String dirName, String uniqueName) {
		try {
			File  dir = context.getExternalFilesDir(dirName) ;
			File file = new File(dir+ "/"+"cma");
			if (file.exists()){
				return new File(dir+ "/"+"cma"+"/"+uniqueName);
			}else {
				return new File(dir+ "/"+"cma"+"/"+uniqueName);
			}
		}catch (Exception e){
			return null;
		}
	}
}
