package com.obvinor.mimikkoui.share_service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Builds a share image by drawing over the original bitmap. The result is handed back through the
 * callback, not returned.
 */
public interface IShareService {

    /**
     * 根据输入的绘制信息，在指定位置上生成图像
     *
     * @param context 上下文
     * @param originBitmap 原图
     * @param coverRect 覆盖位置
     * @param coverId 覆盖图像的ID
     * @param inputStr 输入字符串
     * @param rgb R,G,B
     * @param callback 结果回调
     */
    void generateShareImage(final Context context, final Bitmap originBitmap,
                            final Rect coverRect,
                            int coverId, final String inputStr, int[] rgb,
                            IResultCallback callback);
}
