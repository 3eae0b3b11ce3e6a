package com.obvinor.common.api;

import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.feature.user.repo.response.HttpResponseV2;
import com.obvinor.user.function.task.TaskModel;
import com.obvinor.user.function.task.UserInfoModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * The server's task centre: the user's level and coins, the tasks, and a finished task's reward.
 */
public interface TaskService {

    @GET("client/task/GetUserTaskInfo")
    Observable<HttpResult<HttpResponseV2<UserInfoModel>>> getUserInfo();

    @GET("client/task/GetTasks")
    Observable<HttpResult<HttpResponseV2<List<TaskModel>>>> getTasks();

    @POST("client/task/ReceiveTaskReward")
    Observable<HttpResult<HttpResponseV2<Object>>> receiveReward(@Query("taskId") int taskId);
}
