/*
 * Copies the "content" and "title" string extras from the launching intent into the matching
 * QuestionActivity fields; Android's getStringExtra sets a field to null when its extra is absent.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import def.AutowiredInjector;
import def.SerializationService;
import def.ServiceProvider;

public class QuestionActivity$$ARouter$$Autowired implements AutowiredInjector {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceProvider.getInstance().find(SerializationService.class);
    QuestionActivity substitute = (QuestionActivity)target;
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
