/*
 * Holds one user's profile as it arrives in JSON: Gson fills the private fields through their
 * SerializedName keys, and toJson writes them back out under the same keys. Most String getters
 * turn a null field into an empty string, getRegion turns null or empty into a fixed placeholder
 * label, and getTitleList turns null into a fresh empty list, so callers seldom need null checks
 * while the fields themselves keep null. equals and hashCode work on the raw fields, not on those
 * getter defaults, and clone gives a shallow copy through Object.clone.
 */
package com.obvinor.user.beans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obvinor.feature.user.repo.response.KeyValuePair;
import com.obvinor.common.network.Jsonable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implementing Cloneable is what lets super.clone() in clone() succeed instead of throwing
 * CloneNotSupportedException.
 */
public class UserInformation implements Jsonable, Cloneable {

    @SerializedName("UserInformationId")
    private String userInformationId;

    @SerializedName("RaceId")
    private String raceId;

    @SerializedName("ProfessionId")
    private String professionId;

    @SerializedName("UserId")
    private String userId;

    @SerializedName("UserName")
    private String userName;

    /**
     * exp, maxExp, level and coins have getters but no setters, so they change only through Gson
     * deserialization or a clone.
     */
    @SerializedName("Exp")
    private int exp;

    @SerializedName("MaxExp")
    private int maxExp;

    @SerializedName("Level")
    private int level;

    /**
     * The JSON key is "Coin" while the field is coins; the key, not the field name, is what Gson
     * matches.
     */
    @SerializedName("Coin")
    private int coins;

    @SerializedName("Birthday")
    private String birthday;

    @SerializedName("CreationTime")
    private String creationTime;

    @SerializedName("AvatarUrl")
    private String avatarUrl;

    @SerializedName("Sex")
    private int sex;

    @SerializedName("Region")
    private String region;

    @SerializedName("Signature")
    private String signature;

    @SerializedName("BackgroundUrl")
    private String backgroundUrl;

    /**
     * Read from and written to the "Pellucidity" key, even though the field and its accessors say
     * transparency.
     */
    @SerializedName("Pellucidity")
    private int transparency;

    @SerializedName("Fuzziness")
    private int fuzziness;

    @SerializedName("ThemeColor")
    private int themeColor;

    /**
     * Bound to the key "CustormValid" spelled exactly as it stands; Gson matches keys case- and
     * spelling-sensitively, so changing it would leave the field false after parsing.
     */
    @SerializedName("CustormValid")
    private boolean isUse;

    /**
     * Unlike the other keys this one starts lower-case ("themeType"); it must match the JSON
     * exactly or the field stays 0.
     */
    @SerializedName("themeType")
    private int themeTypeId;

    @SerializedName("UIName")
    private String UIName;

    @SerializedName("Identity")
    private int identity;

    @SerializedName("RaceName")
    protected String raceName;

    @SerializedName("TitleList")
    protected List<KeyValuePair> titleList;

    @SerializedName("ProfessionName")
    protected String professionName;

