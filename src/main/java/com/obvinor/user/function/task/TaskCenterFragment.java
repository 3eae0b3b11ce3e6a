package com.obvinor.user.function.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.common.api.TaskService;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.feature.user.repo.response.HttpResponseV2;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.task.TaskType;
import com.obvinor.user.R;

import def.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * The task centre: the user's level, experience and coins, and the tasks the app supports. A task
 * whose steps are done takes its reward from the server; any other opens the task's page. The page
 * loads each time it becomes visible.
 */
public class TaskCenterFragment extends Fragment {

    private TextView levelText;
    private TextView expText;
    private TextView coinText;
    private TextView percentileText;
    private TaskListAdapter adapter;
    private TaskService taskService;
    private boolean visible;

    public static TaskCenterFragment newInstance() {
        return new TaskCenterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_center, container, false);
        levelText = view.findViewById(R.id.tv_task_center_level);
        expText = view.findViewById(R.id.tv_task_center_exp);
        coinText = view.findViewById(R.id.tv_task_center_coin);
        percentileText = view.findViewById(R.id.tv_task_center_percentile);
        RecyclerView taskList = view.findViewById(R.id.rv_task_list);
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskListAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((a, v, position) -> onClickTask(adapter.getItem(position)));
        taskList.setAdapter(adapter);
        taskService = ApiTool.getRetrofit(getContext()).create(TaskService.class);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (visible) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (isVisibleToUser && adapter != null) {
            loadData();
        }
    }

    private void loadData() {
        ApiTool.apply(taskService.getUserInfo(), new BaseObserver<HttpResponseV2<UserInfoModel>>(getContext()) {
            @Override
            public void onSuccess(HttpResponseV2<UserInfoModel> response) {
                if (response.getValue() != null && isAdded()) {
                    showUserInfo(response.getValue());
                }
            }
        });
        ApiTool.apply(taskService.getTasks(), new BaseObserver<HttpResponseV2<List<TaskModel>>>(getContext()) {
            @Override
            public void onSuccess(HttpResponseV2<List<TaskModel>> response) {
                if (response.getValue() == null || !isAdded()) {
                    return;
                }
                List<TaskModel> tasks = new ArrayList<>();
                for (TaskModel task : response.getValue()) {
                    if (TaskType.hasSupportedTask(task.taskId)) {
                        tasks.add(task);
                    }
                }
                adapter.setData(tasks);
            }
        });
    }

    private void showUserInfo(UserInfoModel info) {
        levelText.setText(getString(R.string.task_center_level, info.userLevel));
        expText.setText(getString(R.string.task_center_exp, info.exp, info.maxExp));
        coinText.setText(String.valueOf(info.coin));
        percentileText.setText(info.percentile);
    }

    private void onClickTask(TaskModel task) {
        if (task == null) {
            return;
        }
        if (!task.exchanged && TaskManager.getInstance().isFinished(task.taskId)) {
            ApiTool.apply(taskService.receiveReward(task.taskId), new BaseObserver<HttpResponseV2<Object>>(getContext()) {
                @Override
                public void onSuccess(HttpResponseV2<Object> response) {
                    if (isAdded()) {
                        loadData();
                    }
                }
            });
            return;
        }
        TaskType type = TaskType.fromId(task.taskId);
        if (type != null && type.path.startsWith("/")) {
            Router.getInstance().build(type.path).navigation(getActivity());
        } else {
            // the launcher's own pages: back to the launcher
            getActivity().finish();
        }
    }
}
