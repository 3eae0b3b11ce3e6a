/*
 * Fills a WallpaperCollectionActivity's category field from the Parcelable extra "category" in its
 * launching Intent, so the field becomes null when that extra is missing. It also looks up a
 * SerializationService from the router.
 */
package com.obvinor.wallpaper.activity;

import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;

import def.AutowiredInjector;
import def.SerializationService;
import def.Router;

public class WallpaperCollectionActivity$$ARouter$$Autowired implements AutowiredInjector {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    WallpaperCollectionActivity substitute = (WallpaperCollectionActivity)target;
    substitute.category = (WallpaperCategory) substitute.getIntent().getParcelableExtra("category");
  }
}
