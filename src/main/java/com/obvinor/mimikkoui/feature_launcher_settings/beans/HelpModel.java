/*
 * Data holder for one help entry: question, answer, type, dates, picture source, tags and more.
 * Each field is paired with a key string by an ApiField annotation and has a plain getter and
 * setter, and toString prints every field. Lists of these sit in HelpTypeModel's helpEntries, and
 * both classes use the same HelpEntryTypeId key for the type id.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.beans;

import def.ApiField;

import java.util.List;

public class HelpModel {

    /**
     * Each ApiField value names the key for the field declared just below it, so the key text and
     * the Java field name can differ.
     */
    @ApiField("HelpEntryTypeId")
    private String helpEntryTypeId;
    @ApiField("Answer")
    private String answer;
    @ApiField("CreationDate")
    private String creationDate;
    @ApiField("InstructionPictureSource")
    private String instructionPictureSource;
    /**
     * Primitive boolean, so it reads false until it is set.
     */
    @ApiField("IsCommon")
    private boolean isCommon;
    @ApiField("HelpEntryId")
    private String helpEntryId;
    @ApiField("ModifyDate")
    private String modifyDate;
    @ApiField("HelpEntryType")
    private String helpEntryType;
    @ApiField("Question")
    private String question;
    /**
     * Primitive int, so it reads 0 until it is set.
     */
    @ApiField("Index")
    private int index;
    /**
     * The setter stores the given list and the getter returns that same reference, so changes made
     * through getTags are seen by this object.
     */
    @ApiField("Tags")
    private List<String> tags;

    public void setHelpEntryTypeId(String helpEntryTypeId) {
        this.helpEntryTypeId = helpEntryTypeId;
    }

    public String getHelpEntryTypeId() {
        return helpEntryTypeId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setInstructionPictureSource(String instructionPictureSource) {
        this.instructionPictureSource = instructionPictureSource;
    }

    public String getInstructionPictureSource() {
        return instructionPictureSource;
    }

    public void setIsCommon(boolean isCommon) {
        this.isCommon = isCommon;
    }

    /**
     * The accessor name adds an is prefix to the field name isCommon.
     */
    public boolean isIsCommon() {
        return isCommon;
    }

    public void setHelpEntryId(String helpEntryId) {
        this.helpEntryId = helpEntryId;
    }

    public String getHelpEntryId() {
        return helpEntryId;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setHelpEntryType(String helpEntryType) {
        this.helpEntryType = helpEntryType;
    }

    public String getHelpEntryType() {
        return helpEntryType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        // Every value is wrapped in quotes, including the boolean, the int and the list; a field
        // that was never set prints as null, and the label begins with Help.
        return "Help{" +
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
