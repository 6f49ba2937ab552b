package com.cyrifen.show.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @描述:图片处理
 */

@SuppressWarnings("unused")
public class ImageUtils {

    /**
     * 构造方法
     */
    private ImageUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Return the decoded bitmap for the specified uri.
     *
     * @param context Context.
     * @param uri     Uri.
     * @param reqW    The requested width.
     * @param reqH    The requested height.
     * @param config  The config of the returned bitmap.
     * @return the decoded bitmap for the specified uri
     */
    static Bitmap decodeSampledBitmap(final Context context,
                                      final Uri uri,
                                      final float reqW,
                                      final float reqH,
                                      final Bitmap.Config config) {
        String filePath = UriUtils.getRealPath(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size into options. In this mode decodeFile returns null even
        // on success, so the stream pass below runs every time; both write the same fields.
        options.inJustDecodeBounds = true;
        Bitmap result = BitmapFactory.decodeFile(filePath, options);
        if (result == null) {
            try {
                InputStream inputStream = new FileInputStream(filePath);
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int rawHeight = options.outHeight;
        int rawWidth = options.outWidth;
        // BitmapFactory leaves -1 in outWidth/outHeight when it cannot read the header; the EXIF
        // size tags are tried next, with 1 as their default.
        if (rawHeight == -1 || rawWidth == -1) {
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(filePath);
                rawHeight = exifInterface.getAttributeInt("ImageLength", 1);
                rawWidth = exifInterface.getAttributeInt("ImageWidth", 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Last resort: decode the whole image just to measure it. Null here means the file cannot
        // be read, and nothing is returned.
        if (rawWidth <= 0 || rawHeight <= 0) {
            Bitmap fullBitmap = BitmapFactory.decodeFile(filePath);
            if (fullBitmap == null) {
                return null;
            }
            rawHeight = fullBitmap.getHeight();
            rawWidth = fullBitmap.getWidth();
        }
        // Fits the image inside reqW x reqH, keeping its aspect ratio, and never enlarges it.
        // Example: 4000x3000 into 1080x1920 gives ratios 1.33 > 0.56, so newW = 1080 and newH =
        // 1080 / 4000 * 3000 = 810.
        float rawRatio = (float) rawWidth / rawHeight;
        float reqRatio = reqW / reqH;
        int newW = rawWidth;
        int newH = rawHeight;
        if (rawHeight > reqH || rawWidth > reqW) {
            if (rawRatio < reqRatio) {
                newH = (int) reqH;
                newW = (int) (reqH / rawHeight * rawWidth);
            } else if (rawRatio > reqRatio) {
                newW = (int) reqW;
                newH = (int) (reqW / rawWidth * rawHeight);
            } else {
                newW = (int) reqW;
                newH = (int) reqH;
            }
        }
        // For 4000x3000 toward 1080x810 this gives 4, so the decode below yields 1000x750.
        options.inSampleSize = calculateInSampleSize(options, newW, newH);

        // Second pass decodes the pixels with the chosen sample size; after it, outWidth/outHeight
        // hold the sampled size.
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        try {
            result = BitmapFactory.decodeFile(filePath, options);
            if (result == null) {
                try {
                    InputStream inputStream = new FileInputStream(filePath);
                    try {
                        result = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (result == null) {
            return null;
        }

        Bitmap ret = null;
        if (newH > 0 && newW > 0) {
            try {
                ret = Bitmap.createBitmap(newW, newH, config);
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                return null;
            }

            // Scales the sampled bitmap to exactly newW x newH; in the example 1080 / 1000 = 1.08
            // on both axes.
            float ratioX = newW / (float) options.outWidth;
            float ratioY = newH / (float) options.outHeight;
            Matrix matrix = new Matrix();
            matrix.setScale(ratioX, ratioY, 0, 0);
            Canvas canvas = new Canvas(ret);
            canvas.setMatrix(matrix);
            canvas.drawBitmap(result, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            try {
                ExifInterface exifInterface = new ExifInterface(filePath);
                // Rotation is applied after scaling, so for 90 and 270 the returned bitmap has
                // newW and newH swapped. Flip and transpose orientations are left unrotated.
                int mCurOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                Matrix m = new Matrix();
                if (mCurOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    m.postRotate(90);
                } else if (mCurOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    m.postRotate(180);
                } else if (mCurOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    m.postRotate(270);
                }
                ret = Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), ret.getHeight(), m, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Return the compressed file.
     *
     * @param context The context.
     * @param uri     The uri of image.
     * @param maxW    The maximum width.
     * @param maxH    The maximum height.
     * @param format  The format of the compressed image.
     * @param config  The bitmap config to be used when decoded.
     * @param quality Hint to the compressor, 0-100. 0 meaning compress for
     *                small size, 100 meaning compress for max quality. Some
     *                formats, like PNG which is lossless, will ignore the
     *                quality setting.
     * @param dirPath The directory for saving compressed file.
     * @param prefix  The prefix of the name of the compressed file.
     * @param suffix  The name of the compressed file; replaces the generated name if set.
     * @return the compressed file
     */
    static File compressImageToFile(final Context context,
                                    final Uri uri,
                                    final float maxW,
                                    final float maxH,
                                    final Bitmap.CompressFormat format,
                                    final Bitmap.Config config,
                                    final int quality,
                                    final String dirPath,
                                    final String prefix,
                                    final String suffix) {
        // The output file is opened before decoding, so when decoding yields no bitmap an empty
        // file is still left at the returned path.
        String filePath = buildOutputPath(context, dirPath, uri, format.name().toLowerCase(), prefix, suffix);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            Bitmap bitmap = decodeSampledBitmap(context, uri, maxW, maxH, config);
            if (bitmap != null) {
                bitmap.compress(format, quality, fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (final IOException ignore) {
                }
            }
        }
        return new File(filePath);
    }

    /**
     * 返回要输出文件的绝对路径
     *
     * @param context 当前传入context参数
     * @param dirPath 需要保存的路径
     * @param format  输出图像的格式
     * @param prefix  输出图像的前缀
     * @param suffix  输出图像的后缀，传入此参数是要指定输出图像的名称
     * @return 要输出文件的绝对路径
     */
    private static String buildOutputPath(Context context, final String dirPath, final Uri uri,
                                          final String format, final String prefix, final String suffix) {
        File dst = new File(dirPath);
        if (!dst.exists()) {
            dst.mkdirs();
        }
        String preFix;
        // Without a prefix, the current time in milliseconds is used. A non-empty suffix replaces
        // the whole name. The extension is always the lowercased format name, so JPEG gives
        // ".jpeg".
        if (TextUtils.isEmpty(prefix)) {
            preFix = "" + System.currentTimeMillis();
        } else {
            preFix = prefix;
        }
        String name;
        if (TextUtils.isEmpty(suffix)) {
            name = preFix + UriUtils.splitFileName(UriUtils.getFileName(context, uri))[0];
        } else {
            name = suffix;
        }
        StringBuilder builder = new StringBuilder(dst.getAbsolutePath()).append(File.separator)
                .append(name).append(".").append(format);
        return builder.toString();
    }

    /**
     * Return the sample size.
     *
     * @param options Options.
     * @param reqW    The requested width.
     * @param reqH    The requested height.
     * @return the sample size
     */
    private static int calculateInSampleSize(final BitmapFactory.Options options,
                                             final int reqW,
                                             final int reqH) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Takes the smaller of the rounded height and width ratios; rounding can leave the sampled
        // size slightly below the target, as in 3000 / 810 ≈ 3.7 rounding to 4, which gives 750.
        if (height > reqH || width > reqW) {
            inSampleSize = Math.round((float) height / (float) reqH);
            int temp = Math.round((float) width / (float) reqW);
            if (inSampleSize > temp) {
                inSampleSize= temp;
            }
        }
        // grow the sample size until the decoded pixel count is at most twice the requested one
        final float totalPixels = width * height;
        // Example: with a target of 1080x810 the cap is 1,749,600 pixels, and 12,000,000 / 16 =
        // 750,000 is already below it, so the size stays 4.
        final float maxPixels = reqW * reqH * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > maxPixels) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
