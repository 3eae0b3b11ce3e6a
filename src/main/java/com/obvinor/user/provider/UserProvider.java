/*
 * Serves the signed-in user's state to other processes through ContentProvider.call, keyed by a
 * method-name string. Each request is answered from the UserManager and TaskManager singletons or
 * from shared preferences. Getters return a new Bundle with the result stored under VALUE_KEY,
 * while setters and the logout request return null. Row operations are not served. onCreate hands
 * the provider's context to UserManager, AppInitializer and ThemeHelper, and the framework runs it
 * before any call, so every case can use those singletons. ThemeInfo values are stored as they are
 * and exposed to callers as SkinInfo.
 */
package com.obvinor.user.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvinor.common.bean.SkinInfo;
import com.obvinor.common.bean.Title;
import com.obvinor.common.utils.eventbus.EventBus;
import com.obvinor.mimikkoui.task.TaskEvent;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.task.TaskType;
import com.obvinor.mimikkoui.user_library.models.SignRecordInfo;
import com.obvinor.user.beans.UserInformation;
import com.obvinor.user.beans.models.SignRecordEntity;
import com.obvinor.user.enums.ThemeType;
import com.obvinor.user.theme.ThemeHelper;
import com.obvinor.user.theme.ThemeInfo;

import def.DebugLog;
import def.AppInitializer;
import def.PrefsUtils;
import def.UserManager;
import def.QueryResult;

