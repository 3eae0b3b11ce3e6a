package com.obvinor.common.beans.pojo;

/**
 * A file of a file list (e.g. a servant's default files), by its path below the list's folder.
 */
public class FileBean {

    private String path;

    public String getPath() {
        return path;
    }
}