    /**
     * Serialises every non-transient field of this object, under its SerializedName keys.
     */
    @Override
    public String toJson() {
        // Default Gson skips null fields, so a profile whose signature is null produces JSON with
        // no "Signature" key at all rather than "Signature": null.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getUserName() {
        // A missing "UserName" key leaves the field null; the getter then returns "", but equals
        // still sees null, so this object is not equal to one whose userName is "".
        if (userName == null) {
            return "";
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRaceName() {
        if (null == raceName) {
            return "";
        }
        // Calling toString on a String returns that same string, so this just hands back raceName.
        return raceName.toString();
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public List<KeyValuePair> getTitleList() {
        // The empty list is new on each call and not stored, so adding titles to it does not
        // change this object; use setTitleList to keep them.
        if (titleList == null) {
            return new ArrayList<>();
        }
        return titleList;
    }

    public void setTitleList(List<KeyValuePair> titleList) {
        this.titleList = titleList;
    }

    public String getProfessionName() {
        if (null == professionName) {
            return "";
        }
        return professionName.toString();
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getUserInformationId() {
        if (null == userInformationId) {
            return "";
        }
        return userInformationId;
    }

    public void setUserInformationId(String userInformationId) {
        this.userInformationId = userInformationId;
    }

    public String getRaceId() {
        if (null == raceId) {
            return "";
        }
        return raceId;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public String getProfessionId() {
        if (null == professionId) {
            return "";
        }
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getUserId() {
        if (null == userId) {
            return "";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBirthday() {
        if (null == birthday) {
            return "";
        }
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCreationTime() {
        if (null == creationTime) {
            return "";
        }
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getAvatarUrl() {
        if (avatarUrl == null) {
            return "";
        }
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRegion() {
        // TextUtils.isEmpty is true for both null and "", so either case yields the fixed
        // placeholder label; toString and equals still see the raw value.
        return TextUtils.isEmpty(region) ? "未选择" : region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSignature() {
        if (null == signature) {
            return "";
        }
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBackgroundUrl() {
        if (null == backgroundUrl) {
            return "";
        }
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public int getFuzziness() {
        return fuzziness;
    }

    public void setFuzziness(int fuzziness) {
        this.fuzziness = fuzziness;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public String getUIName() {
        // TextUtils.isEmpty covers null and "", so null comes back as "" and any other value
        // unchanged.
        return TextUtils.isEmpty(UIName) ? "" : UIName;
    }

    public void setUIName(String UIName) {
        this.UIName = UIName;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    /**
     * Returns the value parsed from the "CustormValid" key.
     */
    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public int getExp() {
        return exp;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public int getLevel() {
        return level;
    }

    public int getCoins() {
        return coins;
    }

    public int getThemeTypeId() {
        return themeTypeId;
    }

    public void setThemeTypeId(int themeTypeId) {
        this.themeTypeId = themeTypeId;
    }

    @Override
    public String toString() {
        // Prints raw field values, so a null field shows as null rather than the "" its getter
        // returns; themeTypeId is not printed.
        return "UserInformation{" +
                "userInformationId='" + userInformationId + '\'' +
                ", raceId='" + raceId + '\'' +
                ", professionId='" + professionId + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", exp=" + exp +
                ", maxExp=" + maxExp +
                ", level=" + level +
                ", coins=" + coins +
                ", birthday='" + birthday + '\'' +
                ", creationTime='" + creationTime + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", sex=" + sex +
                ", region='" + region + '\'' +
                ", signature='" + signature + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", transparency=" + transparency +
                ", fuzziness=" + fuzziness +
                ", themeColor=" + themeColor +
                ", isUse=" + isUse +
                ", UIName='" + UIName + '\'' +
                ", identity=" + identity +
                ", raceName='" + raceName + '\'' +
                ", titleList=" + titleList +
                ", professionName='" + professionName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to a plain
        // UserInformation, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        UserInformation that = (UserInformation) o;
        // Every field except themeTypeId takes part, so two profiles differing only in theme type
        // compare equal; Objects.equals treats two nulls as equal.
        return exp == that.exp &&
                maxExp == that.maxExp &&
                level == that.level &&
                coins == that.coins &&
                sex == that.sex &&
                transparency == that.transparency &&
                fuzziness == that.fuzziness &&
                themeColor == that.themeColor &&
                isUse == that.isUse &&
                identity == that.identity &&
                Objects.equals(userInformationId, that.userInformationId) &&
                Objects.equals(raceId, that.raceId) &&
                Objects.equals(professionId, that.professionId) &&
                Objects.equals(userId, that.userId) &&
                Objects.equals(userName, that.userName) &&
                Objects.equals(birthday, that.birthday) &&
                Objects.equals(creationTime, that.creationTime) &&
                Objects.equals(avatarUrl, that.avatarUrl) &&
                Objects.equals(region, that.region) &&
                Objects.equals(signature, that.signature) &&
                Objects.equals(backgroundUrl, that.backgroundUrl) &&
                Objects.equals(UIName, that.UIName) &&
                Objects.equals(raceName, that.raceName) &&
                Objects.equals(titleList, that.titleList) &&

                Objects.equals(professionName, that.professionName);
    }

    @Override
    public UserInformation clone() {
        // Stays null only if super.clone() throws, which it does not while the class implements
        // Cloneable.
        UserInformation userInformation = null;
        try {
            // Object.clone copies fields one by one: Strings and ints are shared or copied by
            // value, but the titleList reference is shared, so adding to the copy's list also
            // changes the original's list.
            Object obj = super.clone();
            //类型判断
            if (obj instanceof UserInformation) {
                userInformation = (UserInformation) obj;
            }

        } catch (CloneNotSupportedException e) { //此异常简单捕获即可
            e.printStackTrace();
        }
        return userInformation;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, themeTypeId excluded, so objects that are
        // equal always get the same hash.
        return Objects.hash(userInformationId, raceId, professionId, userId, userName, exp, maxExp, level, coins, birthday, creationTime, avatarUrl, sex, region, signature, backgroundUrl, transparency, fuzziness, themeColor, isUse, UIName, identity, raceName, titleList, professionName);
    }
}
