/*
 * Describes one purchasable VIP price option read by Gson. It holds an id and description, a
 * duration in days, two amounts held as doubles, and creation and modification times kept as
 * strings. Fields missing from the JSON keep 0, 0.0 or null.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

public class VipPricesItem {

	/**
	 * BuyCapitals and BuyMoneys are separate amounts, both read as doubles, so a JSON value such
	 * as 12.5 keeps its fraction while an integer like 30 becomes 30.0.
	 */
	@SerializedName("BuyCapitals")
	private double buyCapitals;

	@SerializedName("BuyDays")
	private int buyDays;

	@SerializedName("VipPriceId")
	private String vipPriceId;

	@SerializedName("VipPriceDescription")
	private String vipPriceDescription;

	@SerializedName("CreationTime")
	private String creationTime;

	@SerializedName("BuyMoneys")
	private double buyMoneys;

	@SerializedName("LastModifyTime")
	private String lastModifyTime;

	public void setVipPriceId(String vipPriceId){
		this.vipPriceId = vipPriceId;
	}

	public String getVipPriceId(){
		return vipPriceId;
	}

	public void setVipPriceDescription(String vipPriceDescription){
		this.vipPriceDescription = vipPriceDescription;
	}

	public String getVipPriceDescription(){
		return vipPriceDescription;
	}

	public void setBuyCapitals(double buyCapitals){
		this.buyCapitals = buyCapitals;
	}

	public double getBuyCapitals(){
		return buyCapitals;
	}

	public void setBuyDays(int buyDays){
		this.buyDays = buyDays;
	}

	public int getBuyDays(){
		return buyDays;
	}

	public void setCreationTime(String creationTime){
		this.creationTime = creationTime;
	}

	public String getCreationTime(){
		return creationTime;
	}

	public void setBuyMoneys(double buyMoneys){
		this.buyMoneys = buyMoneys;
	}

	public double getBuyMoneys(){
		return buyMoneys;
	}

	public void setLastModifyTime(String lastModifyTime){
		this.lastModifyTime = lastModifyTime;
	}

	public String getLastModifyTime(){
		return lastModifyTime;
	}

	@Override
 	public String toString(){
		// Each value is quoted in the output, so buyDays 30 prints as ",buyDays = '30'" and a
		// double amount of 30 prints as '30.0'.
		return 
			"VipPricesItem{" + 
			"vipPriceId = '" + vipPriceId + '\'' + 
			",vipPriceDescription = '" + vipPriceDescription + '\'' + 
			",buyCapitals = '" + buyCapitals + '\'' + 
			",buyDays = '" + buyDays + '\'' + 
			",creationTime = '" + creationTime + '\'' + 
			",buyMoneys = '" + buyMoneys + '\'' + 
			",lastModifyTime = '" + lastModifyTime + '\'' + 
			"}";
		}
}
