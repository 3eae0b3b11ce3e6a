/*
 * Observable holder for three display strings (launcher name, career and birthday) used by Android
 * data binding. Each getter is @Bindable, and each setter stores the value and then calls
 * notifyPropertyChanged with the matching BR id, so bound views re-read only that one property.
 */
package com.obvinor.common.beans.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.obvinor.common.BR;

public class LauncherInfo extends BaseObservable {

    private String launcherName;
    private String career;
    private String birthday;

    @Bindable
    public String getLauncherName() {
        return launcherName;
    }

    public void setLauncherName(String launcherName) {
        this.launcherName = launcherName;
        notifyPropertyChanged(BR.launcherName);
    }

    @Bindable
    public String getCareer() {
        return career;
    }


    public void setCareer(String career) {
        this.career = career;
        notifyPropertyChanged(BR.career);
    }

    @Bindable
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        notifyPropertyChanged(BR.birthday);
    }
}
