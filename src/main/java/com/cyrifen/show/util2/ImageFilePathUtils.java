package com.cyrifen.show.util2;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a picked image or video: document, content and file Uris.
 */
public class ImageFilePathUtils {

    /**
     * @return the path, or null when the Uri names no file the media store knows
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] parts = docId.split(":");
                Uri table = "video".equals(parts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return ImagePathResolver.getImagePath(context, table, MediaStore.MediaColumns._ID + "=" + Long.parseLong(parts[1]));
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    return ImagePathResolver.getImagePath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        return ImagePathResolver.getImagePath(context, uri, null);
    }

    public static String getPath(Context context, Uri uri) { return getFilePath(context, uri); }
}
