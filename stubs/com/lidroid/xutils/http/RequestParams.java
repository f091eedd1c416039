// Stand-in for xUtils 2 (com.lidroid.xutils), not served: the form fields and files of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<FilePart> fileParams = new ArrayList<FilePart>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, "application/octet-stream");
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new FilePart(name, file, mimeType));
    }

    /** Name/value pairs in the order they were added. */
    public List<String[]> getBodyParams() {
        // Each pair here is a two-element String array, name then value, where xUtils 2 keeps
        // NameValuePair objects.
        return bodyParams;
    }

    public List<FilePart> getFileParams() {
        return fileParams;
    }

    public static class FilePart {
        public final String name;
        public final File file;
        public final String mimeType;

        FilePart(String name, File file, String mimeType) {
            this.name = name;
            this.file = file;
            this.mimeType = mimeType;
        }
    }
}
