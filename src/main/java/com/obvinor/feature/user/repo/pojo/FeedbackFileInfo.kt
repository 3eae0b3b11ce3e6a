/*
 * Holds one feedback attachment. Each instance gets a random UUID string as its id unless one is
 * passed in, and its status and type are Int codes taken from the companion constants.
 */
package com.obvinor.feature.user.repo.pojo

import java.util.UUID

data class FeedbackFileInfo(
        val fileId: String = UUID.randomUUID().toString(),
        var fileStatus: Int = FILE_STATUS_NOTHING,
        var fileType: Int = FILE_TYPE_INVALID,

        var filePath: String? = null,   //  用户选择图片/视频路径  -  如果为视频。则用作封面图路径

        var thumbPath: String? = null,  //  缩略图路径

        var cachePath: String? = null,  //  压缩图片路径 | 原视频路径

        var remotePath: String? = null // 服务器链接
) {
    companion object {
        const val FILE_STATUS_NOTHING = 0
        const val FILE_STATUS_DELETE = 1
        const val FILE_STATUS_UPLOADING = 2
        const val FILE_STATUS_UPLOADED = 3
        const val FILE_STATUS_UPLOAD_FAILED = 4
        const val FILE_STATUS_LARGE = 5

        /**
         * Type codes start at 10, so they never equal a status code (0 to 5).
         */
        const val FILE_TYPE_INVALID = 10
        const val FILE_TYPE_IMAGE = 11
        const val FILE_TYPE_VIDEO = 12
    }
}
