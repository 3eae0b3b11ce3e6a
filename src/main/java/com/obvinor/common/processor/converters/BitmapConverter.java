/*
 * Lets requery store Bitmap fields as byte arrays, with GraphicUtils encoding in both directions.
 */
package com.obvinor.common.processor.converters;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.obvinor.common.utils.GraphicUtils;

import io.requery.Converter;

public class BitmapConverter implements Converter<Bitmap, byte[]> {
  @Override public Class<Bitmap> getMappedType() {
    return Bitmap.class;
  }

  @Override public Class<byte[]> getPersistedType() {
    return byte[].class;
  }

  /**
   * Null leaves the column size unspecified.
   */
  @Nullable @Override public Integer getPersistedSize() {
    return null;
  }

  @Override public byte[] convertToPersisted(Bitmap value) {

    return GraphicUtils.bitmapToByte(value);
  }

  @Override public Bitmap convertToMapped(Class<? extends Bitmap> type, byte[] value) {

    return GraphicUtils.byteToBitmap(value);
  }

}
