/*
 * Holds one upload part for RequestParams: the stream, an optional file name and an optional
 * content type.
 */
package com.evdaza.myosotis.http;

import java.io.InputStream;

/**
 * HTTP上传文件时的参数
 *
 */
class FilePart {
    public InputStream stream;
    public String fileName;
    public String contentType;

    public FilePart(InputStream stream, String name, String contentType) {
        this.stream = stream;
        this.fileName = name;
        this.contentType = contentType;
    }

    public String getFileName() {
        // A null name becomes a placeholder so every multipart part carries a file name.
        return this.fileName != null ? this.fileName : "nofilename";
    }
}
