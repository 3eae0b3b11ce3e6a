/*
 * Reads up to three channel strings for the installed APK, caches them in static state, and
 * returns the first non-empty one of the first two; it also builds a metrics JSON object. On the
 * first call, readChannelInfo takes the values for three ids from the APK signing block through
 * SigningBlockReader. If the first two of those are empty, it reads a length-prefixed value stored
 * before an 8-byte marker at the end of the file. The third value is trimmed and kept in
 * channelInfo, and later calls reuse the array once loaded is set.
 */
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.logging.Logging;
import app.telemetry.Metric;
import app.util2.ApkCommentReader;
import app.util2.SigningBlockReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public abstract class ChannelInfoReader {
    /**
     * Indexes 0 and 1 are the candidates that readChannelInfo returns, and index 2 holds the
     * trimmed third value. The array starts as three nulls, which TextUtils.isEmpty treats as
     * empty.
     */
    public static String[] channelInfo = new String[3];
    /**
     * Set only after the whole parse finishes. It is volatile, so a thread that reads true also
     * sees the channelInfo written before it.
     */
    public static volatile boolean loaded;

    /**
     * Fills three fixed keys from the metric, then lets the metric add its own fields. Any failure
     * is logged, and the partly filled object is still returned.
     */
    public static JSONObject toMetricJson(Metric metric) {
        JSONObject metricJson = new JSONObject();
        try {
            metricJson.put("metrics_category", metric.getCategory());
            metricJson.put("metrics_name", metric.getName());
            metricJson.put("metrics_value", metric.getValue());
            metric.writeExtras(metricJson);
        } catch (Throwable th) {
            ((Logging) Logging.get()).error(null, "JSON handle failed", th, new Object[0]);
        }
        return metricJson;
    }

    public static String readChannelInfo(Context context) {
        if (!loaded) {
            // IDs of the entries read from the APK signing block
            int[] keys = {-1721342362, 1903654775, 1903654776};
            String apkFilePath = null;
            // Any failure while reading the application info leaves apkFilePath null, which takes
            // the all-empty branch below.
            try {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    apkFilePath = applicationInfo.sourceDir;
                }
            } catch (Throwable th) {
            }
            Map idValues = null;
            if (TextUtils.isEmpty(apkFilePath)) {
                // Without a path, all three values are empty and loaded is still set, so the APK
                // is not looked up again.
                channelInfo = new String[]{"", "", ""};
            } else {
                File file = new File(apkFilePath);
                RandomAccessFile randomAccessFile = null;
                FileChannel fileChannel = null;
                try {
                    randomAccessFile = new RandomAccessFile(file, "r");
                    fileChannel = randomAccessFile.getChannel();
                    // An IOException anywhere in this block leaves idValues null, so channelInfo
                    // keeps its earlier contents.
                    Map blockValues = SigningBlockReader.readIdValues((ByteBuffer) SigningBlockReader.findSigningBlock(fileChannel).first);
                    // These early closes are repeated in finally; closing a channel or file that
                    // is already closed has no effect.
                    try {
                        fileChannel.close();
                    } catch (IOException e) {
                    }
                    try {
                        randomAccessFile.close();
                    } catch (IOException e2) {
                    }
                    idValues = blockValues;
                } catch (IOException e3) {
                } finally {
                    if (fileChannel != null) {
                        try {
                            fileChannel.close();
                        } catch (IOException e4) {
                        }
                    }
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException e5) {
                        }
                    }
                }

                byte[][] valueBytes = null;
                if (idValues != null) {
                    valueBytes = new byte[3][];
                    for (int i = 0; i < 3; i++) {
                        Object entry = idValues.get(keys[i]);
                        if (entry != null) {
                            // Copies only the bytes between position and limit, shifted by the
                            // backing array offset: with arrayOffset 10, position 2 and limit 6,
                            // the copy is indexes 12 to 15. The buffer must be array-backed, or
                            // array() throws.
                            ByteBuffer pairLike = (ByteBuffer) entry;
                            byte[] bytes = pairLike.array();
                            int arrayOffset = pairLike.arrayOffset();
                            valueBytes[i] = Arrays.copyOfRange(bytes, pairLike.position() + arrayOffset, arrayOffset + pairLike.limit());
                        }
                    }
                }

                String[] finalChannelInfo = null;
                if (valueBytes != null) {
                    finalChannelInfo = new String[3];
                    try {
                        for (int j = 0; j < 3; j++) {
                            // An id missing from the block becomes an empty string rather than
                            // null.
                            if (valueBytes[j] != null) {
                                finalChannelInfo[j] = new String(valueBytes[j], "UTF-8");
                            } else {
                                finalChannelInfo[j] = "";
                            }
                        }
                    } catch (UnsupportedEncodingException e6) {
                        e6.printStackTrace();
                    }
                }
                // When the signing block could not be read, the earlier channelInfo is kept.
                if (finalChannelInfo == null) {
                    finalChannelInfo = channelInfo;
                }
                channelInfo = finalChannelInfo;

                // Fall back to the channel stored at the end of the APK file
                if (channelInfo.length >= 2 && TextUtils.isEmpty(channelInfo[0]) && TextUtils.isEmpty(channelInfo[1])) {
                    // The fallback is read backwards from the end of the file: an 8-byte marker,
                    // before it a 2-byte length, and before that the UTF-8 value. For a 1000-byte
                    // file the marker is bytes 992-999 and the length is bytes 990-991, so a
                    // length of 20 puts the value at 970-989.
                    String value = "";
                    RandomAccessFile fallbackFile = null;
                    try {
                        fallbackFile = new RandomAccessFile(file, "r");
                        long length = fallbackFile.length();
                        byte[] markerBuf = new byte[8];

                        fallbackFile.seek(length - 8);
                        fallbackFile.readFully(markerBuf);

                        if (ApkCommentReader.hasMagic(markerBuf)) {
                            fallbackFile.seek((length - 8) - 2);
                            int lenField = ApkCommentReader.readShort(fallbackFile);
                            // Only a positive length is read; otherwise value stays empty.
                            if (lenField > 0) {
                                fallbackFile.seek(((length - 8) - 2) - lenField);

                                byte[] valBytes = new byte[lenField];
                                fallbackFile.readFully(valBytes);

                                value = new String(valBytes, "UTF-8");
                            }
                        }
                    } catch (UnsupportedEncodingException e7) {
                        e7.printStackTrace();
                    } catch (FileNotFoundException e8) {
                        e8.printStackTrace();
                    } catch (IOException e9) {
                        e9.printStackTrace();
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    } finally {
                        if (fallbackFile != null) {
                            try {
                                fallbackFile.close();
                            } catch (IOException e11) {
                                e11.printStackTrace();
                            }
                        }
                    }
                    // Index 0 is overwritten even when the fallback finds nothing, which leaves it
                    // empty.
                    channelInfo[0] = TextUtils.isEmpty(value) ? "" : value;
                }

                // Drops two characters from each end of the third value: "ab1234cd" becomes
                // "1234", and a value of four characters or fewer becomes empty.
                if (channelInfo.length >= 3 && !TextUtils.isEmpty(channelInfo[2])) {
                    int tokenLen = channelInfo[2].length();
                    if (tokenLen > 4) {
                        channelInfo[2] = channelInfo[2].substring(2, tokenLen - 2);
                    } else {
                        channelInfo[2] = "";
                    }
                }
            }

            loaded = true;
        }

        // Prefers index 0, then index 1; if both are empty the result is an empty string.
        if (!TextUtils.isEmpty(channelInfo[0])) {
            return channelInfo[0];
        }
        if (!TextUtils.isEmpty(channelInfo[1])) {
            return channelInfo[1];
        }
        return "";
    }
}
