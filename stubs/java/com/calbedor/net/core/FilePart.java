package com.calbedor.net.core;

/**
 * Stand-in for the host app's network library: one file of a multipart upload
 * (file name, path on disk, content type). Written from the plug-in's calls.
 */
public class FilePart {
    private final String name;
    private final String path;
    private final String contentType;

    public FilePart(String name, String path, String contentType) {
        this.name = name;
        this.path = path;
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getContentType() {
        return contentType;
    }
}
