package com.obvinor.wallpaper.activity;

import com.obvinor.wallpaper.beans.WallpaperCategory;

import def.Injector;
import def.SerializationService;
import def.ServiceProvider;

public class WallpaperCollectionActivity$$ARouter$$Autowired implements Injector {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched but unused here, since only a parcelable extra is read.
    serializationService = ServiceProvider.getInstance().getService(SerializationService.class);
    WallpaperCollectionActivity substitute = (WallpaperCollectionActivity)target;
    // Null when the intent has no "category" extra; the activity treats that as no category.
    substitute.category = (WallpaperCategory) substitute.getIntent().getParcelableExtra("category");
  }
}
