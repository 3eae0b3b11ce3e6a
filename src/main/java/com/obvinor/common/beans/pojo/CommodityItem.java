/*
 * Holds one commodity record as Gson maps it from and to JSON. Each @SerializedName gives the
 * PascalCase JSON key for a camelCase field, so a field can be renamed freely but changing an
 * annotation changes which key it binds to. Every field is a plain mutable value with a getter and
 * setter and no checks, and toString prints all of them.
 */
package com.obvinor.common.beans.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reads and writes the fields directly rather than through the accessors, so getter and
 * setter names play no part in the mapping. A key missing from the JSON leaves its field at the
 * Java default: 0 for int, false for boolean, null for String, Object and List.
 */
public class CommodityItem{

	@SerializedName("CommodityRepertory")
	private int commodityRepertory;

	@SerializedName("Index")
	private int index;

	@SerializedName("CommodityPrice")
	private int commodityPrice;

	/**
	 * Timestamps are kept as raw strings exactly as received; nothing here parses or checks their
	 * format, so comparing or ordering them is up to the caller.
	 */
	@SerializedName("LastModifyTime")
	private String lastModifyTime;

	@SerializedName("UpperLimit")
	private int upperLimit;

	/**
	 * Flags map from JSON booleans; an absent key reads as false, which cannot be told apart from
	 * an explicit false.
	 */
	@SerializedName("IsUserOwn")
	private boolean isUserOwn;

	@SerializedName("IsDisplay")
	private boolean isDisplay;

	@SerializedName("BuyDays")
	private int buyDays;

	@SerializedName("CommodityTypeId")
	private String commodityTypeId;

	@SerializedName("CommodityNameId")
	private String commodityNameId;

	@SerializedName("CommodityImg")
	private String commodityImg;

	/**
	 * Typed as Object, so Gson builds a generic value from whatever the JSON holds: a JSON object
	 * becomes a map, a string stays a String, and a number becomes a Double, so a ParentId of 5
	 * arrives as 5.0.
	 */
	@SerializedName("ParentId")
	private Object parentId;

	@SerializedName("CommodityDescription")
	private String commodityDescription;

	@SerializedName("IsDonate")
	private boolean isDonate;

	@SerializedName("IsDeleted")
	private boolean isDeleted;

	@SerializedName("CommodityId")
	private String commodityId;

	@SerializedName("IsBuy")
	private boolean isBuy;

	@SerializedName("Color")
	private String color;

	@SerializedName("IsSystemDonate")
	private boolean isSystemDonate;

	/**
	 * A List of Object, so each element gets the same generic treatment as the Object fields:
	 * nested objects become maps and numbers become Doubles, and callers must cast or convert
	 * every element themselves.
	 */
	@SerializedName("CommodityDiscountAuthorityList")
	private List<Object> commodityDiscountAuthorityList;

	@SerializedName("CommodityUnShelveTime")
	private String commodityUnShelveTime;

	/**
	 * Another untyped field; its content depends entirely on the JSON shape, with nothing here to
	 * interpret it.
	 */
	@SerializedName("CommodityType")
	private Object commodityType;

	@SerializedName("CommodityPutawayTime")
	private String commodityPutawayTime;

	@SerializedName("CommodityBuyRuleList")
	private List<Object> commodityBuyRuleList;

	@SerializedName("CreationTime")
	private String creationTime;

	@SerializedName("CommodityDiscountRuleList")
	private List<Object> commodityDiscountRuleList;

	@SerializedName("CommodityBuyAuthorityList")
	private List<Object> commodityBuyAuthorityList;

	@SerializedName("CommodityDiscount")
	private Object commodityDiscount;

	@SerializedName("CommodityName")
	private String commodityName;

	/**
	 * Stored as int, separately from commodityPrice; nothing here relates the two values.
	 */
	@SerializedName("CommodityMoney")
	private int commodityMoney;

