/*
 * Holds one help category, its id and name plus the Help entries under it, as Gson maps it from
 * JSON. The HelpEntries array is turned into a nested List of Help, so one parse of a category
 * yields all its entries.
 */
package com.obvinor.common.beans.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpType{

	@SerializedName("HelpEntryTypeId")
	private String helpEntryTypeId;

	@SerializedName("HelpEntryTypeName")
	private String helpEntryTypeName;

	/**
	 * Each JSON element becomes a full Help object; a missing key leaves the list null.
	 */
	@SerializedName("HelpEntries")
	private List<Help> helpEntries;

	@SerializedName("IsIntroduction")
	private boolean isIntroduction;

	public void setHelpEntryTypeId(String helpEntryTypeId){
		this.helpEntryTypeId = helpEntryTypeId;
	}

	public String getHelpEntryTypeId(){
		return helpEntryTypeId;
	}

	public void setHelpEntryTypeName(String helpEntryTypeName){
		this.helpEntryTypeName = helpEntryTypeName;
	}

	public String getHelpEntryTypeName(){
		return helpEntryTypeName;
	}

	public void setHelpEntries(List<Help> helpEntries){
		this.helpEntries = helpEntries;
	}

	public List<Help> getHelpEntries(){
		return helpEntries;
	}

	public void setIsIntroduction(boolean isIntroduction){
		this.isIntroduction = isIntroduction;
	}

	public boolean isIsIntroduction(){
		return isIntroduction;
	}

	/**
	 * Printing helpEntries calls each Help's own toString, so the output includes every field of
	 * every entry.
	 */
	@Override
 	public String toString(){
		return 
			"HelpType{" + 
			"helpEntryTypeId = '" + helpEntryTypeId + '\'' + 
			",helpEntryTypeName = '" + helpEntryTypeName + '\'' + 
			",helpEntries = '" + helpEntries + '\'' + 
			",isIntroduction = '" + isIntroduction + '\'' + 
			"}";
		}
}
