/*
 * Eye-protection option contract: a name, a Context-based title and summary, and an enable call
 * that returns a boolean.
 */
package com.obvinor.mimikkoui.providers;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 护眼提供者
 */

public interface IEyeShieldProvider {

    String getName();

    String getTitle(@NonNull Context context);

    String getSummary(@NonNull Context context);

    boolean enable();

}
