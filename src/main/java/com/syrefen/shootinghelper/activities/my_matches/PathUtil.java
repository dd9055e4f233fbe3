/*
 * Copies the content behind a Uri into a file in the temp directory that carries the source's own
 * file name, for code that needs a File. from() opens the stream and resolves a name, from the
 * content provider's display name or else the Uri path. It then creates a temp file whose suffix
 * keeps the extension, renames it to the plain name, and copies the bytes across. The class holds
 * only static helpers and cannot be instantiated.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PathUtil {

    private static final int EOF = -1;
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    private PathUtil() {
    }

    public static File from(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        String fileName = getFileName(context, uri);
        String[] splitName = splitFileName(fileName);
        // Suffix keeps the extension. For example, "report.pdf" gives prefix "tmp_report" and suffix
        // ".pdf"; the prefix is lengthened because createTempFile refuses one under three characters.
        File tempFile = File.createTempFile("tmp_" + splitName[0], splitName[1]);
        // Renaming gives the copy the source's exact name; any file already at that name in the
        // temp directory is deleted first. deleteOnExit asks for the file to be removed when the
        // VM exits.
        tempFile = rename(tempFile, fileName);
        tempFile.deleteOnExit();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {
            // A failure to open the output is only printed, and out is left null.
            e.printStackTrace();
        }
        // openInputStream may return null. The copy is then skipped, and the file stays as
        // created, empty.
        if (inputStream != null) {
            copy(inputStream, out);
            inputStream.close();
        }

        if (out != null) {
            out.close();
        }
        return tempFile;
    }

    /**
     * Splits at the last dot, so "archive.tar.gz" gives "archive.tar" and ".gz", while "README"
     * gives "README" and "".
     */
    private static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }

        return new String[]{name, extension};
    }

    /**
     * For content Uris, asks the provider for DISPLAY_NAME. If that gives no usable name, or the
     * scheme is not content, it falls back to the last segment of the Uri path.
     */
    private static String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = lastPathSegment(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        if (result ==null) {
            result = lastPathSegment(uri.getPath());
        }

        return result;
    }

    /**
     * Keeps only the text after the last separator and turns "", "." or ".." into null. For
     * example, "a/b/c.txt" gives "c.txt", and "dir/" gives null, so rename receives a bare file
     * name.
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        int cut = name.lastIndexOf(File.separatorChar);
        String segment = cut != -1 ? name.substring(cut + 1) : name;
        if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
            return null;
        }
        return segment;
    }

    private static File rename(File file, String newName) {
        File newFile = new File(file.getParent(), newName);
        if (!newFile.equals(file)) {
            // The returned File is newFile whether or not the delete and renameTo succeed; both
            // results are only logged.
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + newName + " file");
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + newName);
            }
        }
        return newFile;
    }

    /**
     * Reads up to 4096 bytes at a time until read returns -1. For example, a 10000-byte source is
     * written as 4096, 4096 and then 1808 bytes, and 10000 is returned.
     */
    private static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }

        return count;
    }

}
