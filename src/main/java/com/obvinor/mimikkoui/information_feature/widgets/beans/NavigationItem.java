/*
 * Describes one tab of the information center's bottom bar: its label, data URL, container type,
 * page name and bundled JSON data. It is Parcelable so it can be passed between components. The
 * protected Parcel constructor, which CREATOR calls, reads the fields in exactly the order
 * writeToParcel writes them: tabName, url, containerType, pageName, jsonSource; changing one side
 * without the other corrupts every field after the change.
 */
package com.obvinor.mimikkoui.information_feature.widgets.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.obvinor.mimikkoui.ui_toolkit_library.view.base.bean.JsonSource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 资讯中心底部栏栏目配置信息
 */
public class NavigationItem implements Parcelable {
    /**
     * containerType holds one of these values; as an int field it defaults to 0, the WebView
     * value, until a setter or parcel sets it.
     */
    public static final int CONTAINER_FLAG_WEBVIEW = 0;
    public static final int CONTAINER_FLAG_WEEX = 1;

    /**
     * 底部栏栏目名称
     */
    private String tabName;
    /**
     * 数据请求URL
     */
    private String url;
    /**
     * 容器类型，目前支持WebView和Weex
     */
    private @ConatinerType
    int containerType;
    /**
     * 从视图层提取不同业务逻辑的标志
     */
    private String pageName;
    /**
     * 预置或备用的JSON数据
     */
    private JsonSource jsonSource;

    public NavigationItem() {
    }

    protected NavigationItem(Parcel in) {
        tabName = in.readString();
        url = in.readString();
        containerType = in.readInt();
        pageName = in.readString();
        // The nested Parcelable is read with JsonSource's class loader so it can be recreated; a
        // null written by writeParcelable is read back as null.
        jsonSource = in.readParcelable(JsonSource.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        dest.writeString(url);
        dest.writeInt(containerType);
        dest.writeString(pageName);
        dest.writeParcelable(jsonSource, flags);
    }

    public static final Creator<NavigationItem> CREATOR = new Creator<NavigationItem>() {
        @Override
        public NavigationItem createFromParcel(Parcel in) {
            return new NavigationItem(in);
        }

        @Override
        public NavigationItem[] newArray(int size) {
            return new NavigationItem[size];
        }
    };

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getContainerType() {
        return containerType;
    }

    /**
     * Nothing is checked against the two constants here: any int is stored and parceled as is.
     */
    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public JsonSource getJsonSource() {
        return jsonSource;
    }

    public void setJsonSource(JsonSource jsonSource) {
        this.jsonSource = jsonSource;
    }

    /**
     * The annotation has source retention, so it serves only for compile-time checks of container
     * type values and is absent at run time.
     */
    @IntDef(flag = true, value = {
            CONTAINER_FLAG_WEBVIEW,
            CONTAINER_FLAG_WEEX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConatinerType {
    }
}
