package com.syrinex.oa.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Folder name in the external cache, or in the internal cache when there is no external one.
     * The folder is not created.
     */
    public static File getDiskCacheDir(Context context, String name) {
        File cache = context.getExternalCacheDir();
        return new File(cache != null ? cache : context.getCacheDir(), name);
    }

    /**
     * A new empty .jpg file in the "temppic" cache folder.
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = getDiskCacheDir(context, "temppic");
        dir.mkdirs();
        return File.createTempFile("IMG_", ".jpg", dir);
    }
}
