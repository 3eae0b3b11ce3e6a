package def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.chibatching.kotpref.Kotpref;
import com.obvinor.common.App;
import com.obvinor.feature.user.ui.login.LoginActivity;

import account.AccountRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A route opens its screen with the extras of the postcard, and the screen's generated injector
 * copies them back into its fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class RouterTest {

    public static class TargetScreen extends Activity {
        public String type;
        public int issue;
    }

    @Route(path = "/test/member", extras = 1)
    public static class MemberScreen extends Activity {
    }

    @Test
    public void navigationStartsTheRoutedScreenWithItsExtras() {
        Router.getInstance().register("/test/target", TargetScreen.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        boolean opened = Router.getInstance().build("/test/target")
                .withString("type", "email")
                .withParam("issue", 12)
                .navigation(from, 7);

        assertTrue(opened);
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(TargetScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("email", started.getStringExtra("type"));
        assertEquals(12, started.getIntExtra("issue", 0));
    }

    @Test
    public void unknownPathOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(Router.getInstance().build("/test/missing").navigation(from));
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void injectRunsTheScreensGeneratedInjector() {
        Intent intent = new Intent().putExtra("type", "phone").putExtra("issue", 5);
        TargetScreen screen = Robolectric.buildActivity(TargetScreen.class, intent).get();

        Router.getInstance().inject(screen);

        assertEquals("phone", screen.type);
        assertEquals(5, screen.issue);
    }

    @Test
    public void aMembersScreenOpensTheLoginWhileSignedOut() {
        Application app = ApplicationProvider.getApplicationContext();
        App.init(app);
        Kotpref.INSTANCE.init(app);
        Router.getInstance().register("/test/member", MemberScreen.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(Router.getInstance().build("/test/member").navigation(from));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AccountRepository.Companion.getSessionStore().setToken("session");
        assertTrue(Router.getInstance().build("/test/member").navigation(from));
        assertEquals(MemberScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
