/*
 * Base for a launcher weather widget that pairs an inflated WeatherTimeContainer with the
 * presenter returned by initPresenter. inflate must run first: it sets itemView and registers this
 * object as the container's window dispatcher. From then on, attaching to a window calls the
 * presenter's onAttach followed by refresh, and detaching calls onDestroy. setEntity tags itemView
 * with the entity id and passes the entity to the presenter. onAttached and onDetached register
 * and unregister the plugin with the WeatherPluginMaster given by setMaster.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins.base;

import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.common.rx.RxViews;
import com.obvinor.mimikkoui.city_picker.CityPickerActivity;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;
import com.obvinor.mimikkoui.weather_widget_feature.utils.WeatherPluginMaster;
import com.obvinor.mimikkoui.weather_widget_feature.widget.WeatherTimeContainer;

import def.ToastUtils;

import io.reactivex.Observable;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 小部件插件的父类，里面有一些通用的方法
 */
public abstract class LauncherBasePlugin<P extends BaseWeatherPluginPresenter> implements BaseWeatherContract.BaseView,
        WeatherTimeContainer.AttachWindowDispatcher {
    public static final int EVENT_CONFIG_CHANGED = 0x2018;
    public static final int EVENT_REMOVED = 0x2019;
    public static final String EXTRA_ID = "config";
    public static final String EXTRA_CONFIG_NAME = "config_name";

    protected Context context;
    protected View itemView;
    protected LayoutInflater mLayoutInflater;
    protected P mPresenter;
    protected WeatherPluginItemEntity entity;
    protected WeatherPluginMaster master;

    public LauncherBasePlugin(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        // initPresenter runs from this constructor, before any subclass field initializers, so it
        // must not rely on subclass fields.
        mPresenter = initPresenter();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void inflate(ViewGroup parent) {
        // The layout's root view must be a WeatherTimeContainer, or this cast fails.
        WeatherTimeContainer view = ((WeatherTimeContainer) mLayoutInflater.inflate(getLayoutId(), parent, false));
        view.setDispatcher(this);
        itemView = view;
        // The subclass hooks run in this order: view setup, then data, then listeners.
        onInitView(view);
        onInitData();
        onInitListener();
    }

    public void refresh() {
        // The presenter is null when initPresenter returned none. The time and date are drawn
        // before the weather request starts.
        if (mPresenter != null) {
            mPresenter.doUpdateWidgetDateTime();
            mPresenter.doUpdateWidgetWeather();
        }
    }

    /**
     * Subclasses may override this to skip the city configuration step.
     */
    public boolean needToConfig() {
        return true;
    }

    public ComponentName configProvider() {
        return new ComponentName(getContext().getPackageName(), CityPickerActivity.class.getName());
    }

    public String configName() {
        return "picked_city";
    }

    public UUID getId() {
        // Requires inflate and then setEntity to have run, because the tag is the entity id set
        // there.
        return (UUID) itemView.getTag();
    }

    public View getView() {
        return itemView;
    }

    public void setMaster(WeatherPluginMaster master) {
        this.master = master;
    }

    public WeatherPluginMaster getMaster() {
        return master;
    }

    public WeatherPluginItemEntity getEntity() {
        return entity;
    }

    public void setEntity(WeatherPluginItemEntity entity) {
        this.entity = entity;
        // itemView must already exist, so inflate has to come before setEntity.
        itemView.setTag(entity.getId());
        if (mPresenter != null) {
            mPresenter.setWeatherEntity(entity);
        }
    }

    public void onAttached() {
        // setMaster must have been called before this.
        master.registerPlugin(this);
    }

    public void onDetached() {
        master.unRegisterPlugin(this);
    }

    @Override
    public void onAttachedToWindow() {
        // onAttach must come before refresh: it stores the view and builds the web service that
        // the weather request uses.
        mPresenter.onAttach(this);
        refresh();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels running requests and unregisters the presenter's receiver; a later attach
        // registers the receiver again.
        mPresenter.onDestroy();
    }

    @Override
    public void showToastMsg(String content) {
        ToastUtils.show(context, content);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onFinish() {

    }

    public Observable<Object> bindRxClick(@IdRes int id) {
        // Emits nothing when the id is not found under itemView. Otherwise clicks pass through
        // throttleFirst, so clicks at 0, 300 and 600 ms yield only those at 0 and 600 ms.
        return Observable.just(id)
                .filter(integer -> $(itemView, integer) != null)
                .flatMap(integer -> RxViews.clicks($(itemView, integer))
                        .throttleFirst(500, TimeUnit.MILLISECONDS));
    }

    public Observable<Object> bindRxClick(View view) {
        // Applies the same 500 ms click throttling as the id variant, for a view the caller
        // already holds.
        return Observable.just(view)
                .filter(view1 -> view1 != null)
                .flatMap(view1 -> {
                    return RxViews.clicks(view1)
                            .throttleFirst(500, TimeUnit.MILLISECONDS);
                });
    }

    protected abstract int getLayoutId(); // 对应的布局文件ID
    protected abstract P initPresenter(); // 初始化当前view的presenter
    protected abstract void onInitView(View view); // 初始化view

    public <T extends View> T $(View view, @IdRes int id) {
        // Shorthand for findViewById that infers the view type from the call site; it returns null
        // when the id is absent.
        return view.findViewById(id);
    }

}
