package com.obvinor.servant.beans;

/**
 * One voice package entry of a {@link ServantMotionPackage}.
 */
public class ServantVoicePackageItem {
}
