/*
 * Copies the string extras "cid", "cname", "ctype" and "cover" from a WallpaperListActivity's
 * launching Intent into its collectionId, collectionName, collectionType and cover fields; any
 * missing extra leaves null. It also looks up a SerializationService from the router.
 */
package com.obvinor.wallpaper.activity;

import def.AutowiredInjector;
import def.SerializationService;
import def.Router;

public class WallpaperListActivity$$ARouter$$Autowired implements AutowiredInjector {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    WallpaperListActivity substitute = (WallpaperListActivity)target;
    substitute.collectionId = substitute.getIntent().getStringExtra("cid");
    substitute.collectionName = substitute.getIntent().getStringExtra("cname");
    substitute.collectionType = substitute.getIntent().getStringExtra("ctype");
    substitute.cover = substitute.getIntent().getStringExtra("cover");
  }
}
