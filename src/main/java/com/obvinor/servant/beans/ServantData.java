/*
 * Holds servant display state for Android data binding. Each @Bindable getter has a setter that
 * stores the value and calls notifyPropertyChanged with the matching BR id, so bound views refresh
 * only for that property. languagePackageIds and upgradePackageId have no @Bindable getter, and
 * their setters send no notification, so bound layouts do not see changes to them.
 */
package com.obvinor.servant.beans;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.config.enums.Language;
import com.obvinor.servant.BR;

import java.util.HashMap;

/**
 * View Model
 */

public class ServantData extends BaseObservable {
  /**
   * Nothing here keeps levelDisplay in step with currentLevel. Each one needs its own setter call,
   * and each sends its own notification.
   */
  private String levelDisplay;
  private ServantEntity entity;
  private int currentLevel;
  private Drawable avatar;
  private String appearance;
  private String color;
  private Language language;
  private String upgradePackageId;
  private String notice;
  private RewardInfo rewardInfo;

  private String upgradeLabel;
  private String downloadLabel;
  /**
   * These flags start false, so bound views show their off state until a setter runs.
   */
  private boolean needUpgrade = false;
  private boolean needNotice = false;
  private boolean upgradeClickable = false;
  private boolean needDownload = false;
  private boolean upgradeIconShow = false;

  /**
   * The map starts empty rather than null. setLanguagePackageIds replaces the reference, so later
   * changes to the caller's map show through getLanguagePackageIds.
   */
  private HashMap<Language, String> languagePackageIds = new HashMap<>();

  @Bindable
  public ServantEntity getEntity() {
    return entity;
  }

  /**
   * displayData is the entity itself. Notifying BR.entity refreshes every binding that reads
   * getEntity.
   */
  public void setEntity(ServantEntity displayData) {
    this.entity = displayData;
    notifyPropertyChanged(BR.entity);
  }

  @Bindable
  public RewardInfo getRewardInfo() {
    return rewardInfo;
  }

  public void setRewardInfo(RewardInfo rewardInfo) {
    this.rewardInfo = rewardInfo;
    notifyPropertyChanged(BR.rewardInfo);
  }

  @Bindable
  public int getCurrentLevel() {
    return currentLevel;
  }

  public void setCurrentLevel(int currentLevel) {
    this.currentLevel = currentLevel;
    notifyPropertyChanged(BR.currentLevel);
  }

  @Bindable
  public String getLevelDisplay() {
    return levelDisplay;
  }

  public void setLevelDisplay(String levelDisplay) {
    this.levelDisplay = levelDisplay;
    notifyPropertyChanged(BR.levelDisplay);
  }

  @Bindable
  public Drawable getAvatar() {
    return avatar;
  }

  public void setAvatar(Drawable avatar) {
    this.avatar = avatar;
    notifyPropertyChanged(BR.avatar);
  }

  @Bindable
  public String getAppearance() {
    return appearance;
  }

  public void setAppearance(String appearance) {
    this.appearance = appearance;
    notifyPropertyChanged(BR.appearance);
  }

  @Bindable
  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color;
    notifyPropertyChanged(BR.color);
  }

  @Bindable
  public Language getLanguage() {
    return language;
  }

  public void setLanguage(Language language) {
    this.language = language;
    notifyPropertyChanged(BR.language);
  }

  @Bindable
  public boolean isNeedUpgrade() {
    return needUpgrade;
  }

  public void setNeedUpgrade(boolean needUpgrade) {
    this.needUpgrade = needUpgrade;
    notifyPropertyChanged(BR.needUpgrade);
  }

  @Bindable
  public boolean isNeedNotice() {
    return needNotice;
  }

  public void setNeedNotice(boolean needNotice) {
    this.needNotice = needNotice;
    notifyPropertyChanged(BR.needNotice);
  }

  @Bindable
  public boolean isUpgradeClickable() {
    return upgradeClickable;
  }

  public void setUpgradeClickable(boolean upgradeClickable) {
    this.upgradeClickable = upgradeClickable;
    notifyPropertyChanged(BR.upgradeClickable);
  }

  @Bindable
  public boolean isNeedDownload() {
    return needDownload;
  }

  public void setNeedDownload(boolean needDownload) {
    this.needDownload = needDownload;
    notifyPropertyChanged(BR.needDownload);
  }

  @Bindable
  public String getNotice() {
    return notice;
  }

  public void setNotice(String notice) {
    this.notice = notice;
    notifyPropertyChanged(BR.notice);
  }

  @Bindable
  public String getDownloadLabel() {
    return downloadLabel;
  }

  public void setDownloadLabel(String downloadLabel) {
    this.downloadLabel = downloadLabel;
    notifyPropertyChanged(BR.downloadLabel);
  }

  @Bindable
  public String getUpgradeLabel() {
    return upgradeLabel;
  }

  public void setUpgradeLabel(String upgradeLabel) {
    this.upgradeLabel = upgradeLabel;
    notifyPropertyChanged(BR.upgradeLabel);
  }

  /**
   * This boolean getter uses a get prefix. Data binding still exposes it as the property
   * upgradeIconShow, which matches BR.upgradeIconShow.
   */
  @Bindable
  public boolean getUpgradeIconShow() {
    return upgradeIconShow;
  }

  public void setUpgradeIconShow(boolean upgradeIconShow) {
    this.upgradeIconShow = upgradeIconShow;
    notifyPropertyChanged(BR.upgradeIconShow);
  }

  /**
   * Returns the map that is held here, not a copy. Changes made by callers affect this object and
   * send no binding notification.
   */
  public HashMap<Language, String> getLanguagePackageIds() {
    return languagePackageIds;
  }

  public void setLanguagePackageIds(HashMap<Language, String> languagePackageIds) {
    this.languagePackageIds = languagePackageIds;
  }

  public String getUpgradePackageId() {
    return upgradePackageId;
  }

  public void setUpgradePackageId(String upgradePackageId) {
    this.upgradePackageId = upgradePackageId;
  }
}
