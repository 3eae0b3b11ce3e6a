package com.obvinor.mimikkoui.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.l2d.MotionController;
import com.obvinor.mimikkoui.notify.bean.NotifyActBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyServiceTest {

    @Test
    public void anActWhileTheServantIsSilentSilencesTheBoundController() {
        PreferenceUtils.set("servant_silent", true);
        // Bound as the launcher binds it, which takes the controller from the binder.
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class).create();
        MotionController controller = ((NotifyService.LocalBinder) service.get().onBind(new Intent())).getController();
        assertFalse(controller.isSilent());
        NotifyActBean act = new NotifyActBean("s1", "voice/hello.mp3", "motion/wave", 0, 0, 1000, 1, 2);
        service.withIntent(new Intent("com.mmn.NOTIFY_ACT_ACTION").putExtra("NOTIFY_ACT_BEAN_FLAG", act))
                .startCommand(0, 1);
        assertTrue(controller.isSilent());
        service.destroy();
    }
}
