/*
 * Reads the launcher's grid size by reflection, falling back to 5 rows and 4 columns.
 * getLauncherLayoutInfo loads a launcher class by name and builds it with the host Context. It
 * then reads the instance's public int fields numRows and numColumns.
 */
package com.obvinor.common.utils.migrate;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * 获取Lancher布局信息工具类
 */

public class LauncherLayoutProfile {

    private static final int DEFAULT_ROW_PER_PAGE = 5;
    private static final int DEFAULT_COL_PER_PAGE = 4;

    private LauncherLayoutProfile() {
    }

    /**
     * 得到的launcher的布局信息
     *
     * @return 布局信息，{@code int[rowcount,columncount]}
     */
    public static int[] getLauncherLayoutInfo(Context hostContext) {
        // Both slots are written only after both fields have been read, so a failure partway
        // through never leaves a mixed result.
        int[] launcherInfo = new int[2];
        try {
            Class<?> profileClass = Class.forName("com.android.launcher3.ab");
            // getConstructor and getField find only public members, so a non-public constructor or
            // field lands in the fallback.
            Constructor<?> constructor = profileClass.getConstructor(Context.class);
            Object instance = constructor.newInstance(hostContext);

            Field rowsField = profileClass.getField("numRows");
            Field columnsField = profileClass.getField("numColumns");

            int rows = rowsField.getInt(instance);
            int col = columnsField.getInt(instance);

            launcherInfo[0] = rows;
            launcherInfo[1] = col;

        } catch (ClassNotFoundException e) {
            // Each of the six reflective exceptions gives the same 5 by 4 default. Unchecked
            // exceptions are not caught and propagate to the caller, such as the
            // IllegalArgumentException getInt throws when a field can't be read as an int.
            e.printStackTrace();
            launcherInfo[0] = DEFAULT_ROW_PER_PAGE;
            launcherInfo[1] = DEFAULT_COL_PER_PAGE;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            launcherInfo[0] = DEFAULT_ROW_PER_PAGE;
            launcherInfo[1] = DEFAULT_COL_PER_PAGE;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            launcherInfo[0] = DEFAULT_ROW_PER_PAGE;
            launcherInfo[1] = DEFAULT_COL_PER_PAGE;
        } catch (InstantiationException e) {
            e.printStackTrace();
            launcherInfo[0] = DEFAULT_ROW_PER_PAGE;
            launcherInfo[1] = DEFAULT_COL_PER_PAGE;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            launcherInfo[0] = DEFAULT_ROW_PER_PAGE;
            launcherInfo[1] = DEFAULT_COL_PER_PAGE;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            launcherInfo[0] = DEFAULT_ROW_PER_PAGE;
            launcherInfo[1] = DEFAULT_COL_PER_PAGE;
        }
        return launcherInfo;
    }
}
