/*
 * Holds one entry of a VIP level list as Gson reads it from JSON. Each field is bound to the
 * capitalised key in its SerializedName, and a key absent from the response leaves the field at
 * its Java default of false, 0 or null. Gson fills the fields directly, so the accessors serve
 * only app code and renaming one does not change the JSON mapping. It carries the same keys as
 * VipsItem plus RepairSigns, and toString gives a one-line dump for logs.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson can build instances through the implicit public no-arg one
 * before setting the fields.
 */
public class VipListItem{

	@SerializedName("IsDeleted")
	private boolean isDeleted;

	@SerializedName("Description")
	private String description;

	/**
	 * The element type is VipUpRule, a separate type from the VipUpRuleList wrapper class; the
	 * list is null, not empty, when the key is missing.
	 */
	@SerializedName("VipUpRuleList")
	private List<VipUpRule> vipUpRuleList;

	@SerializedName("Energys")
	private int energys;

	@SerializedName("RepairSigns")
	private int repairSigns;

	/**
	 * Timestamps are kept as the raw strings sent by the server; nothing here parses them, so any
	 * date handling happens wherever they are read.
	 */
	@SerializedName("LastModifyTime")
	private String lastModifyTime;

	@SerializedName("InvitationCodes")
	private int invitationCodes;

	@SerializedName("Races")
	private int races;

	@SerializedName("InvitationCodeTypeId")
	private String invitationCodeTypeId;

	@SerializedName("VipId")
	private String vipId;

	@SerializedName("VipLevel")
	private int vipLevel;

	@SerializedName("AutoSign")
	private boolean autoSign;

	@SerializedName("EnergyHours")
	private int energyHours;

	@SerializedName("CreationTime")
	private String creationTime;

	@SerializedName("VipImg")
	private String vipImg;

	@SerializedName("TitleId")
	private String titleId;

	@SerializedName("Professions")
	private int professions;

	public int getRepairSigns() {
		return repairSigns;
	}

	public void setRepairSigns(int repairSigns) {
		this.repairSigns = repairSigns;
	}

	public void setIsDeleted(boolean isDeleted){
		this.isDeleted = isDeleted;
	}

	/**
	 * Reads the IsDeleted flag; with no such key in the JSON it returns false.
	 */
	public boolean isIsDeleted(){
		return isDeleted;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setVipUpRuleList(List<VipUpRule> vipUpRuleList){
		this.vipUpRuleList = vipUpRuleList;
	}

	public List<VipUpRule> getVipUpRuleList(){
		return vipUpRuleList;
	}

	public void setEnergys(int energys){
		this.energys = energys;
	}

	public int getEnergys(){
		return energys;
	}

	public void setLastModifyTime(String lastModifyTime){
		this.lastModifyTime = lastModifyTime;
	}

	public String getLastModifyTime(){
		return lastModifyTime;
	}

	public void setInvitationCodes(int invitationCodes){
		this.invitationCodes = invitationCodes;
	}

	public int getInvitationCodes(){
		return invitationCodes;
	}

	public void setRaces(int races){
		this.races = races;
	}

	public int getRaces(){
		return races;
	}

	public void setInvitationCodeTypeId(String invitationCodeTypeId){
		this.invitationCodeTypeId = invitationCodeTypeId;
	}

	public String getInvitationCodeTypeId(){
		return invitationCodeTypeId;
	}

	public void setVipId(String vipId){
		this.vipId = vipId;
	}

	public String getVipId(){
		return vipId;
	}

	public void setVipLevel(int vipLevel){
		this.vipLevel = vipLevel;
	}

	public int getVipLevel(){
		return vipLevel;
	}

	public void setAutoSign(boolean autoSign){
		this.autoSign = autoSign;
	}

	public boolean isAutoSign(){
		return autoSign;
	}

	public void setEnergyHours(int energyHours){
		this.energyHours = energyHours;
	}

	public int getEnergyHours(){
		return energyHours;
	}

	public void setCreationTime(String creationTime){
		this.creationTime = creationTime;
	}

	public String getCreationTime(){
		return creationTime;
	}

	public void setVipImg(String vipImg){
		this.vipImg = vipImg;
	}

	public String getVipImg(){
		return vipImg;
	}

	public void setTitleId(String titleId){
		this.titleId = titleId;
	}

	public String getTitleId(){
		return titleId;
	}

	public void setProfessions(int professions){
		this.professions = professions;
	}

	public int getProfessions(){
		return professions;
	}

	@Override
 	public String toString(){
		// Every value, numbers and booleans included, is wrapped in single quotes, and a null
		// field prints as null; for vipLevel 3 the piece is ",vipLevel = '3'". The list prints
		// through its own toString, so nested items appear however their class renders them.
		return 
			"VipListItem{" + 
			"isDeleted = '" + isDeleted + '\'' + 
			",description = '" + description + '\'' + 
			",vipUpRuleList = '" + vipUpRuleList + '\'' + 
			",energys = '" + energys + '\'' + 
			",lastModifyTime = '" + lastModifyTime + '\'' + 
			",invitationCodes = '" + invitationCodes + '\'' + 
			",races = '" + races + '\'' + 
			",invitationCodeTypeId = '" + invitationCodeTypeId + '\'' + 
			",vipId = '" + vipId + '\'' + 
			",vipLevel = '" + vipLevel + '\'' + 
			",autoSign = '" + autoSign + '\'' + 
			",energyHours = '" + energyHours + '\'' + 
			",creationTime = '" + creationTime + '\'' + 
			",vipImg = '" + vipImg + '\'' + 
			",titleId = '" + titleId + '\'' + 
			",professions = '" + professions + '\'' + 
			"}";
		}
}
