/*
 * Fills the search result activity's keyword field from the "keyword" string extra of the intent
 * that started it; the field stays null when the extra is missing, and target must be that
 * activity.
 */
package com.obvinor.wallpaper.activity;

import def.AutowiredInjector;
import def.SerializationService;
import def.ServiceManager;

public class WallpaperSearchResultActivity$$ARouter$$Autowired implements AutowiredInjector
{

	private SerializationService serializationService;


	@Override
	public void inject(Object target)
	{
		serializationService = ServiceManager.getInstance().getService(SerializationService.class);
		WallpaperSearchResultActivity substitute = (WallpaperSearchResultActivity) target;

		substitute.keyword = substitute.getIntent().getStringExtra("keyword");


	}

}
