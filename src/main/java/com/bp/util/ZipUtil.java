/*
 * Streams one zip entry after another into files under a target folder. A wrapper stops the
 * per-file copy from closing the shared zip stream.
 */
package com.bp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files.
 */
public class ZipUtil {

    /** Unpacks zipPath into destDir (ending with a separator); false on any error. */
    public static boolean unzip(String zipPath, String destDir) {
        File root = new File(destDir);
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Entry names resolve relative to root: "img/a.png" under "/x/" becomes
                // /x/img/a.png.
                File out = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parents are created for files too, because an entry may come before its
                    // directory entry.
                    out.getParentFile().mkdirs();
                    // copy reads until this entry ends, then getNextEntry moves on.
                    FileUtil.copy(new NonClosing(zin), out.getAbsolutePath());
                }
            }
            // true only after every entry is written; a failure midway leaves the files already
            // written in place.
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /** Keeps the zip stream open when FileUtil.copy closes its input. */
    private static class NonClosing extends FilterInputStream {
        NonClosing(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
        }
    }
}
