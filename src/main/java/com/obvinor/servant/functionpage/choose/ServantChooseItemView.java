/*
 * List row that shows one servant's picture, name, level and favorability bar, plus one status
 * control picked from the item's status code. setData keeps the item and presenter, fills the
 * views and calls setStatus. Clicks on the download, use and unzip buttons go through one shared
 * listener and reach the presenter with the stored item. The adapter reuses rows, so setStatus
 * first hides and re-enables every control and then shows only the one for the current status.
 */
package com.obvinor.servant.functionpage.choose;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvinor.common.image.ImageLoader;
import com.obvinor.common.log.Logger;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantItemModel;
import com.obvinor.servant.functionpage.choose.ServantChooseContract.ServantItemView;

public class ServantChooseItemView extends LinearLayout implements ServantItemView {

    private static final String TAG = ServantChooseItemView.class.getCanonicalName();

    private ImageView headImage;
    private TextView levelText, nameText, loveValueText;
    private ProgressBar loveProgress;
    private TextView inUseText, unUseButton, downloadButton, unzipButton;

    private ServantItemModel servantItem;
    /**
     * One listener serves all three buttons and tells them apart by which view was clicked.
     * inUseText gets no listener, so the in-use label does nothing when clicked.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == downloadButton) {
                onDownloadClick();
            } else if (v == unUseButton) {
                onUseClick();
            } else if (v == unzipButton) {
                onUnzipClick();
            }
        }
    };

    /**
     * Set only by setData and null until then. The click handlers call it.
     */
    private ServantChoosePresenter presenter;

    public ServantChooseItemView(Context context) {
        super(context);
        init();
    }

    public ServantChooseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ServantChooseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here. The layout must be inflated before the views are looked up
     * and before listeners are attached to them.
     */
    private void init() {
        initView();
        initData();
        bindListeners();
    }

    private void initView() {
        // Inflating with this view as the parent adds the layout's children straight into this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_servant_choose_item, this);

        headImage = (ImageView) findViewById(R.id.servant_choose_head);
        levelText = (TextView) findViewById(R.id.servant_choose_level);
        nameText = (TextView) findViewById(R.id.servant_choose_name);
        loveValueText = (TextView) findViewById(R.id.servant_choose_love_value);
        loveProgress = (ProgressBar) findViewById(R.id.servant_choose_love_progressbar);

        inUseText = (TextView) findViewById(R.id.servant_choose_status_in_use);
        unUseButton = (TextView) findViewById(R.id.servant_choose_status_un_use);
        downloadButton = (TextView) findViewById(R.id.servant_choose_status_need_download);
        unzipButton = (TextView) findViewById(R.id.servant_choose_status_unzip);
    }

    private void initData() {

    }

    private void bindListeners() {
        downloadButton.setOnClickListener(clickListener);
        unUseButton.setOnClickListener(clickListener);
        unzipButton.setOnClickListener(clickListener);
    }

    public void setData(ServantItemModel item, ServantChoosePresenter presenter) {
        // If the item or the presenter is null, the row keeps whatever it showed for its previous
        // binding.
        if (item != null && presenter != null) {
            this.presenter = presenter;
            this.servantItem = item;

            ImageLoader.getInstance().loadImage(getContext(), servantItem.getImageUrl(), headImage);

            nameText.setText(servantItem.getName());
            // The level is placed into the servant_lv_txt format string as a format argument.
            levelText.setText(
                    getResources().getString(R.string.servant_lv_txt, servantItem.getLevel()));
            loveValueText.setText(getResources()
                    .getString(R.string.servant_love_value, servantItem.getFavorability()));

            // The max is set before the progress because ProgressBar clamps progress to the
            // current max. With max 100 and favorability 40 the bar is 40% full.
            loveProgress.setMax(servantItem.getMaxFavorability());
            loveProgress.setProgress(servantItem.getFavorability());

            setStatus();
        }
    }

    @Override
    public ServantItemModel getServantItemModel() {
        return servantItem;
    }

    @Override
    public void setStatus() {
        if (servantItem != null) {
            // Everything starts hidden because a reused row may still show the control of its
            // previous item.
            inUseText.setVisibility(View.GONE);
            unUseButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            unzipButton.setVisibility(View.GONE);//根据不同的类型决定显示与隐藏

            // Statuses 4 and 8 disable a button, so all three are enabled again first; otherwise a
            // reused row could keep a disabled button.
            downloadButton.setEnabled(true);
            unUseButton.setEnabled(true);
            unzipButton.setEnabled(true);
            // Status 0 shows the use button and 1 shows the in-use label. Statuses 3 to 6 show the
            // download button with different text, and only 4 disables it. Statuses 7 to 10 show
            // the unzip button the same way, and only 8 disables it. Any other value, such as 2,
            // leaves all four controls hidden.
            switch (servantItem.getStatus()) {
                case 0:
                    unUseButton.setVisibility(View.VISIBLE);
                    unUseButton.setEnabled(true);
                    break;
                case 1:
                    inUseText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setText(getContext().getResources()
                            .getString(R.string.servant_status_need_download));
                    downloadButton.setEnabled(true);
                    break;
                case 4:
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setText(getContext().getResources()
                            .getString(R.string.servant_status_downloading));
                    downloadButton.setEnabled(false);
                    break;
                case 5:
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setText(getContext().getResources()
                            .getString(R.string.servant_status_downloading_pause));
                    break;
                case 6:
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setText(getContext().getResources()
                            .getString(R.string.servant_status_downloading_error));
                    break;
                case 7:
                    unzipButton.setVisibility(View.VISIBLE);
                    unzipButton.setText(getContext().getResources()
                            .getString(R.string.servant_status_unzip));
                    break;
                case 8:
                    unzipButton.setVisibility(View.VISIBLE);
                    unzipButton.setText(getContext().getResources()
                            .getString(R.string.servant_status_unzip_ing));
                    unzipButton.setEnabled(false);
                    break;
                case 9:
                    unzipButton.setVisibility(View.VISIBLE);
                    unzipButton.setText(getContext().getResources()
                            .getString(R.string.servant_status_unzip_pause));
                    break;
                case 10:
                    unzipButton.setVisibility(View.VISIBLE);
                    unzipButton.setText(getContext().getResources()
                            .getString(R.string.servant_status_unzip_error));
                    break;
            }
        }
    }

    private void onDownloadClick() {
        // The presenter is asked to download only when an item is bound and its image URL is
        // non-empty. Otherwise the request is just logged.
        if (servantItem != null && !TextUtils.isEmpty(servantItem.getImageUrl())) {
            presenter.downloadServant(servantItem);
        } else {
            Logger.e(TAG, "start download servant package error," +
                    "mServantItemModel is null or ServantPackageUrl is empty.");
        }
    }

    private void onUseClick() {
        presenter.useServant(servantItem);
    }

    private void onUnzipClick() {
        presenter.unzipServant(servantItem);
        // The status is set to 8 on the item right away, so the button changes to the unzipping
        // text and becomes disabled without waiting for a data refresh. The item object is the
        // adapter's list element, so a later rebind keeps this status.
        servantItem.setStatus(8);
        setStatus();
    }
}
