/*
 * Shares content in two ways. shareView draws a view onto a randomly chosen picture frame, saves
 * it as a PNG on external storage, adds it to the media store and passes it to sharePictureNative
 * for the system chooser. shareInfo stores a web link from a ShareInfo in the static web field and
 * shows a dialog of platform buttons. It returns an Observable whose clicks run doShareInfo, which
 * emits the outcome. The hosting activity must forward its results to onActivityResult.
 */
package com.obvinor.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.common.App;
import com.obvinor.common.R;
import com.obvinor.common.bean.ShareInfo;
import com.obvinor.common.beans.pojo.ShareResult;
import com.obvinor.common.rx.RxViews;
import com.obvinor.common.tools.FileUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.MessageDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * 分享相关
 */
public class ShareUtils {
    
    /**
     * 系统分享图片
     */
    public static void sharePictureNative(Context context, String path) {
        // 由路径得到uri: a content uri of the app's file provider, which the chosen app may read
        Uri shareFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".buglyFileProvider", new File(path));
        // The authority is the package name plus ".buglyFileProvider", so a provider with that
        // authority must be declared and the file must lie under one of its paths, otherwise
        // getUriForFile throws.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        // Without the read grant the receiving app could not open the content uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent = Intent.createChooser(shareIntent, context.getString(R.string.app_share));
        // NEW_TASK is needed because shareView calls this with the application context, which can
        // only start an activity in a new task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(context, shareIntent);
    }
    
    /**
     * frameIds must not be empty, since nextInt(0) throws, and each frame must be a bitmap
     * drawable for the cast below; the view must already be measured, as its measured width
     * divides the scale.
     */
    public static void shareView(final View view, final float xRatio, final float yRatio, @DrawableRes final int... frameIds) {
        //随机生成一个相框背景
        int random = new Random().nextInt(frameIds.length);
        BitmapDrawable draw = (BitmapDrawable) view.getResources().getDrawable(frameIds[random]);
        // This scale fits the view into the frame's width minus a margin of xRatio on each side;
        // for a 1000-pixel frame, xRatio 0.1 and a 400-pixel view it is 1000 × 0.8 / 400 = 2.0.
        final float multiple = draw.getIntrinsicWidth() * (1 - xRatio * 2) / view.getMeasuredWidth();
        // The copy is made mutable because a Canvas can only draw on a mutable bitmap.
        final Bitmap bitmap = draw.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(bitmap);
        canvas.save();
        // The offset is applied before scaling, so it is expressed in frame pixels rather than
        // scaled units.
        canvas.translate(draw.getIntrinsicWidth() * xRatio, draw.getIntrinsicHeight() * yRatio);
        canvas.scale(multiple, multiple);
        view.draw(canvas);
        canvas.restore();
        // Drawing happens on the calling thread; file writing moves to the io scheduler, and the
        // toast, media store insert and share run back on the main thread.
        Observable.just(bitmap)
                .observeOn(Schedulers.io())
                .filter(bitmap1 -> {
                    // If the share directory neither exists nor can be created, the bitmap is
                    // dropped and nothing is shared or shown.
                    File dir = new File(Environment.getExternalStorageDirectory(), "appfolder/share");
                    return (dir.exists() || dir.mkdirs());
                })
                .map(bitmap1 -> {
                    //保存图片文件
                    File dir = new File(Environment.getExternalStorageDirectory(), "appfolder/share");
                    // The name is the current time in milliseconds, so each share writes a new
                    // file.
                    File file = new File(dir, System.currentTimeMillis() + ".png");
                    OutputStream fOut = new FileOutputStream(file);
                    bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // The bitmap is recycled once written, so no later step may touch it.
                    bitmap1.recycle();
                    return file.getAbsolutePath();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(path -> {
                    if (TextUtils.isEmpty(path)) {
                        Toast.makeText(App.app(), "分享图片保存失败了呢…", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    MediaStore.Images.Media.insertImage(App.app().getContentResolver(), path, FileUtils.getName(path), null);
                    return true;
                })
                .subscribe(path -> {
                    sharePictureNative(App.app(), path);
                }, Throwable::printStackTrace);
    }
    
    /**
     * Set by the latest shareInfo call and read by doShareInfo when a platform is picked, so a
     * newer call replaces the link an older dialog would share.
     */
    private static UMWeb web;
    
    /**
     * Returns null after a toast when info is null, so callers must check before subscribing; the
     * dialog shows at once, but its buttons only act once the result is subscribed.
     */
    public static Observable<ShareResult> shareInfo(final Activity activity, final ShareInfo info, final String message) {
        //获取信息
        if (info != null) {
            web = new UMWeb(info.getUrl());
            web.setTitle(info.getTitle());
            if (!TextUtils.isEmpty(info.getPictureUrl())) {
                web.setThumb(new UMImage(activity, info.getPictureUrl()));
            }
            web.setDescription(info.getDescription());
        } else {
            Toast.makeText(activity, "未获取到分享信息呢…", Toast.LENGTH_SHORT).show();
            return null;
        }
        final LinearLayout contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_share, null, false);
        TextView textMessage = (TextView) contentView.findViewById(R.id.message);
        if (!TextUtils.isEmpty(message) && textMessage != null) {
            textMessage.setText(message);
        }
        final Dialog dialog = new MessageDialog.Builder(activity)
                .setNegativeButton(R.string.cancel)
                .setTitle(R.string.app_share)
                .setContentView(contentView)
                .create();
        dialog.show();
        // Click listeners are attached per subscription, and every button shares to its own
        // platform through the same emitter.
        return Observable.create(emitter -> {
            RxViews.clicks(contentView.findViewById(R.id.qq))
                    .subscribe(aVoid -> doShareInfo(activity, dialog, SHARE_MEDIA.QQ, emitter));
            RxViews.clicks(contentView.findViewById(R.id.qzone))
                    .subscribe(aVoid -> doShareInfo(activity, dialog, SHARE_MEDIA.QZONE, emitter));
            RxViews.clicks(contentView.findViewById(R.id.weixin))
                    .subscribe(aVoid -> doShareInfo(activity, dialog, SHARE_MEDIA.WEIXIN, emitter));
            RxViews.clicks(contentView.findViewById(R.id.weixin_pengyouquan))
                    .subscribe(aVoid -> doShareInfo(activity, dialog, SHARE_MEDIA.WEIXIN_CIRCLE, emitter));
            RxViews.clicks(contentView.findViewById(R.id.weibo))
                    .subscribe(aVoid -> doShareInfo(activity, dialog, SHARE_MEDIA.SINA, emitter));
        });
    }

    
    /**
     * On start the dialog closes; success emits one ShareResult with the mapped platform, code 0
     * and no message, then completes; cancel completes with no item; failure ends the stream with
     * the error.
     */
    private static void doShareInfo(Activity activity, Dialog dialog, SHARE_MEDIA platform, ObservableEmitter<ShareResult> emitter) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        emitter.onNext(new ShareResult(com.obvinor.common.config.enums.SHARE_MEDIA.from(platform), 0, null));
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        emitter.onError(t);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        emitter.onComplete();
                    }
                }).share();
    }
    
    /**
     * Forwards activity results to UMShareAPI so it can deliver the listener callbacks of shares
     * that went through another app.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
