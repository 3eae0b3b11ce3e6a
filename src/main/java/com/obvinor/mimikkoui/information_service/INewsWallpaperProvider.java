package com.obvinor.mimikkoui.information_service;

/**
 * Daily news wallpaper provider
 */
public interface INewsWallpaperProvider {

}
