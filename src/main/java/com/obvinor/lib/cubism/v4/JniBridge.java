/*
 * Connects a Java-side Cubism model host to the Cubism4 native library. Each lifecycle, rendering,
 * motion, model and input call is forwarded to a native method, with the instance's handler id as
 * the first argument. Events from the native side (tap, load finished, motion finished, move) come
 * back through the CubismBridge callback methods and are passed on to the ModelListener given at
 * construction. The library is loaded once when the class initializes, and nativeSetup runs in the
 * constructor, so native setup for a handler id happens before any other call on that instance.
 */
package com.obvinor.lib.cubism.v4;

import androidx.annotation.Nullable;

import cubism.CubismBridge;
import cubism.ModelListener;

import annotations.NonNull;

/**
 * java调用jni 接口
 */
public class JniBridge implements CubismBridge {

    private static final String LIBRARY_NAME = "Cubism4";

    static {
        // Loading the library in the static initializer makes it present before the constructor's
        // first native call; an UnsatisfiedLinkError here stops the class from initializing.
        System.loadLibrary(LIBRARY_NAME);
    }

    /**
     * Fixed at construction and passed unchanged to every native method, so all forwarding on this
     * object targets the same handler id.
     */
    private int mHandlerId;

    private ModelListener mListener;

    public JniBridge(int handlerId, ModelListener listener) {
        mHandlerId = handlerId;
        mListener = listener;
        // Runs after both fields are assigned, so any callback arriving during setup already finds
        // the listener in place.
        nativeSetup(handlerId);
    }

    @Override
    public void onStart() {
        nativeOnStart(mHandlerId);
    }

    @Override
    public void onPause() {
        nativeOnPause(mHandlerId);
    }

    @Override
    public void onResume() {
        nativeOnResume(mHandlerId);
    }

    @Override
    public void onStop() {
        nativeOnStop(mHandlerId);
    }

    @Override
    public void onDestroy() {
        nativeOnDestroy(mHandlerId);
    }

    @Override
    public void onSurfaceCreated() {
        nativeOnSurfaceCreated(mHandlerId);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        nativeOnSurfaceChanged(mHandlerId, width, height);
    }

    @Override
    public void onDrawFrame(boolean shouldUpdate) {
        nativeOnDrawFrame(mHandlerId, shouldUpdate);
    }

    @Override
    public void setViewMatrix(@NonNull float[] matrix) {
        nativeSetViewMatrix(mHandlerId, matrix);
    }

    @Nullable
    @Override
    public float[] getViewMatrix() {
        // May return null, as the native declaration is marked Nullable; callers must check before
        // reading the matrix.
        return nativeGetViewMatrix(mHandlerId);
    }

    @Override
    public float startMotion(@NonNull String group, float priority, float loopCount, int level, float fadeIn) {
        // Returns whatever float the native side produces for the started motion; this layer
        // passes it back without interpreting it.
        return nativeStartMotion(mHandlerId, group, priority, loopCount, level, fadeIn);
    }

    @Override
    public boolean getMotionStatus() {
        return nativeGetMotionStatus(mHandlerId);
    }

    @Override
    public void reloadModel() {
        nativeReloadModel(mHandlerId);
    }

    @Override
    public void changeModel(@NonNull String path, @NonNull String name, boolean refresh) {
        nativeChangeModel(mHandlerId, path, name, refresh);
    }

    /**
     * 事件传递给native
     */

    @Override
    public void onTouchesBegan(float px, float py) {
        nativeOnTouchesBegan(mHandlerId, px, py);
    }

    @Override
    public void onTouchesMoved(float px, float py) {
        nativeOnTouchesMoved(mHandlerId, px, py);
    }

    @Override
    public void onTouchesEnded(boolean fullScreen) {
        // Ending a touch carries no coordinates, only the fullScreen flag.
        nativeOnTouchesEnded(mHandlerId, fullScreen);
    }

    @Override
    public void onMultiTouchesMoved(float x1, float y1, float x2, float y2) {
        nativeOnMultiTouchesMoved(mHandlerId, x1, y1, x2, y2);
    }

    @Override
    public void onAccelerationChanged(float x, float y, float z) {
        nativeOnAccelerationChanged(mHandlerId, x, y, z);
    }

    @Override
    public void setLipSync(float val) {
        nativeSetLipSync(mHandlerId, val);
    }

    /**
     * native回调，转发给监听器
     */

    @Override
    public void onTap(@NonNull String tag) {
        // The native-to-Java callbacks from here on go straight to the listener with no thread
        // switch, so the listener runs on whichever thread native code calls from.
        mListener.onTap(tag);
    }

    @Override
    public void onModelLoadFinish() {
        mListener.onModelLoadFinish();
    }

    @Override
    public void onMotionFinish() {
        mListener.onMotionFinish();
    }

    @Override
    public void onMove(@NonNull float[] position) {
        mListener.onMove(position);
    }

    /**
     * Each native method is bound by the JVM to a function in the library loaded above, matched by
     * class, method name and parameter types; renaming one or changing its parameters makes the
     * first call fail with UnsatisfiedLinkError.
     */
    public native void nativeOnStart(int handlerId);

    public native void nativeOnPause(int handlerId);

    public native void nativeOnResume(int handlerId);

    public native void nativeOnStop(int handlerId);

    public native void nativeOnDestroy(int handlerId);

    public native void nativeSetup(int handlerId);

    public native void nativeOnSurfaceCreated(int handlerId);

    public native void nativeOnSurfaceChanged(int handlerId, int width, int height);

    public native void nativeOnDrawFrame(int handlerId, boolean shouldUpdate);

    public native void nativeSetViewMatrix(int handlerId, @NonNull float[] matrix);

    public native float nativeStartMotion(int handlerId, @NonNull String group, float priority, float loopCount, int level, float fadeIn);

    public native boolean nativeGetMotionStatus(int handlerId);

    public native void nativeReloadModel(int handlerId);

    public native void nativeChangeModel(int handlerId, @NonNull String path, @NonNull String name, boolean refresh);

    @Nullable
    public native float[] nativeGetViewMatrix(int handlerId);

    public native void nativeOnTouchesBegan(int handlerId, float px, float py);

    public native void nativeOnTouchesMoved(int handlerId, float px, float py);

    public native void nativeOnTouchesEnded(int handlerId, boolean fullScreen);

    public native void nativeOnMultiTouchesMoved(int handlerId, float x1, float y1, float x2, float y2);

    public native void nativeOnAccelerationChanged(int handlerId, float x, float y, float z);


    public native void nativeSetLipSync(int handlerId, float val);
}