	/**
	 * Setters only assign; the class enforces no ranges, so negative stock or price values pass
	 * through unchanged.
	 */
	public void setCommodityRepertory(int commodityRepertory){
		this.commodityRepertory = commodityRepertory;
	}

	public int getCommodityRepertory(){
		return commodityRepertory;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public int getIndex(){
		return index;
	}

	public void setCommodityPrice(int commodityPrice){
		this.commodityPrice = commodityPrice;
	}

	public int getCommodityPrice(){
		return commodityPrice;
	}

	public void setLastModifyTime(String lastModifyTime){
		this.lastModifyTime = lastModifyTime;
	}

	public String getLastModifyTime(){
		return lastModifyTime;
	}

	public void setUpperLimit(int upperLimit){
		this.upperLimit = upperLimit;
	}

	public int getUpperLimit(){
		return upperLimit;
	}

	public void setIsUserOwn(boolean isUserOwn){
		this.isUserOwn = isUserOwn;
	}

	/**
	 * The doubled "isIs" prefix comes from the getter pattern applied to a field already named
	 * isUserOwn; it has no effect on the JSON mapping.
	 */
	public boolean isIsUserOwn(){
		return isUserOwn;
	}

	public void setIsDisplay(boolean isDisplay){
		this.isDisplay = isDisplay;
	}

	public boolean isIsDisplay(){
		return isDisplay;
	}

	public void setBuyDays(int buyDays){
		this.buyDays = buyDays;
	}

	public int getBuyDays(){
		return buyDays;
	}

	public void setCommodityTypeId(String commodityTypeId){
		this.commodityTypeId = commodityTypeId;
	}

	public String getCommodityTypeId(){
		return commodityTypeId;
	}

	public void setCommodityNameId(String commodityNameId){
		this.commodityNameId = commodityNameId;
	}

	public String getCommodityNameId(){
		return commodityNameId;
	}

	public void setCommodityImg(String commodityImg){
		this.commodityImg = commodityImg;
	}

	public String getCommodityImg(){
		return commodityImg;
	}

	public void setParentId(Object parentId){
		this.parentId = parentId;
	}

	public Object getParentId(){
		return parentId;
	}

	public void setCommodityDescription(String commodityDescription){
		this.commodityDescription = commodityDescription;
	}

	public String getCommodityDescription(){
		return commodityDescription;
	}

	public void setIsDonate(boolean isDonate){
		this.isDonate = isDonate;
	}

	public boolean isIsDonate(){
		return isDonate;
	}

	public void setIsDeleted(boolean isDeleted){
		this.isDeleted = isDeleted;
	}

	public boolean isIsDeleted(){
		return isDeleted;
	}

	public void setCommodityId(String commodityId){
		this.commodityId = commodityId;
	}

	public String getCommodityId(){
		return commodityId;
	}

	public void setIsBuy(boolean isBuy){
		this.isBuy = isBuy;
	}

	public boolean isIsBuy(){
		return isBuy;
	}

	public void setColor(String color){
		this.color = color;
	}

	public String getColor(){
		return color;
	}

	public void setIsSystemDonate(boolean isSystemDonate){
		this.isSystemDonate = isSystemDonate;
	}

	public boolean isIsSystemDonate(){
		return isSystemDonate;
	}

	public void setCommodityDiscountAuthorityList(List<Object> commodityDiscountAuthorityList){
		this.commodityDiscountAuthorityList = commodityDiscountAuthorityList;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes through it show up in this
	 * object.
	 */
	public List<Object> getCommodityDiscountAuthorityList(){
		return commodityDiscountAuthorityList;
	}

	public void setCommodityUnShelveTime(String commodityUnShelveTime){
		this.commodityUnShelveTime = commodityUnShelveTime;
	}

	public String getCommodityUnShelveTime(){
		return commodityUnShelveTime;
	}

	public void setCommodityType(Object commodityType){
		this.commodityType = commodityType;
	}

	public Object getCommodityType(){
		return commodityType;
	}

	public void setCommodityPutawayTime(String commodityPutawayTime){
		this.commodityPutawayTime = commodityPutawayTime;
	}

	public String getCommodityPutawayTime(){
		return commodityPutawayTime;
	}

	public void setCommodityBuyRuleList(List<Object> commodityBuyRuleList){
		this.commodityBuyRuleList = commodityBuyRuleList;
	}

	public List<Object> getCommodityBuyRuleList(){
		return commodityBuyRuleList;
	}

	public void setCreationTime(String creationTime){
		this.creationTime = creationTime;
	}

	public String getCreationTime(){
		return creationTime;
	}

	public void setCommodityDiscountRuleList(List<Object> commodityDiscountRuleList){
		this.commodityDiscountRuleList = commodityDiscountRuleList;
	}

	public List<Object> getCommodityDiscountRuleList(){
		return commodityDiscountRuleList;
	}

	public void setCommodityBuyAuthorityList(List<Object> commodityBuyAuthorityList){
		this.commodityBuyAuthorityList = commodityBuyAuthorityList;
	}

	public List<Object> getCommodityBuyAuthorityList(){
		return commodityBuyAuthorityList;
	}

	public void setCommodityDiscount(Object commodityDiscount){
		this.commodityDiscount = commodityDiscount;
	}

	public Object getCommodityDiscount(){
		return commodityDiscount;
	}

	public void setCommodityName(String commodityName){
		this.commodityName = commodityName;
	}

	public String getCommodityName(){
		return commodityName;
	}

	public void setCommodityMoney(int commodityMoney){
		this.commodityMoney = commodityMoney;
	}

	public int getCommodityMoney(){
		return commodityMoney;
	}

	/**
	 * Every value, numbers and lists included, is wrapped in single quotes, so a price of 0 prints
	 * as ",commodityPrice = '0'" and a null field prints as 'null'. Nested lists print through
	 * their own toString.
	 */
	@Override
 	public String toString(){
		return 
			"CommodityItem{" + 
			"commodityRepertory = '" + commodityRepertory + '\'' + 
			",index = '" + index + '\'' + 
			",commodityPrice = '" + commodityPrice + '\'' + 
			",lastModifyTime = '" + lastModifyTime + '\'' + 
			",upperLimit = '" + upperLimit + '\'' + 
			",isUserOwn = '" + isUserOwn + '\'' + 
			",isDisplay = '" + isDisplay + '\'' + 
			",buyDays = '" + buyDays + '\'' + 
			",commodityTypeId = '" + commodityTypeId + '\'' + 
			",commodityNameId = '" + commodityNameId + '\'' + 
			",commodityImg = '" + commodityImg + '\'' + 
			",parentId = '" + parentId + '\'' + 
			",commodityDescription = '" + commodityDescription + '\'' + 
			",isDonate = '" + isDonate + '\'' + 
			",isDeleted = '" + isDeleted + '\'' + 
			",commodityId = '" + commodityId + '\'' + 
			",isBuy = '" + isBuy + '\'' + 
			",color = '" + color + '\'' + 
			",isSystemDonate = '" + isSystemDonate + '\'' + 
			",commodityDiscountAuthorityList = '" + commodityDiscountAuthorityList + '\'' + 
			",commodityUnShelveTime = '" + commodityUnShelveTime + '\'' + 
			",commodityType = '" + commodityType + '\'' + 
			",commodityPutawayTime = '" + commodityPutawayTime + '\'' + 
			",commodityBuyRuleList = '" + commodityBuyRuleList + '\'' + 
			",creationTime = '" + creationTime + '\'' + 
			",commodityDiscountRuleList = '" + commodityDiscountRuleList + '\'' + 
			",commodityBuyAuthorityList = '" + commodityBuyAuthorityList + '\'' + 
			",commodityDiscount = '" + commodityDiscount + '\'' + 
			",commodityName = '" + commodityName + '\'' + 
			",commodityMoney = '" + commodityMoney + '\'' + 
			"}";
		}
}
