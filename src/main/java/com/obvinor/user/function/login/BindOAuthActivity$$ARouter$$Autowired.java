/*
 * Copies the "payload" parcelable extra from a BindOAuthActivity's launching intent into its
 * payload field; inject casts its target, so it must receive that activity.
 */
package com.obvinor.user.function.login;

import com.obvinor.user.beans.OAuthPayload;

import def.fq;
import def.fz;
import def.ga;

public class BindOAuthActivity$$ARouter$$Autowired implements fz {
  private fq serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ga.ff().n(fq.class);
    BindOAuthActivity substitute = (BindOAuthActivity)target;
    substitute.payload = substitute.getIntent().getParcelableExtra("payload");
  }
}
