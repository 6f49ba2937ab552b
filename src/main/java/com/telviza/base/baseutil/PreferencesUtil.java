/*
 * Wraps one SharedPreferences file named by PREFS_NAME, opened lazily in private mode by whichever
 * method runs first. It offers typed getters and setters, plus object storage that Java-serializes
 * the value and keeps it as a Base64 string. It also carries file helpers that pick an HTTP cache
 * directory, sum or empty folders recursively, and read a stream into a String.
 */
package com.telviza.base.baseutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferencesUtil {
	public static final String PREFS_NAME = "config";
	/**
	 * Once set, this is cached for the process; the Context passed to later calls is used only
	 * while this is still null.
	 */
	private static SharedPreferences prefs;

	public static void putString2(Context context, String key, String value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		// apply updates the in-memory map at once and writes to disk in the background, so a
		// following getString sees the value but a failed disk write is not reported.
		prefs.edit().putString(key, value).apply();
	}

	public static int getInt(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		// Absent keys read as -1, so a stored -1 cannot be told apart from a missing entry.
		return prefs.getInt(key, -1);
	}

	public static String getString(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		return prefs.getString(key, null);
	}

	public static void remove2(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		prefs.edit().remove(key).apply();
	}

	public static void putInt2(Context context, String key, int value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		prefs.edit().putInt(key, value).apply();
	}

	public static File getHttpCacheDir(Context context) {
		File httpCacheDir;
		// Prefers the external cache dir when storage is mounted. If that returns null, it falls
		// back to the getExternalPackageDir path and creates it. Only an unmounted state selects
		// the internal cache dir.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			httpCacheDir = context.getExternalCacheDir();
			if (httpCacheDir == null) {

				httpCacheDir = new File(getExternalPackageDir(context));
				if (!httpCacheDir.exists())
					httpCacheDir.mkdirs();
			}
			System.out.println("!!! HTTP 缓存文件夹 " + httpCacheDir.getPath());
		} else {
			httpCacheDir = context.getCacheDir();
			System.out.println("!!! HTTP 缓存文件夹 " + httpCacheDir.getPath());
		}
		return httpCacheDir;
	}

	/**
	 * 获得外置 SDCard 的包根路径
	 * 
	 * @param context 上下文
	 * @return 路径
	 */
	@SuppressWarnings("deprecation")
	public static String getExternalPackageDir(Context context) {
		/** app 的包名 */
		String packageName = context.getPackageName();
		// For package p this is the external storage root, a separator and p, e.g. root/p.
		return Environment.getExternalStorageDirectory() + File.separator + (packageName);
	}

	public static void clear2(final Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		prefs.edit().clear().apply();
	}

	public static <T> boolean putObject(final Context context,
			final String key, T object) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// The object and everything it references must be Serializable; otherwise writeObject
			// throws, the exception is caught, nothing is stored and false is returned.
			oos.writeObject(object);
			
			String base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			prefs.edit().putString(key, base64)
					.apply();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param file
	 *            File实例
	 * @return long 单位为字节
	 */
	public static long getFolderSize(File file) {

		long size = 0;
		if (file == null)
			return 0;
		if (!file.isDirectory())
			return 0;
		for (File f : file.listFiles()) {
			if (f.isFile())
				size = size + f.length();
			else if (f.isDirectory()) {
				// A subdirectory adds its own length as the file system reports it, then the
				// recursive sum of its contents.
				size = size + f.length();
				size = size + getFolderSize(f);
			}
		}
		return size;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getObject(final Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		String wordBase64 = prefs.getString(key,
				null);
		
		if(wordBase64== null)
			return null;
		
        // 将base64的字符串解码成字节数组

        byte[] base64Bytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);

        // base64到字节数组\字节数组到对象
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        try {
			ObjectInputStream ois=new ObjectInputStream(bais);
			// The cast is unchecked, so a stored type other than T surfaces as a
			// ClassCastException where the caller assigns the result, not here.
			return (T) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 利用递归删除指定文件夹以及子文件夹下的所有文件
	 * 
	 * @param f 文件夹
	 */
	public static boolean deleteFolder(File f) {
		if (f == null)
			return false;
		if (!f.isDirectory())
			return false;

		File[] files = f.listFiles();
		// Only plain files are deleted, and every directory, including f, is left in place empty.
		// The result is true for any directory, whether or not each delete succeeded.
		for (File file : files) {
			if (file.isFile())
				file.delete();
			else if (file.isDirectory())
				deleteFolder(file);
		}
		return true;
	}
	
	/**
	 * 从InputStream中读取内容
	 */
	public static String readStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len;
		while((len = in.read(b)) != -1) {
			bo.write(b, 0, len);
		}
		
		// The bytes are decoded with the default charset; in is read to its end but not closed.
		String s = bo.toString();
		bo.close();
		return s;
	}
}
