// Stand-in for the unserved com.chu.mylibrary: file deletion.
package com.chu.mylibrary.tools;

import java.io.File;

public class FileUtils {
    /** Deletes the file at path; true when it existed and was deleted. */
    public static boolean delete_File(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
