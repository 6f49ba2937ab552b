/*
 * Downloads a zip archive into a fixed folder on external storage, unpacks it into a second fixed
 * folder and reports the .jpg files found at the top level of that folder. fetchImages is the
 * entry point: it creates both folders, empties the output folder, then hands off to
 * downloadAndList, which derives the local file name from the URL and starts the download. When
 * the download completes, the archive is unpacked with copyFile and scanned by listJpgs, and the
 * JpgListCallback is invoked on the activity's UI thread. Download errors go to the same
 * callback's onError.
 */
package com.cyrifen.loader;

import android.app.Activity;
import android.os.Environment;

import org.zeroturnaround.zip.ZipUtil;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;

public class FileManager
{
	public interface DownloadCallback
	{
		void onComplete();

		void onError();
	}

	/**
	 * Unpacks the zip archive at oldPath into the directory newPath with ZipUtil; downloadAndList
	 * relies on this to expand each downloaded archive.
	 */
	public static void copyFile(String oldPath, String newPath)
	{
		ZipUtil.unpack(new File(oldPath), new File(newPath));
	}

	private boolean isFileInDir(String dirPath, String fileName)
	{
		boolean exist;
		File dir = new File(dirPath);
		if (dir.exists())
		{
			File file = new File(dirPath + "/" + fileName);
			exist = file.exists();
		}
		else
		{
			dir.mkdir();
			exist = false;
		}
		return exist;
	}

	/**
	 * Collects the absolute paths of regular files directly inside dirPath whose path ends in
	 * .jpg, ignoring case and surrounding spaces; subfolders are not searched and .jpeg does not
	 * match, so IMG.JPG is kept while x.jpeg is not.
	 */
	private ArrayList<String> listJpgs(String dirPath)
	{
		ArrayList<String> ret = new ArrayList<>();
		final File fileDir = new File(dirPath);
		final File[] files = fileDir.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			if (!files[i].isDirectory())
			{
				String filePath = files[i].getAbsolutePath();
				if (filePath.trim().toLowerCase().endsWith(".jpg"))
				{
					ret.add(filePath);
				}
			}
		}
		return ret;
	}

	private void downloadFile(String url, String path, DownloadCallback callback)
	{
		// Starts an asynchronous download of url to path without forcing a re-download; only
		// completed and error reach the callback, and the other listener events are ignored.
		FileDownloader.getImpl().create(url)
			.setPath(path)
			.setForceReDownload(false)
			.setListener(new FileDownloadListener()
			{
				@Override
				protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes)
				{

				}

				@Override
				protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
				{

				}

				@Override
				protected void blockComplete(BaseDownloadTask task)
				{

				}

				@Override
				protected void completed(BaseDownloadTask task)
				{
					callback.onComplete();
				}

				@Override
				protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes)
				{

				}

				@Override
				protected void error(BaseDownloadTask task, Throwable e)
				{
					callback.onError();
				}

				@Override
				protected void warn(BaseDownloadTask task)
				{

				}

				@Override
				protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes)
				{

				}

				@Override
				protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes)
				{

				}
			}).start();
	}

	public void deleteFile(String path)
	{
		File file = new File(path);

		if (file.isFile() && file.exists())
		{
			file.delete();
		}
	}

	public void clearOutputFolder()
	{
		File file = new File(Environment.getExternalStorageDirectory(), "/idea.analyzesystem.zip.output");
		File[] childFile = file.listFiles();
		// listFiles returns null when the folder is missing or unreadable, so that case and an
		// empty folder both return early.
		if (!file.exists()|| childFile == null || childFile.length <= 0)
		{
			return;
		}
		// Only direct children are deleted, and File.delete removes a folder only when it is
		// empty.
		for (int i = 0; i < childFile.length; i++)
		{
			childFile[i].delete();
		}
	}


	private void downloadAndList(Activity activity, String url, String dirPath, String outputPath, JpgListCallback callback)
	{
		// file name is the last path segment, without the query string
		final int queryStart = url.indexOf("?");
		// For "a/b/pack.zip?v=2" the query starts at index 12, leaving segments [a, b, pack.zip],
		// so the file name is pack.zip; split drops trailing empty strings, so "a/b/" would give
		// b.
		final String[] segments = (queryStart >= 0 ? url.substring(0, queryStart) : url).split("/");
		downloadFile(url, dirPath + "/" + segments[segments.length - 1], new DownloadCallback()
		{
			@Override
			public void onComplete()
			{
				// Unpacking and the jpg scan run on the download listener's callback thread; only
				// the callback call below moves to the UI thread.
				copyFile(dirPath + "/" + segments[segments.length - 1], outputPath);

				final ArrayList<String> ret = listJpgs(outputPath);
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						callback.onSuccess(ret);
					}
				});
			}

			@Override
			public void onError()
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						callback.onError();
					}
				});
			}
		});
	}

	/**
	 * Both folders must exist before clearOutputFolder runs, and clearing before the download
	 * keeps files from earlier archives out of the returned list; mkdir creates only the last path
	 * level.
	 */
	public void fetchImages(Activity activity, String url, JpgListCallback callback)
	{
		File zipDir = new File(Environment.getExternalStorageDirectory(), "/idea.analyzesystem.zip");
		if (!zipDir.exists())
		{
			zipDir.mkdir();
		}
		File outputDir = new File(Environment.getExternalStorageDirectory(), "/idea.analyzesystem.zip.output");
		if (!outputDir.exists())
		{
			outputDir.mkdir();
		}
		clearOutputFolder();
		downloadAndList(activity, url, zipDir.getAbsolutePath(), outputDir.getAbsolutePath(), callback);
	}

	/**
	 * onError is reached only through download failures; an exception thrown while unpacking is
	 * not routed here.
	 */
	public interface JpgListCallback
	{
		void onSuccess(ArrayList<String> list);

		void onError();
	}
}
