package download

/**
 * Where an aibo item or package stands for the user, from its download task while one runs, else
 * from what is installed on the device.
 */
enum class DownloadState {
    /** Not installed, or its file is missing or fails the hash. */
    INCOMPLETE,
    DOWNLOADING,
    VERIFYING,
    TRANSFERRING,
    COMPLETING,
    /** Installed, but another version than the server's. */
    NEED_UPDATE,
    /** Installed and valid, not in use. */
    READY,
    /** Installed, valid and in use. */
    USING
}