import io.requery.query.ay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UserProvider extends ContentProvider {

    private static final String TAG = "UserProvider";

    /**
     * Method names accepted by call. The string literals written directly in the switch cases are
     * further accepted names.
     */
    private static final String IS_LOGIN_METHOD = "is_login";
    private static final String LOGOUT_METHOD = "method_logout";
    private static final String GET_TOKEN_METHOD = "get_token";
    private static final String GET_USER_AVATAR_METHOD = "get_user_avatar";
    private static final String GET_TITLE_LIST_METHOD = "get_title_list";

    private static final String GET_SKIN_INFO_METHOD = "get_skin_info";

    private static final String GET_REQUEST_VIP_STATUS_TIME_METHOD = "get_request_vip_status_time";
    private static final String SET_REQUEST_VIP_STATUS_TIME_METHOD = "set_request_vip_status_time";

    private static final String GET_VIP_STATUS_METHOD = "get_vip_status";
    private static final String SET_VIP_STATUS_METHOD = "set_vip_status";

    /**
     * Key under which every reply stores its value, and under which call reads the main incoming
     * value from extras.
     */
    public static final String VALUE_KEY = "value";

    private static final int DEFAULT_SIZE = 200;
    private static final int MIN_SIZE = 76;
    private static final int PINK_COLOR = Color.parseColor("#f7657c");

    /**
     * Fixed zone used only by formatDate, so logged dates do not depend on the device's zone
     * setting.
     */
    private TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");

    public UserProvider() {
    }

    /**
     * Gives the provider's context to the three initializers before any call is served, since the
     * cases in call rely on UserManager being ready.
     */
    @Override
    public boolean onCreate() {
        UserManager.getInstance().init(getContext());
        AppInitializer.init(getContext());
        ThemeHelper.init(getContext());
        return false;
    }

    /**
     * Row access is not offered: delete and update report zero rows, and getType, insert and query
     * return null, so all data goes through call.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    /**
     * Dispatches on the method name. A null or unusable extras Bundle makes a case either break to
     * the final return null or return null directly.
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Bundle bundle;
        switch (method) {
            case IS_LOGIN_METHOD:
                bundle = new Bundle();
                bundle.putBoolean(VALUE_KEY, UserManager.getInstance().isLogin());
                return bundle;
            case LOGOUT_METHOD:
                DebugLog.d(TAG, "UserProvider call METHOD_LOGOUT");
                // Logout is not carried out here. The case only posts an event with the value true
                // on the shared EventBus, and the reply is null.
                EventBus.getInstance().post(196610, true);
                break;
            case GET_TOKEN_METHOD:
                bundle = new Bundle();
                bundle.putString(VALUE_KEY, UserManager.getInstance().getToken());
                return bundle;
            case GET_USER_AVATAR_METHOD:
                bundle = new Bundle();
                bundle.putString(VALUE_KEY, UserManager.getInstance().getUserAvatar());
                return bundle;
            case "get_user_name":
                bundle = new Bundle();
                bundle.putString(VALUE_KEY, UserManager.getInstance().getUserName());
                return bundle;
            case "get_user_id":
                bundle = new Bundle();
                bundle.putString(VALUE_KEY, UserManager.getInstance().getUserId());
                return bundle;
            case GET_TITLE_LIST_METHOD:
                bundle = new Bundle();
                UserInformation information = UserManager.getInstance().getUserInfo();
                // With no user info or no title list, an empty Bundle comes back instead of null,
                // so callers must check that the key is present.
                if (information == null || information.getTitleList() == null) {
                    return bundle;
                }
                ArrayList<String> titles = new ArrayList<>();
                // Only each title's value string is sent, in list order.
                for (Title title : information.getTitleList()) {
                    titles.add(title.getValue());
                }
                bundle.putStringArrayList(VALUE_KEY, titles);
                return bundle;
            case GET_SKIN_INFO_METHOD:
                // Converts the stored ThemeInfo into the SkinInfo shape; the numeric type id is
                // mapped through ThemeType.fromId to its themeType value.
                ThemeInfo themeInfo = UserManager.getInstance().getThemeInfo();
                SkinInfo info = new SkinInfo();
                info.setSkinType(ThemeType.fromId(themeInfo.getTypeId()).themeType);
                info.setSkinAlpha(themeInfo.getAlpha());
                info.setSkinFuzzy(themeInfo.getFuzzy());
                info.setSkinImgUrl(themeInfo.getImageUrl());
                info.setSkinThemeColor(themeInfo.getPrimaryColor());
                bundle = new Bundle();
                bundle.putParcelable(VALUE_KEY, info);
                return bundle;
            case "save_skin_info":
                if (extras == null) {
                    break;
                }
                // A Bundle arriving from another process needs the SkinInfo class loader set
                // before getParcelable, or unparceling the custom class can fail.
                extras.setClassLoader(SkinInfo.class.getClassLoader());
                SkinInfo skinInfo = extras.getParcelable(VALUE_KEY);
                if (skinInfo == null) {
                    break;
                }
                DebugLog.d(TAG, "call: METHOD_SAVE_SKIN_INFO, " + skinInfo);
                ThemeType themeType = ThemeType.fromType(skinInfo.getSkinType());
                // An unrecognised skin type saves nothing and the reply is null.
                if (themeType == null) {
                    DebugLog.d(TAG, "call: METHOD_SAVE_SKIN_INFO, themeType is null");
                    break;
                }
                // The ThemeInfo constructor takes fuzzy before alpha, the reverse of the order in
                // which the skin getters are listed elsewhere.
                ThemeInfo newThemeInfo = new ThemeInfo(themeType.id, skinInfo.getSkinFuzzy(),
                        skinInfo.getSkinAlpha(), skinInfo.getSkinImgUrl(),
                        skinInfo.getSkinThemeColor());
                boolean result = UserManager.getInstance().saveThemeInfo(newThemeInfo);
                bundle = new Bundle();
                bundle.putBoolean(VALUE_KEY, result);
                return bundle;
            case GET_REQUEST_VIP_STATUS_TIME_METHOD:
                bundle = new Bundle();
                // Reads the last VIP request time, or 0 if it has never been set.
                bundle.putLong(VALUE_KEY, PrefsUtils.getPrefs(getContext()).getLong("user_key_request_vip_last_date", 0));
                return bundle;
            case SET_REQUEST_VIP_STATUS_TIME_METHOD:
                if (extras != null) {
                    // Bundle.getLong gives 0 when the key is missing, so such a request stores 0.
                    long time = extras.getLong(VALUE_KEY);
                    PrefsUtils.getPrefs(getContext()).edit().putLong("user_key_request_vip_last_date", time).apply();
                }
                break;
            case GET_VIP_STATUS_METHOD:
                bundle = new Bundle();
                bundle.putBoolean(VALUE_KEY, UserManager.getInstance().isVip());
                return bundle;
            case SET_VIP_STATUS_METHOD:
                if (extras != null) {
                    // Bundle.getBoolean gives false when the key is missing, so such a request
                    // clears the VIP flag.
                    boolean isVip = extras.getBoolean(VALUE_KEY);
                    UserManager.getInstance().setVip(isVip);
                }
                break;
            case "method_find_task_event":
                int taskId;
                TaskEvent taskEvent;
                if (extras != null) {
                    // A missing task id reads as 0 and is passed on to TaskType.fromId as that
                    // value.
                    taskId = extras.getInt(VALUE_KEY);
                    bundle = new Bundle();
                    taskEvent = TaskManager.getInstance().findTaskEvent(TaskType.fromId(taskId));
                    bundle.putParcelable(VALUE_KEY, taskEvent);
                    return bundle;
                }
                return null;
            case "record_sign_time":
                String id = UserManager.getInstance().getUserId();
                // Records only for a signed-in user. Without a user id or extras, the case logs
                // both values and returns null.
                if (id == null || extras == null) {
                    DebugLog.e(TAG, "call: METHOD_RECORD_SIGN_TIME, userId=" + id + ", extras=" + extras);
                    return null;
                }
                extras.setClassLoader(SignRecordInfo.class.getClassLoader());
                SignRecordInfo recordInfo = extras.getParcelable(VALUE_KEY);
                if (recordInfo == null) {
                    return null;
                }
                // Both times are logged in the fixed zone, using the yyyy-MM-dd pattern.
                DebugLog.d(TAG, "record time, serverTime=" + formatDate(recordInfo.getServerTime()) + ", localTime=" + formatDate(recordInfo.getLocalTime()));
                SignRecordEntity entity = new SignRecordEntity();
                entity.setUserId(id);
                entity.setServerTime(recordInfo.getServerTime());
                entity.setLocalTime(recordInfo.getLocalTime());
                // blockingGet makes call wait for the store result. The reply is true when a
                // non-null entity comes back.
                SignRecordEntity r = (SignRecordEntity) UserManager.getInstance().getRequeryStore().cr(entity).blockingGet();
                bundle = new Bundle();
                bundle.putBoolean(VALUE_KEY, r != null);
                return bundle;
            case "get_record_sign_info":
                String userId = UserManager.getInstance().getUserId();
                if (userId == null || extras == null) {
                    DebugLog.e(TAG, "call: METHOD_GET_RECORD_SIGN_INFO, userId=" + userId + ", extras=" + extras);
                    return null;
                }
                extras.setClassLoader(SignRecordInfo.class.getClassLoader());
                SignRecordInfo signRecordInfo = extras.getParcelable(VALUE_KEY);
                if (signRecordInfo == null) {
                    DebugLog.e(TAG, "call: METHOD_GET_RECORD_SIGN_INFO SignRecordInfo is null");
                    return null;
                }
                // Taking the min and max makes the order of the two request times irrelevant. For
                // example, server 2000 and local 1000 give the bounds 1000 and 2000.
                long minTime = Math.min(signRecordInfo.getServerTime(), signRecordInfo.getLocalTime());
                long maxTime = Math.max(signRecordInfo.getServerTime(), signRecordInfo.getLocalTime());
                // sign records of this user whose server time lies between the two given times
                List<SignRecordEntity> recordEntities = ((QueryResult) ((ay) ((ay) UserManager.getInstance()
                        .getRequeryStore()
                        .a(SignRecordEntity.class)
                        .g(SignRecordEntity.USER_ID.bY(userId))
                        .a(SignRecordEntity.SERVER_TIME.bX(minTime)))
                        .a(SignRecordEntity.SERVER_TIME.bW(maxTime)))
                        .get())
                        .toList();
                bundle = new Bundle();
                // Converts each matching entity into a SignRecordInfo in query order. When nothing
                // matches, the Bundle holds an empty list.
                ArrayList<SignRecordInfo> signRecords = new ArrayList<>(recordEntities.size());
                for (SignRecordEntity recordEntity : recordEntities) {
                    signRecords.add(new SignRecordInfo(recordEntity.getServerTime(), recordEntity.getLocalTime()));
                }
                bundle.putParcelableArrayList(VALUE_KEY, signRecords);
                return bundle;
            case "method_update_task_event_step":
                if (extras != null) {
                    taskId = extras.getInt(VALUE_KEY);
                    // A missing "index" reads as 0.
                    int index = extras.getInt("index");
                    bundle = new Bundle();
                    taskEvent = TaskManager.getInstance().findTaskEvent(TaskType.fromId(taskId));
                    result = TaskManager.getInstance().updateTaskEventStep(taskEvent, index);
                    bundle.putBoolean(VALUE_KEY, result);
                    return bundle;
                }
            case "method_update_task_event":
                if (extras != null) {
                    extras.setClassLoader(TaskEvent.class.getClassLoader());
                    TaskEvent event = extras.getParcelable(VALUE_KEY);
                    bundle = new Bundle();
                    // With no event in extras, an empty Bundle is returned with no value stored.
                    if (event != null) {
                        result = TaskManager.getInstance().updateTaskEvent(event);
                        bundle.putBoolean(VALUE_KEY, result);
                    }
                    return bundle;
                }
            case "method_remove_task_event":
                if (extras != null) {
                    extras.setClassLoader(TaskEvent.class.getClassLoader());
                    TaskEvent event = extras.getParcelable(VALUE_KEY);
                    bundle = new Bundle();
                    // With no event in extras, an empty Bundle is returned with no value stored.
                    if (event != null) {
                        result = TaskManager.getInstance().removeTaskEvent(event);
                        bundle.putBoolean(VALUE_KEY, result);
                    }
                    return bundle;
                }
                break;
        }
        // Reached by the setters, by logout, by a rejected save_skin_info, and by any method name
        // not matched above.
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Builds a one-row cursor with a single column named VALUE_KEY that holds the given value.
     */
    private Cursor wrapValueCursor(Object value) {
        MatrixCursor cursor = new MatrixCursor(new String[]{VALUE_KEY});
        cursor.newRow().add(VALUE_KEY, value);
        return cursor;
    }

    /**
     * A new formatter is created on each call because SimpleDateFormat is not thread-safe, and
     * call can run on several binder threads at once.
     */
    private String formatDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(timeZone);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }
}
