/*
 * Plays one audio file at a time through a single reused MediaPlayer. play maps an integer to a
 * StreamType, falling back to music when nothing matches. When decryption is requested and
 * FileUtils.isEncryptedFile reports true, the file is first decrypted to a temporary copy on an io
 * thread; otherwise playback starts directly. startPlayback resets and configures the player,
 * opens the source by path or URI and prepares asynchronously, and onPrepared then starts the
 * sound.
 */
package com.obvinor.common.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.obvinor.common.log.Logger;
import com.obvinor.common.tools.FileUtils;
import com.obvinor.common.utils.AESUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;

public class SoundPlayer implements MediaPlayer.OnPreparedListener {
  private static final String TAG = "SoundPlayer";
  private Context mContext;
  /**
   * Created once and reused. Each playback resets it, so starting a new sound ends the current
   * one.
   */
  private MediaPlayer mediaPlayer;
  private static final StreamType DEFAULT_STREAM_TYPE = StreamType.STREAM_MUSIC;

  public SoundPlayer(Context context) {
    this.mContext = context;
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(this);
  }

  /**
   * type is matched against the integer given to play, and systemStreamType is what the player
   * receives. Every constant sets both to the same AudioManager value.
   */
  public enum StreamType {
    STREAM_ALARM(AudioManager.STREAM_ALARM, AudioManager.STREAM_ALARM),
    STREAM_DTMF(AudioManager.STREAM_DTMF, AudioManager.STREAM_DTMF),
    STREAM_MUSIC(AudioManager.STREAM_MUSIC, AudioManager.STREAM_MUSIC),
    STREAM_NOTIFICATION(AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_NOTIFICATION),
    STREAM_RING(AudioManager.STREAM_RING, AudioManager.STREAM_RING),
    STREAM_SYSTEM(AudioManager.STREAM_SYSTEM, AudioManager.STREAM_SYSTEM),
    STREAM_VOICE_CALL(AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_VOICE_CALL);
    int type;
    int systemStreamType;

    StreamType(int type, int systemStreamType) {
      this.type = type;
      this.systemStreamType = systemStreamType;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public int getSystemStreamType() {
      return systemStreamType;
    }

    public void setSystemStreamType(int systemStreamType) {
      this.systemStreamType = systemStreamType;
    }
  }

  /**
   * @param isLoop 是否循环播放
   * @param decrypt 播放前是否需要解密
   */
  @SuppressLint("CheckResult") public void play(String filePath, int type, boolean isLoop, boolean decrypt) {
    // Null when no constant has this type. For example, -1 gives null, which the fallback below
    // turns into STREAM_MUSIC.
    final StreamType streamType = findStreamType(type);
    if (mediaPlayer.isPlaying()) {
      Logger.e(TAG, "in play mediaPlayer is playing, ignore. path" + filePath);
    }
    Logger.i(TAG, "in play path:" + filePath + ", streamType=" + streamType + ", decrypt=" + decrypt+ ", isLoop=" + isLoop);
    //如果使用默认播放方式
    final StreamType st = streamType == null ? DEFAULT_STREAM_TYPE : streamType;
    // The path is played as given, and nothing is deleted afterwards.
    if(!decrypt){
      startPlayback(filePath, st, false, isLoop);
      return;
    }
    //如果文件被aes加密过
    if(FileUtils.isEncryptedFile(filePath)){
      // Decryption runs on the io scheduler and playback starts on the main thread. The decrypted
      // copy is deleted once the player has opened it.
      Observable.just(new File(filePath))
        .map(f ->
          AESUtils.decryptTmpFileFrom(mContext, new FileInputStream(f), FileUtils.getFileExtension(f.getPath()))
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(path -> startPlayback(path, st, true, isLoop), Throwable::printStackTrace);
    } else {
      // Decryption was requested but the file is not reported as encrypted, so the original path
      // plays unchanged.
      startPlayback(filePath, st, false, isLoop);
    }

  }

  /**
   * Stops the player without releasing it, and the next startPlayback resets it before use.
   */
  public void stop() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
    }
  }

  /**
   * Needs a non-empty path, a stream type and a player, and otherwise logs and returns. delete is
   * true only for a temporary decrypted copy.
   */
  private void startPlayback(String filePath, StreamType effectStreamType, boolean delete, boolean isLoop) {
    if (TextUtils.isEmpty(filePath) || effectStreamType == null || mediaPlayer == null) {
      Log.e(TAG, "in playMedia filePath is empty or effectStreamType is null or mediaPlayer is null.");
      return;
    }
    Uri uri = null;
    try {
      // Reset comes first so the player returns to its idle state, where looping, stream type and
      // data source may be set.
      mediaPlayer.reset();
      mediaPlayer.setLooping(isLoop);
      mediaPlayer.setAudioStreamType(effectStreamType.getSystemStreamType());
      uri = Uri.parse(filePath);
      if (TextUtils.isEmpty(uri.getScheme())) {
        mediaPlayer.setDataSource(filePath);
      } else {
        mediaPlayer.setDataSource(mContext, uri);
      }

      // Preparation completes in the background, so play returns before any sound begins.
      mediaPlayer.prepareAsync();
      if (delete) {
        // setDataSource has already opened the file, so the copy can be removed now.
        FileUtils.deleteFile(filePath);
      }
    } catch (Exception e) {
      // Any failure, such as an unreadable source, is logged and leaves no sound prepared.
      Logger.e(TAG, "playMedia filePath=" + filePath + ", isDelete=" + delete, e);
    }
  }

  /**
   * Linear search over the constants by type value, where the first match wins.
   */
  private StreamType findStreamType(int type) {
    for (StreamType st : StreamType.values()) {
      if (st.getType() == type) return st;
    }
    return null;
  }

  /**
   * Runs when prepareAsync finishes, so start is only called on a prepared player.
   */
  @Override public void onPrepared(MediaPlayer mp) {
    mp.start();
  }

}
