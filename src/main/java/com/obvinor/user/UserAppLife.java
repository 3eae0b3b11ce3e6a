/*
 * Hooks the user module into app startup: after the base onCreate, it gives TaskManager a launcher
 * that opens the user center on its task tab.
 */
package com.obvinor.user;

import android.content.Context;

import com.obvinor.common.AppBaseLife;
import com.obvinor.mimikkoui.task.TaskManager;

import def.Router;

public class UserAppLife extends AppBaseLife {

    @Override
    public void onCreate() {
        super.onCreate();

        TaskManager.getInstance().setTaskPageLauncher(UserAppLife::launchUserCenter);
    }

    /**
     * Only builds and runs the route when TaskManager invokes it with a Context.
     */
    private static void launchUserCenter(Context context) {
        Router.getInstance()
                .build("/user/center")
                .withString("which_tab", "task")
                .navigate(context);
    }

}
