/*
 * Holds one help entry, a question with its answer and metadata, as Gson maps it from JSON through
 * the PascalCase keys in @SerializedName. Fields are plain mutable values with a getter and setter
 * each, and toString prints them all; HelpType groups these entries into lists.
 */
package com.obvinor.common.beans.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Help{

	@SerializedName("HelpEntryTypeId")
	private String helpEntryTypeId;

	@SerializedName("Answer")
	private String answer;

	@SerializedName("CreationDate")
	private String creationDate;

	/**
	 * Kept as a raw string; nothing here checks or resolves it.
	 */
	@SerializedName("InstructionPictureSource")
	private String instructionPictureSource;

	@SerializedName("IsCommon")
	private boolean isCommon;

	@SerializedName("HelpEntryId")
	private String helpEntryId;

	@SerializedName("ModifyDate")
	private String modifyDate;

	@SerializedName("HelpEntryType")
	private String helpEntryType;

	@SerializedName("Question")
	private String question;

	/**
	 * An absent Index key leaves this at 0, the same as an explicit 0.
	 */
	@SerializedName("Index")
	private int index;

	/**
	 * Gson fills this with Strings from a JSON array; a missing key leaves it null rather than
	 * empty, so callers must check for null before iterating.
	 */
	@SerializedName("Tags")
	private List<String> tags;

	public void setHelpEntryTypeId(String helpEntryTypeId){
		this.helpEntryTypeId = helpEntryTypeId;
	}

	public String getHelpEntryTypeId(){
		return helpEntryTypeId;
	}

	public void setAnswer(String answer){
		this.answer = answer;
	}

	public String getAnswer(){
		return answer;
	}

	public void setCreationDate(String creationDate){
		this.creationDate = creationDate;
	}

	public String getCreationDate(){
		return creationDate;
	}

	public void setInstructionPictureSource(String instructionPictureSource){
		this.instructionPictureSource = instructionPictureSource;
	}

	public String getInstructionPictureSource(){
		return instructionPictureSource;
	}

	public void setIsCommon(boolean isCommon){
		this.isCommon = isCommon;
	}

	/**
	 * The "isIs" name comes from prefixing a field already named isCommon; Gson reads the field,
	 * not this getter.
	 */
	public boolean isIsCommon(){
		return isCommon;
	}

	public void setHelpEntryId(String helpEntryId){
		this.helpEntryId = helpEntryId;
	}

	public String getHelpEntryId(){
		return helpEntryId;
	}

	public void setModifyDate(String modifyDate){
		this.modifyDate = modifyDate;
	}

	public String getModifyDate(){
		return modifyDate;
	}

	public void setHelpEntryType(String helpEntryType){
		this.helpEntryType = helpEntryType;
	}

	public String getHelpEntryType(){
		return helpEntryType;
	}

	public void setQuestion(String question){
		this.question = question;
	}

	public String getQuestion(){
		return question;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public int getIndex(){
		return index;
	}

	public void setTags(List<String> tags){
		this.tags = tags;
	}

	public List<String> getTags(){
		return tags;
	}

	/**
	 * Values are wrapped in single quotes, and tags prints through the list's own toString, for
	 * example "tags = '[a, b]'".
	 */
	@Override
 	public String toString(){
		return 
			"Help{" + 
			"helpEntryTypeId = '" + helpEntryTypeId + '\'' + 
			",answer = '" + answer + '\'' + 
			",creationDate = '" + creationDate + '\'' + 
			",instructionPictureSource = '" + instructionPictureSource + '\'' + 
			",isCommon = '" + isCommon + '\'' + 
			",helpEntryId = '" + helpEntryId + '\'' + 
			",modifyDate = '" + modifyDate + '\'' + 
			",helpEntryType = '" + helpEntryType + '\'' + 
			",question = '" + question + '\'' + 
			",index = '" + index + '\'' + 
			",tags = '" + tags + '\'' + 
			"}";
		}
}
