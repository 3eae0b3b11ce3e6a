/*
 * Exposes the current servant's state to other processes through ContentProvider.call rather than
 * through URIs: callers pass a method name, and each case builds a Bundle whose result sits under
 * the key "value". Servant data comes from ServantFileUtils, which onCreate initialises with the
 * application context, and preference lookups go through ServantVoicePlayer.getPreferences. View
 * matrices are read from and written to the current servant entity, where index 1 selects the
 * second matrix and any other index selects the first. The query, insert, update, delete and
 * getType overrides return null or 0, so the URI interface carries no data.
 */
package com.obvinor.servant.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.beans.pojo.ViewMatrix;
import com.obvinor.servant.utils.ServantFileUtils;

import def.DebugLog;
import def.MatrixDefaults;

public class ServantProvider extends ContentProvider {
    private static final String TAG = "ServantProvider";

    /**
     * Counter for generate_view_id, starting at -1 so the first id handed out is 0, then 1, 2 and
     * so on. It lives only in this provider instance, so the ids start again at 0 when the process
     * is recreated.
     */
    private int mMaxViewId = -1;

    @Override
    public boolean onCreate() {
        // Initialises ServantFileUtils with the application context before call() relies on it for
        // servant lookups.
        ServantFileUtils.init(getContext().getApplicationContext());
        return false;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        DebugLog.d(TAG, "call method=" + method + ", extras=" + extras);
        // Unknown method names fall through to super.call, which the base ContentProvider answers
        // with null.
        switch (method) {
            case "has_servant": {
                Bundle result = new Bundle();
                boolean hasServant = ServantFileUtils.getCurrentServant() != null;
                result.putBoolean("value", hasServant);
                return result;
            }
            case "servant_id": {
                Bundle result = new Bundle();
                // Reads the stored servant id and falls back to a fixed default id when none has
                // been saved.
                String servantId = ServantVoicePlayer.getPreferences(getContext())
                        .getString("key_servant_id", "acfc5434-a131-4cb9-855f-88d6ac07fe3a");
                result.putString("value", servantId);
                return result;
            }
            case "get_view_matrix": {
                // A missing extras bundle, or one without "index", gives index 0 and so selects
                // the first matrix.
                int index = extras != null ? extras.getInt("index") : 0;
                Bundle result = new Bundle();
                ServantEntity servant = ServantFileUtils.getCurrentServant();
                // With no current servant the bundle is returned empty, so a caller reading
                // "value" gets null. A servant without the chosen matrix stores an explicit null
                // array.
                if (servant != null) {
                    ViewMatrix viewMatrix =index == 1? servant.getViewMatrix1():servant.getViewMatrix();
                    result.putFloatArray("value", viewMatrix != null ? viewMatrix.getTr() : null);
                }
                return result;
            }
            case "save_view_matrix": {
                if (extras == null) {
                    DebugLog.e(TAG, "call null extras");
                    return null;
                }
                int index = extras.getInt("index");
                float[] matrix = extras.getFloatArray("value");
                // An absent array is replaced by MatrixDefaults.DEFAULT_VALUES, so a save without
                // a value resets the matrix instead of clearing it.
                if (matrix == null) {
                    matrix = MatrixDefaults.DEFAULT_VALUES;
                }

                ServantEntity servant = ServantFileUtils.getCurrentServant();
                if (servant != null) {
                    ViewMatrix viewMatrix = new ViewMatrix(matrix);
                    if(index == 1){
                        servant.setViewMatrix1(viewMatrix);
                    }else {
                        servant.setViewMatrix(viewMatrix);
                    }
                    // Writes the updated servant back through ServantFileUtils, so the change is
                    // not only held in memory.
                    ServantFileUtils.saveCurrentServant();
                    DebugLog.d(TAG, "call save servant ViewMatrix = " + viewMatrix);
                }
                // Returns null whether or not a servant was present, so the caller gets no signal
                // that the save happened.
                return null;
            }

            case "generate_view_id": {
                mMaxViewId++;
                DebugLog.d(TAG, "call generate_view_id mMaxViewId=" + mMaxViewId);
                Bundle result = new Bundle();
                result.putInt("value", mMaxViewId);
                return result;
            }

            case "sp_get_boolean": {
                if (extras == null) {
                    DebugLog.e(TAG, "call null extras");
                    return null;
                }
                // The preference key is the arg parameter and the caller's default travels in
                // extras under "value". For example, arg "x" with value true returns true when "x"
                // was never stored.
                boolean defValue = extras.getBoolean("value");
                Bundle result = new Bundle();
                boolean value = ServantVoicePlayer.getPreferences(getContext()).getBoolean(arg, defValue);
                result.putBoolean("value", value);
                return result;
            }

            case "sp_get_string": {
                if (extras == null) {
                    DebugLog.e(TAG, "call null extras");
                    return null;
                }
                // Same key and default layout as sp_get_boolean. A missing "value" string makes
                // the default null.
                String defValue = extras.getString("value");
                Bundle result = new Bundle();
                String value = ServantVoicePlayer.getPreferences(getContext()).getString(arg, defValue);
                result.putString("value", value);
                return result;
            }
        }
        return super.call(method, arg, extras);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
