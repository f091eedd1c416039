// Stand-in for MNUpdateAPK's MNUpdateApkFileProvider (com.maning.updatelibrary), not served: the
// support FileProvider under its own name, so that the app's manifest entry for the downloaded APK has a class.
package com.maning.updatelibrary;

import android.support.v4.content.FileProvider;

public class MNUpdateApkFileProvider extends FileProvider {
}
