/*
 * Sets BindOAuthActivity's oauthPayload field from the intent's parcelable extra keyed payload,
 * and fetches the router's SerializationService into a field on each call.
 */
package com.obvinor.user.activity;

import com.obvinor.mimikkoui.service.SerializationService;
import com.obvinor.mimikkoui.injector.AutowiredInjector;
import com.obvinor.mimikkoui.launcher.Router;
import com.obvinor.user.beans.OAuthPayload;

public class BindOAuthActivity$$ARouter$$Autowired implements AutowiredInjector {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().getService(SerializationService.class);
        BindOAuthActivity substitute = (BindOAuthActivity)target;
        // A missing extra yields null, which makes BindOAuthActivity finish right away.
        substitute.oauthPayload = substitute.getIntent().getParcelableExtra("payload");
    }
}
