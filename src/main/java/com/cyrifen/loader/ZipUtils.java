/*
 * Static helpers to unpack, pack and inspect zip archives. extractAsync and extractByType run an
 * extraction on AsyncTask's thread pool and report through an ExtractListener: onStart before the
 * work, one onProgress after it, then onComplete if the background step returned an empty error
 * string, or onError otherwise. unzipFile and unzipEntry stream entries with ZipInputStream into a
 * destination folder, zipFolder builds an archive through the recursive addToZip, and
 * listZipEntries returns entry names as File objects. The synchronous methods pass any I/O failure
 * to the caller.
 */
package com.cyrifen.loader;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
	/**
	 * Shared by all extractByType tasks, so a task started later overwrites the value an earlier
	 * running task still reads for its timing logs.
	 */
	static long startTime = 0;

	/**
	 * 异步减压
	 */
	public static void extractAsync(String zipPath, String zipEntryName, ExtractListener listener)
	{
		// Executed without arguments, so strings and values are empty arrays; THREAD_POOL_EXECUTOR
		// lets several extractions run in parallel instead of queuing on AsyncTask's serial
		// default.
		new AsyncTask<String, String, String>()
		{

			@Override
			protected void onProgressUpdate(String... values)
			{
				System.out.println("!!! UnityResource UnZipTask onProgressUpdate values：" + values);
				if (listener != null)
				{
					listener.onProgress();
				}
				super.onProgressUpdate(values);
			}

			@Override
			protected String doInBackground(String... strings)
			{
				String error = "";
				// If cancelled, extraction is skipped, and AsyncTask then calls onCancelled
				// instead of onPostExecute, so the listener gets no final callback.
				if (!isCancelled())
				{
					try
					{
						Archives.ZipArchiver.extractArchive(zipEntryName, zipPath);

					}
					catch (Exception e)
					{
						e.printStackTrace();
						error = e.toString();
					}
				}
				// Published once, after extraction, so listeners see a single onProgress before
				// the final callback.
				publishProgress(strings);
				return error;
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				if (listener != null)
				{
					listener.onStart();
				}
			}

			@Override
			protected void onPostExecute(String s)
			{
				super.onPostExecute(s);
				if (listener != null)
				{
					if (TextUtils.isEmpty(s))
					{
						listener.onComplete();
					}
					else
					{
						listener.onError();
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	/**
	 * 压缩
	 *
	 * @param srcFilePath  压缩 路径 绝对路径
	 * @param destFileName 生成文件 绝对路径
	 * @throws Exception 抛出的异常
	 */
	public static void zipFolder(String srcFilePath, String destFileName) throws Exception
	{
		//创建zip  
		ZipOutputStream zipOutputStream =
			new ZipOutputStream(new FileOutputStream(destFileName));

		//创建文件  
		File file = new File(srcFilePath);

		//压缩  
		addToZip(file.getParent() + File.separator, file.getName(), zipOutputStream);

		//完成和关闭  
		zipOutputStream.finish();
		// Entry names are relative to the parent of srcFilePath: zipping /data/pics passes path
		// /data/ and name pics, giving entries such as pics/a.jpg.
		zipOutputStream.close();
	}

	/**
	 * 异步减压
	 *
	 * @param zipPath  减压路径
	 * @param filePath 目标 文件夹
	 * @param type     1
	 * @param listener 回调
	 */
	public static void extractByType(String zipPath, String filePath, int type, ExtractListener listener)
	{
		// type picks the extractor: 1 uses ZipUtil.unpack into filePath, 2 passes zipPath and
		// filePath to Archives.ZipArchiver.extractArchive, and 3 runs unzipFile into filePath with
		// "-default" appended, so /x/res becomes /x/res-default; any other value extracts nothing
		// and still reports onComplete.
		new AsyncTask<String, String, String>()
		{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				System.out.println("!!! UnityResource UnZipTask onPreExecute zipPath：" + zipPath + " filePath：" + filePath + " type：" + type + " listener：" + listener);
				// Set on the UI thread before the background step so both later logs measure
				// elapsed time from here.
				startTime = System.currentTimeMillis();
				if (listener != null)
				{
					listener.onStart();
				}
			}

			@Override
			protected String doInBackground(String... strings)
			{
				System.out.println("!!! UnityResource UnZipTask doInBackground");
				String error = "";
				try
				{
					if (type == 1)
					{
						String filepath = filePath + "";
						ZipUtil.unpack(new File(zipPath), new File(filepath));
					}

					if (type == 2)
					{
						String filepath = filePath + "";
						Archives.ZipArchiver.extractArchive(zipPath, filepath);
					}

					if (type == 3)
					{
						String filepath = filePath + "-default";
						unzipFile(zipPath, filepath);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					error = e.toString();
				}

				publishProgress(strings);
				System.out.println("!!! UnityResource UnZipTask doInBackground de1-Time：" + (System.currentTimeMillis() - startTime) + " type：" + type);
				return error;
			}

			@Override
			protected void onProgressUpdate(String... values)
			{
				super.onProgressUpdate(values);
				System.out.println("!!! UnityResource UnZipTask onProgressUpdate values：" + values);
				if (listener != null)
				{
					listener.onProgress();
				}
			}

			@Override
			protected void onPostExecute(String aVoid)
			{
				super.onPostExecute(aVoid);
				System.out.println("!!! UnityResource UnZipTask onPostExecute de2-Time：" + (System.currentTimeMillis() - startTime) + " type：" + type + " aVoid：" + aVoid);

				if (TextUtils.isEmpty(aVoid))
				{
					if (listener != null)
					{
						listener.onComplete();
					}
				}
				else
				{
					if (listener != null)
					{
						listener.onError();
					}
				}
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 使用 JDK 同步减压
	 */
	public static void unzipFile(String fileName, String destDir) throws Exception
	{
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(fileName));
		// A trailing separator is appended so a sibling such as /out-x cannot pass a prefix check
		// meant for /out.
		String destRoot = new File(destDir).getCanonicalPath() + File.separator;
		ZipEntry zipEntry = null;
		while ((zipEntry = zipInputStream.getNextEntry()) != null)
		{
			String fileZipName = zipEntry.getName();
			if (zipEntry.isDirectory())
			{
				// Directory entry names end in a slash, which is dropped before mkdirs, so img/
				// becomes img.
				fileZipName = fileZipName.substring(0, fileZipName.length() - 1);
				new File(destDir + File.separator + fileZipName).mkdirs();
			}
			else
			{
				Log.e("UnZipFolder", destDir + File.separator + fileZipName);
				//获取文件全路径
				File file = new File(destDir + File.separator + fileZipName);
				//跳过指向目标文件夹之外的条目
				if (!file.getCanonicalPath().startsWith(destRoot))
				{
					// An entry such as ../x.txt resolves outside destRoot; getNextEntry then moves
					// past its unread data.
					continue;
				}
				//判断文件是不是存在
				if (!file.exists())
				{
					Log.e("UnZipFolder", "Create the file:" + destDir + File.separator + fileZipName);
					//获取文件的上一级目录并创建
					new File(file.getParent()).mkdirs();
					//在上一级目录里创建文件
					file.createNewFile();
				}
				//解压文件
				FileOutputStream out = new FileOutputStream(file);
				// Copies the current entry in 1 KB chunks; read returns -1 at the end of this
				// entry, not of the archive, and opening FileOutputStream truncates an existing
				// file.
				byte[] temp = new byte[1024];
				int len;
				while ((len = zipInputStream.read(temp)) != -1)
				{
					out.write(temp, 0, len);
					out.flush();
				}
				out.close();
			}
		}
		zipInputStream.close();
	}

	/**
	 * @param fileName  解压的路径
	 * @param destDir   解压到的目标文件夹
	 * @param entryName 需要减压的 ZIP资源名称 directory/app_content.txt
	 */
	public static void unzipEntry(String fileName, String destDir, String entryName) throws Exception
	{
		// Extracts only entries whose name equals entryName exactly, scanning on after a match; a
		// directory name such as dir/ creates that folder but none of its contents.
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(fileName));
		ZipEntry zipEntry = null;
		while ((zipEntry = zipInputStream.getNextEntry()) != null)
		{
			String fileZipName = zipEntry.getName();
			if (!fileZipName.equals(entryName))
			{
				continue;
			}
			if (zipEntry.isDirectory())
			{
				fileZipName = fileZipName.substring(0, fileZipName.length() - 1);
				new File(destDir + File.separator + fileZipName).mkdirs();
			}
			else
			{
				Log.e("UnZipFolder", destDir + File.separator + fileZipName);
				//获取文件全路径
				File file = new File(destDir + File.separator + fileZipName);
				//判断文件是不是存在
				if (!file.exists())
				{
					Log.e("UnZipFolder", "Create the file:" + destDir + File.separator + fileZipName);
					//获取文件的上一级目录并创建
					new File(file.getParent()).mkdirs();
					//在上一级目录里创建文件
					file.createNewFile();
				}
				//解压文件
				FileOutputStream out = new FileOutputStream(file);
				byte[] temp = new byte[1024];
				int len;
				while ((len = zipInputStream.read(temp)) != -1)
				{
					out.write(temp, 0, len);
					out.flush();
				}
				out.close();
			}
		}
		zipInputStream.close();
	}

	/**
	 * srcFile is the entry-relative name: a file becomes one entry, an empty folder becomes a
	 * single entry ending in the separator so it is kept, and a non-empty folder recurses into
	 * each child with its name appended.
	 */
	private static void addToZip(String path, String srcFile, ZipOutputStream zipOutputStream) throws Exception
	{
		if (zipOutputStream == null)
		{
			return;
		}

		File file = new File(path + srcFile);
		if (file.isFile())
		{
			ZipEntry zipEntry = new ZipEntry(srcFile);
			FileInputStream inputStream = new FileInputStream(file);
			zipOutputStream.putNextEntry(zipEntry);

			int len;
			byte[] buffer = new byte[4096];

			while ((len = inputStream.read(buffer)) != -1)
			{
				zipOutputStream.write(buffer, 0, len);
			}
			inputStream.close();

			zipOutputStream.closeEntry();
		}
		else
		{
			String fileList[] = file.list();
			if (fileList.length <= 0)
			{
				ZipEntry zipEntry = new ZipEntry(srcFile + File.separator);
				zipOutputStream.putNextEntry(zipEntry);
				zipOutputStream.closeEntry();
			}

			for (int i = 0; i < fileList.length; i++)
			{
				addToZip(path, srcFile + File.separator + fileList[i], zipOutputStream);
			}
		}
	}


	/**
	 * 获取指定 ZIP 文件中所有 ZipEntry 的路径列表
	 *
	 * @param zipPath 压缩文件
	 * @param folder  文件夹
	 * @param file    文件
	 * @return 指定 ZIP 文件中所有 ZipEntry 的路径列表
	 */
	public static List<File> listZipEntries(String zipPath, boolean folder, boolean file) throws Exception
	{
		// The File objects are built from entry names only, so they are relative paths and nothing
		// touches the disk; with folder and file both false, the list is empty.
		List<File> ret = new ArrayList<>();
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
		ZipEntry zipEntry = null;
		while ((zipEntry = zipInputStream.getNextEntry()) != null)
		{
			String fileZipName = zipEntry.getName();
			if (zipEntry.isDirectory())
			{
				fileZipName = fileZipName.substring(0, fileZipName.length() - 1);
				File dirFile = new File(fileZipName);
				if (folder)
				{
					ret.add(dirFile);
				}
			}
			else
			{
				File jpgFile = new File(fileZipName);
				if (file)
				{
					ret.add(jpgFile);
				}
			}
		}
		zipInputStream.close();
		return ret;
	}
}
