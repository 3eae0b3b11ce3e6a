package com.obvinor.user.function.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.feature.user.ui.reward.UserRewardActivity;
import com.obvinor.mimikkoui.task.TaskEvent;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.task.TaskType;
import com.obvinor.user.R;

import def.Router;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The task centre, opened by its route, shows the user's level and the tasks the app supports from
 * the server (a MockWebServer reached through {@code obvinor.api.base}); a finished task takes its
 * reward, any other opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TaskCenterActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String tasks = "{\"TaskId\":1006,\"Name\":\"Check in\",\"Summary\":\"+10\",\"RewardType\":2},"
            + "{\"TaskId\":2003,\"Name\":\"User centre\",\"Summary\":\"+5\",\"Exchanged\":true},"
            + "{\"TaskId\":2011,\"Name\":\"Daily amway\",\"Summary\":\"+5\"}";

    @Before
    public void startServer() throws Exception {
        App.init(context);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                requests.add(request.getMethod() + " " + request.getRequestUrl().encodedPath()
                        + (request.getRequestUrl().query() == null ? "" : "?" + request.getRequestUrl().query()));
                switch (path) {
                    case "/client/task/GetUserTaskInfo":
                        return new MockResponse().setBody("{\"code\":200,\"body\":{\"Value\":"
                                + "{\"Percentile\":\"80%\",\"Exp\":120,\"Coin\":35,\"Level\":5,\"MaxExp\":300}}}");
                    case "/client/task/GetTasks":
                        return new MockResponse().setBody("{\"code\":200,\"body\":{\"Value\":[" + tasks + "]}}");
                    case "/client/task/ReceiveTaskReward":
                        return new MockResponse().setBody("{\"code\":200,\"body\":{\"Value\":{}}}");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        TaskManager.getInstance().updateTaskEvent(new TaskEvent(TaskType.CHECK_IN));
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private TaskCenterActivity start() {
        Class<?> screen = Router.getInstance().findRoute(context, "/user/task_center");
        assertEquals(TaskCenterActivity.class, screen);
        return Robolectric.buildActivity(TaskCenterActivity.class, new Intent(context, screen)).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(TaskCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(TaskCenterActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_task_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static TextView button(TaskCenterActivity activity, int row) {
        return list(activity).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_task_list);
    }

    @Test
    public void showsTheUserAndTheSupportedTasks() throws Exception {
        // one step short of the last: not finished yet
        TaskEvent beforeLastStep = new TaskEvent(TaskType.CHECK_IN);
        beforeLastStep.progress = beforeLastStep.max - 1;
        TaskManager.getInstance().updateTaskEvent(beforeLastStep);
        TaskCenterActivity activity = start();
        await(() -> list(activity).getAdapter().getItemCount() == 2 && "Lv.5".equals(text(activity, R.id.tv_task_center_level)));

        assertEquals("120/300", text(activity, R.id.tv_task_center_exp));
        assertEquals("35", text(activity, R.id.tv_task_center_coin));
        assertEquals("去完成", button(activity, 0).getText().toString());
        assertEquals("去复习", button(activity, 1).getText().toString());
        // a task of the launcher's own pages sends the user back to the launcher
        button(activity, 0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFinishedTaskTakesItsRewardAndReloads() throws Exception {
        // all steps taken: finished
        TaskEvent done = new TaskEvent(TaskType.CHECK_IN);
        done.progress = done.max;
        TaskManager.getInstance().updateTaskEvent(done);
        TaskCenterActivity activity = start();
        await(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("领取奖励", button(activity, 0).getText().toString());

        button(activity, 0).performClick();
        await(() -> requests.stream().filter(r -> r.endsWith("GetTasks")).count() == 2);

        assertTrue(requests.contains("POST /client/task/ReceiveTaskReward?taskId=1006"));
    }

    @Test
    public void theRewardTaskOpensTheRewardsScreen() throws Exception {
        tasks = "{\"TaskId\":2012,\"Name\":\"My rewards\",\"Summary\":\"+3\"}";
        TaskCenterActivity activity = start();
        await(() -> list(activity).getAdapter().getItemCount() == 1);

        button(activity, 0).performClick();

        assertEquals(UserRewardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
