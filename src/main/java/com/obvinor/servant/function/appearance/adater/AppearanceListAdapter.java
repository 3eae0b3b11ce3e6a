/*
 * Binds each ServantAppearanceData row of the appearance grid. The name gets a status suffix, the
 * checked status drives both the text's selected state and the checkbox, and the cover loads
 * through ImageLoader. Text colours are resolved once in the constructor from the current skin.
 * The checkbox icons are rebuilt on every bind using the current skin theme colour.
 */
package com.obvinor.servant.function.appearance.adater;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.annotation.NonNull;
import android.support.annotation.StringRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantAppearanceData;

import def.StateDrawableUtils;
import def.ThemeColorUtils;

/**
 * Servant外观列表适配器
 */
public class AppearanceListAdapter extends BaseRecyclerAdapter {

    /**
     * Colour list keyed on android.R.attr.state_selected, shared by every row's name.
     */
    private ColorStateList textColor;

    public AppearanceListAdapter(@NonNull Context context) {
        // No initial data; the activity adds rows later.
        super(R.layout.item_servant_appearance, null);
        // The skin is read only here, so a skin switch after construction keeps the old text
        // colours until a new adapter is made.
        boolean customTheme = SkinManager.getInstance().isCustomSkin();
        textColor =
                ThemeColorUtils.createColorStateList(android.R.attr.state_selected, customTheme ? ThemeColorUtils.getColor(context, R.color.textColorGrayDark_custom) : ThemeColorUtils.getColor(context, R.color.textColorGrayDark),
                        customTheme ? ThemeColorUtils.getColor(context, R.color.textColorGrayDarkX_custom) : ThemeColorUtils.getColor(context, R.color.textColorGrayDarkX));
    }

    protected void bindView(BaseViewHolder holder, ServantAppearanceData item) {
        ImageView coverView = (ImageView) holder.getView(R.id.iv_servant_appearance_cover);
        TextView nameView = (TextView) holder.getView(R.id.tv_servant_appearance_name);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_servant_appearance);

        // Only STATUS_CHECKED counts as selected; every other status shows unchecked.
        boolean isSelect = item.getStatus() == ServantAppearanceData.STATUS_CHECKED;
        // getStatusText returns an empty string for statuses without a label, so those rows show
        // the bare display name.
        nameView.setText(item.getDisplayName() + getStatusText(item.getStatus()));
        nameView.setTextColor(textColor);
        nameView.setSelected(isSelect);

        checkBox.setChecked(isSelect);

        // Measured sizes are 0 until the cover view has been laid out, so early binds pass 0 sizes
        // to the loader.
        ImageLoader.getInstance().load(mContext, item.getCover(), coverView, coverView.getMeasuredWidth(), coverView.getMeasuredHeight());

        setCheckBoxIcon(mContext, checkBox);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindView(holder, (ServantAppearanceData) item);
    }

    private void setCheckBoxIcon(Context context, CheckBox mCheckBox) {
        VectorDrawableCompat ivNotSelected =
                VectorDrawableCompat.create(context.getResources(), R.drawable.ic_title_not_choice, context.getTheme());
        VectorDrawableCompat ivSelected =
                VectorDrawableCompat.create(context.getResources(), R.drawable.ic_title_choice, context.getTheme());
        // Only the selected icon takes the skin colour, and it is read at each bind, so it follows
        // skin changes that textColor does not.
        ivSelected.setTint(SkinManager.getInstance().getSkinThemeColor());

        mCheckBox.setButtonDrawable(StateDrawableUtils.createStateListDrawable(android.R.attr.state_checked, ivNotSelected,
                ivSelected));
    }

    private String getStatusText(int status) {
        // 0 marks "no label", since Android resource IDs are never 0.
        @StringRes
        int msg = 0;
        // Statuses not listed here keep 0 and give an empty suffix.
        switch (status) {
            case ServantAppearanceData.STATUS_NEED_DOWNLOAD:
                msg = R.string.servant_dialog_vpk_need_download;
                break;
            case ServantAppearanceData.STATUS_NEED_UPDATE:
                msg = R.string.servant_dialog_vpk_need_update;
                break;
            case ServantAppearanceData.STATUS_IS_DOWNLOADING:
                msg = R.string.servant_dialog_vpk_downloading;
                break;
            case ServantAppearanceData.STATUS_IS_UNZIPING:
                msg = R.string.servant_dialog_vpk_unzipping;
                break;
            case ServantAppearanceData.STATUS_DOWNLOAD_FAILED:
                msg = R.string.servant_dialog_vpk_download_failed;
                break;
            case ServantAppearanceData.STATUS_UNZIP_FAILED:
                msg = R.string.servant_dialog_vpk_unzip_failed;
                break;
        }
        return msg != 0 ? mContext.getString(msg) : "";
    }
}
