/*
 * Mutable bean of eleven @JsonKey-tagged fields (renewal days, amount and capitals, ids, level,
 * three time strings and an untyped vip value), each with a plain getter and setter, plus a
 * toString listing them all.
 */
package com.obvinor.common.beans.pojo;

import com.obvinor.mimikkoui.json.JsonKey;

public class UserVip{

	@JsonKey("RenewDays")
	private int renewDays;

	/**
	 * Held as a double, unlike the int renewal fields, so it can carry fractions.
	 */
	@JsonKey("RenewMoneys")
	private double renewMoneys;

	@JsonKey("VipId")
	private String vipId;

	@JsonKey("UserVipId")
	private String userVipId;

	@JsonKey("UserId")
	private String userId;

	@JsonKey("VipLevel")
	private int vipLevel;

	/**
	 * Creation, expiry and last-modify times stay raw strings; nothing in this class parses or
	 * compares them.
	 */
	@JsonKey("CreationTime")
	private String creationTime;

	@JsonKey("RenewCapitals")
	private int renewCapitals;

	@JsonKey("ExpireTime")
	private String expireTime;

	@JsonKey("LastModifyTime")
	private String lastModifyTime;

	/**
	 * Typed Object, so callers must test and cast whatever this holds; toString prints it through
	 * its own toString.
	 */
	@JsonKey("Vip")
	private Object vip;

	/**
	 * Setters only assign; no value is checked, so negative days or levels are stored as given.
	 */
	public void setRenewDays(int renewDays){
		this.renewDays = renewDays;
	}

	public int getRenewDays(){
		return renewDays;
	}

	public void setRenewMoneys(double renewMoneys){
		this.renewMoneys = renewMoneys;
	}

	public double getRenewMoneys(){
		return renewMoneys;
	}

	public void setVipId(String vipId){
		this.vipId = vipId;
	}

	public String getVipId(){
		return vipId;
	}

	public void setUserVipId(String userVipId){
		this.userVipId = userVipId;
	}

	public String getUserVipId(){
		return userVipId;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setVipLevel(int vipLevel){
		this.vipLevel = vipLevel;
	}

	public int getVipLevel(){
		return vipLevel;
	}

	public void setCreationTime(String creationTime){
		this.creationTime = creationTime;
	}

	public String getCreationTime(){
		return creationTime;
	}

	public void setRenewCapitals(int renewCapitals){
		this.renewCapitals = renewCapitals;
	}

	public int getRenewCapitals(){
		return renewCapitals;
	}

	public void setExpireTime(String expireTime){
		this.expireTime = expireTime;
	}

	public String getExpireTime(){
		return expireTime;
	}

	public void setLastModifyTime(String lastModifyTime){
		this.lastModifyTime = lastModifyTime;
	}

	public String getLastModifyTime(){
		return lastModifyTime;
	}

	public void setVip(Object vip){
		this.vip = vip;
	}

	public Object getVip(){
		return vip;
	}

	@Override
 	public String toString(){
		// Every value is wrapped in single quotes, numbers too, e.g. renewDays = '30', vipLevel =
		// '2', and a missing string prints as 'null'.
		return 
			"UserVip{" + 
			"renewDays = '" + renewDays + '\'' + 
			",renewMoneys = '" + renewMoneys + '\'' + 
			",vipId = '" + vipId + '\'' + 
			",userVipId = '" + userVipId + '\'' + 
			",userId = '" + userId + '\'' + 
			",vipLevel = '" + vipLevel + '\'' + 
			",creationTime = '" + creationTime + '\'' + 
			",renewCapitals = '" + renewCapitals + '\'' + 
			",expireTime = '" + expireTime + '\'' + 
			",lastModifyTime = '" + lastModifyTime + '\'' + 
			",vip = '" + vip + '\'' + 
			"}";
		}
}
