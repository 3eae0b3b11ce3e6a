package com.obvinor.servant.service.filesystem.task;

/**
 * The progress of a file task in percent.
 */
public final class TaskProgress {

    private TaskProgress() {
    }

    /**
     * Done length over total length, 0 to 100; 0 while the total is not known.
     */
    public static int from(FileTaskInfo info) {
        long total = info.getTotalLength();
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100, info.getDownloadedLength() * 100 / total);
    }
}
