/*
 * Fills FeedbackDetailActivity's issueId and issueState from its launch intent, using the keys
 * named in its @Autowired annotations. The target must be that activity, or the cast fails.
 */
package com.obvinor.user.function.feedback.detail;

import def.AutowiredInjector;
import def.SerializationService;
import def.ServiceManager;

public class FeedbackDetailActivity$$ARouter$$Autowired implements AutowiredInjector {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceManager.getInstance().navigation(SerializationService.class);
    FeedbackDetailActivity substitute = (FeedbackDetailActivity)target;
    // The field's current value is passed as the default, so a missing extra leaves it unchanged.
    substitute.issueId = substitute.getIntent().getIntExtra("feebback_issue_id", substitute.issueId);
    substitute.issueState = substitute.getIntent().getBooleanExtra("feebback_issue_state", substitute.issueState);
  }
}
