/*
 * Bound service that lets another component read and change in-process settings: the Weex cache
 * flag and a set of page URLs. Each call on the binder stub is forwarded to the service's own
 * method of the same name. That method reads or writes a static field on WeexConfig or AppConfig.
 * Because those fields are static, a change is seen by every class in this process that reads
 * them. For example, CommodityRecommendationActivity builds its page address from
 * AppConfig.shopStoreDetailUrl.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import cn.obvinor.launcher_settings_service.IDevelopService;

import com.obvinor.mimikkoui.ui_toolkit_library.weex.WeexConfig;

import def.AppConfig;

public class DevelopService extends Service implements IDevelopService {

  /**
   * Each stub method forwards through DevelopService.this, so the read and write logic lives only
   * in the outer methods. Remote callers and local callers holding the service reach the same
   * fields.
   */
  private Binder mBinder = new IDevelopService.Stub() {
    @Override
    public boolean getWeexUseCache() throws RemoteException {
      return DevelopService.this.getWeexUseCache();
    }

    @Override
    public void setWeexUseCache(boolean useCache) throws RemoteException {
      DevelopService.this.setWeexUseCache(useCache);
    }

    @Override
    public String getShopStoreUrl() throws RemoteException {
      return DevelopService.this.getShopStoreUrl();
    }

    @Override
    public void setShopStoreUrl(String shopStoreUrl) throws RemoteException {
      DevelopService.this.setShopStoreUrl(shopStoreUrl);
    }

    @Override
    public String getNewsUrl() throws RemoteException {
      return DevelopService.this.getNewsUrl();
    }

    @Override
    public void setNewsUrl(String newsUrl) throws RemoteException {
      DevelopService.this.setNewsUrl(newsUrl);
    }

    @Override
    public String getAnliUrl() throws RemoteException {
      return DevelopService.this.getAnliUrl();
    }

    @Override
    public void setAnliUrl(String anliUrl) throws RemoteException {
      DevelopService.this.setAnliUrl(anliUrl);
    }

    @Override
    public String getShopStoreDetailUrl() throws RemoteException {
      return DevelopService.this.getShopStoreDetailUrl();
    }

    @Override
    public void setShopStoreDetailUrl(String shopStoreUrl) throws RemoteException {
      DevelopService.this.setShopStoreDetailUrl(shopStoreUrl);
    }

    @Override
    public String getNewsDetailUrl() throws RemoteException {
      return DevelopService.this.getNewsDetailUrl();
    }

    @Override
    public void setNewsDetailUrl(String newsUrl) throws RemoteException {
      DevelopService.this.setNewsDetailUrl(newsUrl);
    }

    @Override
    public String getAnliDetailUrl() throws RemoteException {
      return DevelopService.this.getAnliDetailUrl();
    }

    @Override
    public void setAnliDetailUrl(String anliUrl) throws RemoteException {
      DevelopService.this.setAnliDetailUrl(anliUrl);
    }

    @Override
    public String getGameUrl() throws RemoteException {
      return DevelopService.this.getGameUrl();
    }

    @Override
    public void setGameUrl(String gameUrl) throws RemoteException {
      DevelopService.this.setGameUrl(gameUrl);
    }
  };

  /**
   * Returns the same stub for each bind, so all clients share one binder and one set of static
   * fields.
   */
  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  @Override
  public boolean getWeexUseCache() throws RemoteException {
    // Reads the static flag live on each call. Nothing is cached in the service.
    return WeexConfig.useCache;
  }

  @Override
  public void setWeexUseCache(boolean useCache) throws RemoteException {
    // Writes the static flag. From then on, any code in this process that reads
    // WeexConfig.useCache sees the new value.
    WeexConfig.useCache = useCache;
  }

  @Override
  public String getShopStoreUrl() throws RemoteException {
    return AppConfig.shopStoreUrl;
  }

  @Override
  public void setShopStoreUrl(String shopStoreUrl) throws RemoteException {
    // Stores the string exactly as given. A null or empty value is not checked or replaced.
    AppConfig.shopStoreUrl = shopStoreUrl;
  }

  @Override
  public String getNewsUrl() throws RemoteException {
    return AppConfig.newsUrl;
  }

  @Override
  public void setNewsUrl(String newsUrl) throws RemoteException {
    AppConfig.newsUrl = newsUrl;
  }

  @Override
  public String getAnliUrl() throws RemoteException {
    return AppConfig.anliUrl;
  }

  @Override
  public void setAnliUrl(String anliUrl) throws RemoteException {
    AppConfig.anliUrl = anliUrl;
  }

  @Override
  public String getShopStoreDetailUrl() throws RemoteException {
    return AppConfig.shopStoreDetailUrl;
  }

  @Override
  public void setShopStoreDetailUrl(String shopStoreDetailUrl) throws RemoteException {
    // This field is the base address that CommodityRecommendationActivity appends its query to, so
    // changing it redirects those pages.
    AppConfig.shopStoreDetailUrl = shopStoreDetailUrl;
  }

  @Override
  public String getNewsDetailUrl() throws RemoteException {
    return AppConfig.newsDetailUrl;
  }

  @Override
  public void setNewsDetailUrl(String newsDetailUrl) throws RemoteException {
    AppConfig.newsDetailUrl = newsDetailUrl;
  }

  @Override
  public String getAnliDetailUrl() throws RemoteException {
    return AppConfig.anliDetailUrl;
  }

  @Override
  public void setAnliDetailUrl(String anliDetailUrl) throws RemoteException {
    AppConfig.anliDetailUrl = anliDetailUrl;
  }

  @Override
  public String getGameUrl() throws RemoteException {
    return AppConfig.gameUrl;
  }

  @Override
  public void setGameUrl(String gameUrl) throws RemoteException {
    AppConfig.gameUrl = gameUrl;
  }

  /**
   * The service is not itself a Binder, so asBinder hands back the stub created above.
   */
  @Override
  public IBinder asBinder() {
    return mBinder;
  }
}
