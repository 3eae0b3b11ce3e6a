/*
 * Fills FeedbackRelenishActivity.issueId from the launching intent's "feebback_issue_id" extra
 * when the router injects the activity.
 */
package com.obvinor.user.function.feedback.replenish;

import def.ARouter;
import def.ISyringe;
import def.SerializationService;

public class FeedbackRelenishActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);

        FeedbackRelenishActivity substitute = (FeedbackRelenishActivity) target;
        // If the extra is missing, the field keeps its current value.
        substitute.issueId = substitute.getIntent().getIntExtra("feebback_issue_id", substitute.issueId);
    }
}
