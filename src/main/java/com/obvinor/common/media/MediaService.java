/*
 * Routes media commands through the bootstrap service. The static helpers pack a play or stop
 * command into an intent aimed at BootstrapService, tagged with action "media" and carrying the
 * command name in the "command" extra. onCommand turns a received command back into calls on the
 * one SoundPlayer this component owns. MediaInfo is the parcelable that carries the path, stream
 * type, loop flag and decrypt flag across that intent, and action() returns the tag the service
 * matches these intents on.
 */
package com.obvinor.common.media;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obvinor.common.service.BootstrapService;
import com.obvinor.common.service.ServiceComponent;

public class MediaService extends ServiceComponent {
  private static final String TAG = "MediaService";

  public static final String ACTION_MEDIA = "media";
  public static final String COMMAND_MEDIA_PLAY = "media_play";
  public static final String COMMAND_MEDIA_STOP = "media_stop";
  public static final String COMMAND_MEDIA_DECRYPT = "media_decrypt";

  public static final String EXTRA_MEDIA_INFO = "media_info";


  /**
   * Built in the constructor with the service as its context and replaced only through
   * setSoundPlayer. Every play and stop command goes to whichever instance is held here.
   */
  private SoundPlayer soundPlayer = null;

  public MediaService(BootstrapService service) {
    super(service);

    soundPlayer = new SoundPlayer(service);
  }

  @Override public String action() {
    return MediaService.ACTION_MEDIA;
  }

  /**
   * A command with no case here, COMMAND_MEDIA_DECRYPT included, passes through the switch and
   * does nothing. A play intent without a MediaInfo extra is dropped the same way.
   */
  @Override public void onCommand(@NonNull String cmd, @NonNull Intent intent) {

    switch (cmd) {
      case COMMAND_MEDIA_PLAY:
        MediaInfo info = intent.getParcelableExtra(EXTRA_MEDIA_INFO);
        if (info != null) {
          // loop and decrypt are read as fields directly, because the nested class's private
          // members are visible to the enclosing class.
          play(info.getPath(), info.getStreamType(),info.loop, info.decrypt);
        }
        break;
      case COMMAND_MEDIA_STOP:
        soundPlayer.stop();
        break;
    }
  }

  /**
   * The two-argument constructor leaves loop false and decrypt true, so playback through it does
   * not repeat and attempts decryption.
   */
  public static class MediaInfo implements Parcelable {
    private String path;
    private int streamType;
    //是否循环播放
    private boolean loop = false;
    //输出时是否需要解密
    private boolean decrypt = true;

    public MediaInfo(String path, int streamType) {
      this.path = path;
      this.streamType = streamType;
    }

    /**
     * @param loop 是否循环播放
     * @param decrypt 是否需要解密
     */
    public MediaInfo(String path, int streamType, boolean loop, boolean decrypt) {
      this.path = path;
      this.streamType = streamType;
      this.loop = loop;
      this.decrypt = decrypt;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and changing one order
     * without the other corrupts every later field. Each boolean travels as one byte, where 1
     * reads as true and any other value as false.
     */
    protected MediaInfo(Parcel in) {
      path = in.readString();
      streamType = in.readInt();
      loop = in.readByte() == 1;
      decrypt = in.readByte() == 1;
    }

    /**
     * getParcelableExtra uses this creator to rebuild the object on the receiving side.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
      @Override public MediaInfo createFromParcel(Parcel in) {
        return new MediaInfo(in);
      }

      @Override public MediaInfo[] newArray(int size) {
        return new MediaInfo[size];
      }
    };

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(path);
      dest.writeInt(streamType);
      dest.writeByte((byte) (loop ? 1 : 0));
      dest.writeByte((byte) (decrypt ? 1 : 0));
    }

    public String getPath() {
      return path;
    }

    public void setPath(String path) {
      this.path = path;
    }

    public int getStreamType() {
      return streamType;
    }

    public void setStreamType(int streamType) {
      this.streamType = streamType;
    }

    public boolean isLoop() {
      return loop;
    }

    public void setLoop(boolean loop) {
      this.loop = loop;
    }

    public boolean isDecrypt() {
      return decrypt;
    }

    public void setDecrypt(boolean decrypt) {
      this.decrypt = decrypt;
    }

    @Override public String toString() {
      return "MediaInfo{" +
        "path='" + path + '\'' +
        ", streamType=" + streamType +
        ", loop=" + loop +
        ", decrypt=" + decrypt +
        '}';
    }
  }

  /**
   * Sends the request through startService rather than calling the player, so it works from any
   * context. A SecurityException from startService is logged and no sound plays.
   */
  public static void playSound(@NonNull Context context, @NonNull MediaInfo mediaInfo) {
    Log.d("MediaPlayer", "" + mediaInfo);
    try {
      Intent intent = new Intent(context, BootstrapService.class);
      intent.putExtra("command", COMMAND_MEDIA_PLAY);
      intent.putExtra(MediaService.EXTRA_MEDIA_INFO, mediaInfo);
      intent.setAction(ACTION_MEDIA);
      context.startService(intent);
    } catch (SecurityException e) {
      Log.e(TAG, "playSound", e);
    }
  }

  /**
   * Same intent as playSound but with no MediaInfo extra. Any exception is logged, not only
   * SecurityException.
   */
  public static void stopMediaPlayer(Context context) {
    try {
      Intent intent = new Intent(context, BootstrapService.class);
      intent.putExtra("command", COMMAND_MEDIA_STOP);
      intent.setAction(MediaService.ACTION_MEDIA);
      context.startService(intent);
    } catch (Exception e) {
      Log.e(TAG, "stopMediaPlayer", e);
    }
  }

  public SoundPlayer getSoundPlayer() {
    return soundPlayer;
  }

  public void setSoundPlayer(SoundPlayer soundPlayer) {
    this.soundPlayer = soundPlayer;
  }

  /**
   * Delegates to whichever SoundPlayer is current, so one installed through setSoundPlayer takes
   * effect on the next play.
   */
  public void play(String filePath, int streamType, boolean isLoop, boolean decrypt) {
    soundPlayer.play(filePath, streamType, isLoop, decrypt);
  }
}
