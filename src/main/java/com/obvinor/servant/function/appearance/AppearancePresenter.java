package com.obvinor.servant.function.appearance;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.common.filesystem.task.AbstractFileTaskReceiver;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.servant.beans.ServantAppearanceData;
import com.obvinor.servant.beans.ServantColor;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.obvinor.servant.utils.ServantFileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The appearances of one servant, given by the intent: the one in use is checked, the others are
 * on the device (unchecked) or to be downloaded. A download is fetched and unzipped into the
 * servant's {@code skins} folder by the file service; saving hands the checked appearance (in its
 * first color) to the servant.
 */
public class AppearancePresenter implements BasePresenter<AppearanceListContract.AppearanceListView>,
        AppearanceListContract.Presenter {

    public static final String EXTRA_SERVANT_ID = "servantId";
    public static final String EXTRA_APPEARANCES = "appearances";
    public static final String EXTRA_APPEARANCE_ID = "appearanceId";

    private AppearanceListContract.AppearanceListView view;
    private AppearanceApi api;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private String servantId;
    private String currentId;
    private final List<ServantAppearanceData> appearances = new ArrayList<>();

    private final AbstractFileTaskReceiver taskReceiver = new AbstractFileTaskReceiver() {
        @Override
        public void onFileTask(Context context, FileTaskInfo info) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> onTaskChanged(info));
        }
    };

    @Override
    public void attachView(AppearanceListContract.AppearanceListView view) {
        this.view = view;
        api = ApiClient.getRetrofit(view.getContext()).create(AppearanceApi.class);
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

    @Override
    public void handleIntent(Intent intent) {
        servantId = intent.getStringExtra(EXTRA_SERVANT_ID);
        currentId = intent.getStringExtra(EXTRA_APPEARANCE_ID);
        List<ServantAppearanceData> given = intent.getParcelableArrayListExtra(EXTRA_APPEARANCES);
        appearances.clear();
        if (given != null) {
            for (ServantAppearanceData data : given) {
                if (TextUtils.equals(data.getAppearanceId(), currentId)) {
                    data.setStatus(ServantAppearanceData.STATUS_CHECKED);
                } else if (new File(getAppearancePath(data)).exists()) {
                    data.setStatus(ServantAppearanceData.STATUS_UNCHECKED);
                } else {
                    data.setStatus(ServantAppearanceData.STATUS_NEED_DOWNLOAD);
                }
                appearances.add(data);
            }
        }
        view.showAppearances(appearances);
    }

    @Override
    public void selectItem(List data, int position) {
        ServantAppearanceData item = (ServantAppearanceData) data.get(position);
        if (item.needDownload()) {
            view.confirmDownload(item);
            return;
        }
        if (item.isProcessing()) {
            return;
        }
        for (ServantAppearanceData other : appearances) {
            if (other.getStatus() == ServantAppearanceData.STATUS_CHECKED) {
                other.setStatus(ServantAppearanceData.STATUS_UNCHECKED);
            }
        }
        item.setStatus(ServantAppearanceData.STATUS_CHECKED);
        view.showAppearances(appearances);
    }

    @Override
    public void downloadAppearance(ServantAppearanceData data) {
        view.showLoading();
        ApiClient.request(api.getServantAppearance(data.getAppearanceId()), new ApiCallback<HttpResult<String>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(HttpResult<String> response) {
                String url = response.getBody();
                if (TextUtils.isEmpty(url) || view == null) {
                    data.setStatus(ServantAppearanceData.STATUS_DOWNLOAD_FAILED);
                    return;
                }
                data.setStatus(ServantAppearanceData.STATUS_IS_DOWNLOADING);
                FileManagerService.startDownload(view.getContext(),
                        new FileTaskInfo(url, getTag(data), getPackagePath(data), FileTaskInfo.Type.DOWNLOAD));
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (!isSuccess) {
                    data.setStatus(ServantAppearanceData.STATUS_DOWNLOAD_FAILED);
                }
                if (view != null) {
                    view.dismissDialog();
                    view.showAppearances(appearances);
                }
            }
        });
    }

    /**
     * A report of the file service: a finished download is unzipped next; a finished unzip makes
     * the appearance one that can be picked.
     */
    void onTaskChanged(FileTaskInfo info) {
        if (info == null || info.getStatus() == null || view == null) {
            return;
        }
        for (ServantAppearanceData data : appearances) {
            if (!TextUtils.equals(getTag(data), info.getTag())) {
                continue;
            }
            boolean download = info.getType() == FileTaskInfo.Type.DOWNLOAD;
            switch (info.getStatus()) {
                case COMPLETE:
                    if (download) {
                        data.setStatus(ServantAppearanceData.STATUS_IS_UNZIPING);
                        FileManagerService.unzipFile(view.getContext(), getPackagePath(data), getAppearancePath(data), getTag(data));
                    } else {
                        data.setStatus(ServantAppearanceData.STATUS_UNCHECKED);
                    }
                    break;
                case ERROR:
                case CANCEL:
                    data.setStatus(download ? ServantAppearanceData.STATUS_DOWNLOAD_FAILED
                            : ServantAppearanceData.STATUS_UNZIP_FAILED);
                    break;
                default:
                    data.setStatus(download ? ServantAppearanceData.STATUS_IS_DOWNLOADING
                            : ServantAppearanceData.STATUS_IS_UNZIPING);
                    break;
            }
            view.showAppearances(appearances);
            return;
        }
    }

    /**
     * Hands the checked appearance, in its first color, to the servant when it is not the one in
     * use, and closes the screen.
     */
    @Override
    public void save() {
        for (ServantAppearanceData data : appearances) {
            if (data.getStatus() == ServantAppearanceData.STATUS_CHECKED
                    && !TextUtils.equals(data.getAppearanceId(), currentId)) {
                List<ServantColor> colors = data.getAppearanceColors();
                Intent intent = new Intent(ServantFileUtils.ACTION_APPEARANCE_COLOR);
                intent.setPackage(view.getContext().getPackageName());
                intent.putExtra(ServantFileUtils.EXTRA_APPEARANCE, data.toConvertServantAppearance());
                intent.putExtra(ServantFileUtils.EXTRA_COLOR, colors == null || colors.isEmpty() ? null : colors.get(0));
                view.getContext().sendBroadcast(intent);
                break;
            }
        }
        view.onFinish();
    }

    private String getTag(ServantAppearanceData data) {
        return data.getAppearanceId() + "#" + data.getHash();
    }

    private String getAppearancePath(ServantAppearanceData data) {
        return ServantFileUtils.getServantPath(servantId) + "/skins/" + data.getAppearanceId();
    }

    private String getPackagePath(ServantAppearanceData data) {
        return ServantFileUtils.getServantPath(servantId) + "/skins/" + data.getAppearanceId() + ".zip";
    }
}
