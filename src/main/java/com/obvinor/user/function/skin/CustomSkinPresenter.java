package com.obvinor.user.function.skin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.utils.ThreadUtils;
import com.obvinor.user.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import def.AccountSettings;
import def.SkinRefresher;

/**
 * The custom skin: a picture picked from the gallery (request 200), blurred by the fuzzy slider,
 * stored as the skin picture with its alpha, blur and theme colour.
 */
public class CustomSkinPresenter implements BasePresenter<CustomSkinContract.CustomSkinView> {

    static final int REQUEST_PICK_IMAGE = 200;
    static final String SKIN_FILE = "custom_skin.png";

    private CustomSkinContract.CustomSkinView view;
    /** The picked picture before blurring. */
    private Bitmap original;

    @Override
    public void attachView(CustomSkinContract.CustomSkinView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Shows the worn custom skin: its colour, sliders and picture.
     */
    public void init() {
        if (view == null) return;
        Context context = view.getContext();
        view.setThemeColor(AccountSettings.getInstance().getSkinThemeColor());
        if (!SkinManager.getInstance().isCustomSkin()) return;
        android.content.SharedPreferences prefs = context.getSharedPreferences(AccountSettings.PREFS, Context.MODE_PRIVATE);
        view.setAlphaProgress(prefs.getInt(SkinManager.KEY_SKIN_ALPHA, 0));
        view.setFuzzyProgress(prefs.getInt(SkinManager.KEY_SKIN_FUZZY, 0));
        view.showLoading();
        SkinManager.getInstance().loadSkinBitmap(context, new com.obvinor.common.skin.SkinLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (view == null) return;
                view.hideLoading();
                view.setBackgroundDrawable(new BitmapDrawable(view.getContext().getResources(), bitmap));
                view.setBackgroundAlpha(view.getAlphaProgress());
            }

            @Override
            public void onError(String message) {
                if (view != null) view.hideLoading();
            }
        });
    }

    /**
     * Opens the gallery to pick the skin picture.
     */
    public void saveSkin() {
        if (view == null) return;
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        ((Activity) view.getContext()).startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Reads the picked picture in the background and shows it with the current blur.
     */
    public void handleImageResult(Intent data) {
        final Uri uri = data.getData();
        if (view == null || uri == null) return;
        final Context context = view.getContext().getApplicationContext();
        view.showLoading();
        ThreadUtils.post(() -> {
            Bitmap bitmap = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
            final Bitmap picked = bitmap;
            ThreadUtils.postMain(() -> {
                if (view == null) return;
                view.hideLoading();
                if (picked == null) {
                    view.showMessage(context.getString(R.string.msg_skin_image_failed));
                    return;
                }
                original = picked;
                view.clearBackground();
                setFuzzy(view.getFuzzyProgress());
                view.setBackgroundAlpha(view.getAlphaProgress());
            });
        });
    }

    /**
     * Shows the picked picture blurred by {@code progress} (0 to 100, 0 leaves it sharp).
     */
    public void setFuzzy(int progress) {
        if (view == null || original == null) return;
        view.setBackgroundDrawable(new BitmapDrawable(view.getContext().getResources(), blur(original, progress)));
        view.setBackgroundAlpha(view.getAlphaProgress());
    }

    /**
     * Blurs by shrinking the picture and scaling it back with filtering.
     */
    static Bitmap blur(Bitmap bitmap, int progress) {
        if (progress <= 0) return bitmap;
        int factor = 1 + progress / 5;
        int w = Math.max(1, bitmap.getWidth() / factor);
        int h = Math.max(1, bitmap.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * Stores the picture in the app's files and wears it as the custom skin; closes the screen
     * when {@code finish} is set.
     */
    public void saveBackground(Bitmap bitmap, int alpha, int fuzzy, int themeColor, boolean finish) {
        if (view == null) return;
        final Context context = view.getContext().getApplicationContext();
        view.showLoading();
        ThreadUtils.post(() -> {
            File file = new File(context.getFilesDir(), SKIN_FILE);
            boolean saved;
            try (OutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                saved = false;
            }
            final boolean ok = saved;
            ThreadUtils.postMain(() -> {
                if (ok) {
                    SkinManager.getInstance().applySkin(context, themeColor, alpha, fuzzy, file.getAbsolutePath());
                    SkinRefresher.getInstance().refresh();
                }
                if (view == null) return;
                view.hideLoading();
                if (!ok) {
                    view.showMessage(context.getString(R.string.msg_skin_save_failed));
                } else if (finish) {
                    view.onFinish();
                }
            });
        });
    }
}
