// Stand-in for MNUpdateAPK's MNUtils (com.maning.updatelibrary.utils), not served: file helpers for
// installing a downloaded APK.
package com.maning.updatelibrary.utils;

import java.io.File;

public class MNUtils {

    private MNUtils() {
    }

    /** Makes the APK and its folder readable by everyone, so that the package installer can open it. */
    public static void changeApkFileMode(File file) {
        File folder = file.getParentFile();
        if (folder != null) {
            folder.setReadable(true, false);
            folder.setExecutable(true, false);
        }
        file.setReadable(true, false);
    }
}
