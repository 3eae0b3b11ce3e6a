package com.obvinor.schedule.utils.audiopicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio files of one folder, as the loader groups them.
 */
public class AudioFolder<T extends BaseFile> {
    private final String name;
    private final List<T> files = new ArrayList<>();

    public AudioFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<T> getFiles() {
        return files;
    }

    public void addFile(T file) {
        files.add(file);
    }
}
