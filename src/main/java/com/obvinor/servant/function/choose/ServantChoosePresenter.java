package com.obvinor.servant.function.choose;

import android.content.Context;
import android.text.TextUtils;

import com.obvinor.common.bean.PageResult;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.common.filesystem.task.AbstractFileTaskReceiver;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.servant.beans.ServantItemModel;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.obvinor.servant.utils.ServantFileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's servants and what each one's files are doing: present and in use (1) or not (0),
 * to be downloaded (3), downloading (4), paused (5) or failed (6), downloaded and to be unzipped
 * (7), unzipping (8), paused (9) or failed (10). Downloads and unzips run in the file service;
 * its task reports move the statuses on.
 */
public class ServantChoosePresenter implements BasePresenter<ServantChooseContract.ServantChooseView> {

    private ServantChooseContract.ServantChooseView view;
    private ServantChooseApi api;
    private final List<ServantItemModel> servants = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final AbstractFileTaskReceiver taskReceiver = new AbstractFileTaskReceiver() {
        @Override
        public void onFileTask(Context context, FileTaskInfo info) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> onTaskChanged(info));
        }
    };

    public ServantChoosePresenter(ServantChooseContract.ServantChooseView view) {
        this.view = view;
    }

    @Override
    public void attachView(ServantChooseContract.ServantChooseView view) {
        this.view = view;
        api = ApiClient.getRetrofit(view.getContext()).create(ServantChooseApi.class);
        taskReceiver.register(view.getContext());
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        if (view != null) {
            taskReceiver.unregister(view.getContext());
        }
        view = null;
    }

    public List<ServantItemModel> getServants() {
        return servants;
    }

    public void requestServants() {
        ApiClient.request(api.getServantList(), new ApiCallback<HttpResult<PageResult<ServantItemModel>>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(HttpResult<PageResult<ServantItemModel>> response) {
                servants.clear();
                if (response.getBody() != null && response.getBody().getRows() != null) {
                    for (ServantItemModel item : response.getBody().getRows()) {
                        item.setStatus(localStatus(item));
                        servants.add(item);
                    }
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (view != null) {
                    view.refreshList();
                    view.onLoadFinished(isSuccess);
                }
            }
        });
    }

    /**
     * The status that the servant's files on the device give it.
     */
    static int localStatus(ServantItemModel item) {
        String id = item.getServantId();
        if (new File(ServantFileUtils.getServantPath(id)).exists()) {
            return Boolean.TRUE.equals(item.getDefault()) ? 1 : 0;
        }
        if (FileManagerService.getTaskType(id) == 1) {
            return 4;
        }
        if (new File(ServantFileUtils.getServantPackagePath(id)).exists()) {
            return 7;
        }
        return 3;
    }

    public void useServant(ServantItemModel item) {
        view.showDialog();
        ApiClient.request(api.chooseServant(item.getServantId()), new ApiCallback<HttpResult<ServantItemModel>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(HttpResult<ServantItemModel> response) {
                for (ServantItemModel servant : servants) {
                    if (servant.getStatus() == 1) {
                        servant.setStatus(0);
                        servant.setDefault(false);
                    }
                }
                item.setStatus(1);
                item.setDefault(true);
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (view != null) {
                    view.dismissDialog();
                    view.refreshList();
                }
            }
        });
    }

    /**
     * Asks for the servant's package address and hands the download to the file service.
     */
    public void downloadServant(ServantItemModel item) {
        item.setStatus(4);
        view.refreshList();
        ApiClient.request(api.getServantPackageUrl(item.getServantId()), new ApiCallback<HttpResult<String>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(HttpResult<String> response) {
                String url = response.getBody();
                if (TextUtils.isEmpty(url) || view == null) {
                    item.setStatus(6);
                    return;
                }
                FileManagerService.startDownload(view.getContext(), new FileTaskInfo(url, item.getServantId(),
                        ServantFileUtils.getServantPackagePath(item.getServantId()), FileTaskInfo.Type.DOWNLOAD));
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (!isSuccess) {
                    item.setStatus(6);
                }
                if (view != null) {
                    view.refreshList();
                }
            }
        });
    }

    public void unzipServant(ServantItemModel item) {
        FileManagerService.unzipFile(view.getContext(), ServantFileUtils.getServantPackagePath(item.getServantId()),
                ServantFileUtils.getServantPath(item.getServantId()), item.getServantId());
    }

    /**
     * A report of the file service on one servant's download or unzip.
     */
    void onTaskChanged(FileTaskInfo info) {
        if (info == null || info.getStatus() == null) {
            return;
        }
        for (ServantItemModel item : servants) {
            if (TextUtils.equals(item.getServantId(), info.getTag())) {
                item.setStatus(taskStatus(item, info));
                if (view != null) {
                    view.refreshList();
                }
                return;
            }
        }
    }

    private static int taskStatus(ServantItemModel item, FileTaskInfo info) {
        boolean download = info.getType() == FileTaskInfo.Type.DOWNLOAD;
        switch (info.getStatus()) {
            case PAUSE:
                return download ? 5 : 9;
            case ERROR:
            case CANCEL:
                return download ? 6 : 10;
            case COMPLETE:
                return download ? 7 : (Boolean.TRUE.equals(item.getDefault()) ? 1 : 0);
            default:
                return download ? 4 : 8;
        }
    }
}
