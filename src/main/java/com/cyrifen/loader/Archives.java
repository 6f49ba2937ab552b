package com.cyrifen.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Archive formats the loader reads and writes.
 */
public class Archives {
    /**
     * Zip archives.
     */
    public static class ZipArchiver {
        /**
         * Unpacks every entry of the zip into the folder; entries that would land outside it are
         * refused.
         */
        public static void extractArchive(String zipPath, String targetDir) throws IOException {
            File root = new File(targetDir).getCanonicalFile();
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File out = new File(root, entry.getName()).getCanonicalFile();
                    if (!out.getPath().startsWith(root.getPath() + File.separator) && !out.equals(root)) {
                        throw new IOException("entry outside the target: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        try (OutputStream os = new FileOutputStream(out)) {
                            copy(in, os);
                        }
                    }
                }
            }
        }

        /**
         * Writes the files (by their names, without folders) into a new zip.
         */
        public static void createArchive(String[] files, String zipPath) throws IOException {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
                for (String path : files) {
                    File file = new File(path);
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                    out.closeEntry();
                }
            }
        }

        private static void copy(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
