/*
 * Plain holder for one settings row: its name, key, checked and enable state, a flag pair, a URL,
 * and whether the row is a switch item. Every constructor chains down to the eight-argument one.
 */
package com.obvinor.servant.beans;

public class SettingInfo {

  private String settingName;
  private String settingKey;
  private boolean checked;
  private boolean isFlag;
  private int flag;
  private boolean enable;
  private String url;
  private boolean isItem;

  /**
   * Defaults are isFlag false and flag 0. Then, through the six-argument form, isItem is true and
   * url is empty.
   */
  public SettingInfo(String settingName, String settingKey, boolean checked, boolean isEnable) {
    this(settingName, settingKey, checked, isEnable, false, 0);
  }

  /**
   * Java tells this apart from the flag overload by its String last argument. Here isFlag is false
   * and flag is 0.
   */
  public SettingInfo(String name, String key, boolean checked, boolean isEnable, boolean isItem, String url) {
    this(name, key, checked, isEnable, false, 0, isItem, url);
  }

  public SettingInfo(String name, String key, boolean isChecked, boolean enable, boolean isFlag, int flag) {
    this(name, key, isChecked, enable, isFlag, flag, true, "");
  }

  public SettingInfo(String settingName, String settingKey, boolean isChecked, boolean enable, boolean isFlag, int flag, boolean isItem, String url) {
    this.settingName = settingName;
    this.settingKey = settingKey;
    this.checked = isChecked;
    this.enable = enable;
    this.isFlag = isFlag;
    this.flag = flag;
    this.url = url;
    this.isItem = isItem;
  }

  public boolean isItem() {
    return isItem;
  }

  public void setItem(boolean item) {
    isItem = item;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getSettingName() {
    return settingName;
  }

  public void setSettingName(String settingName) {
    this.settingName = settingName;
  }

  public String getSettingKey() {
    return settingKey;
  }

  public void setSettingKey(String settingKey) {
    this.settingKey = settingKey;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  public boolean isEnable() {
    return enable;
  }

  public boolean isFlag() {
    return isFlag;
  }

  /**
   * This overloads setFlag(int): setFlag(true) sets isFlag, while setFlag(3) sets flag.
   */
  public void setFlag(boolean flag) {
    isFlag = flag;
  }

  public int getFlag() {
    return flag;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }
}
