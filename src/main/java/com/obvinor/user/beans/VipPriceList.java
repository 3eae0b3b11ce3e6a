/*
 * Wraps the VIP purchase response: Gson fills a list of VipPricesItem price options from VipPrices
 * and a list of VipsItem tiers from Vips. Either list stays null when its key is absent, so
 * callers check before iterating.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipPriceList{

	@SerializedName("VipPrices")
	private List<VipPricesItem> vipPrices;

	@SerializedName("Vips")
	private List<VipsItem> vips;

	public void setVipPrices(List<VipPricesItem> vipPrices){
		this.vipPrices = vipPrices;
	}

	public List<VipPricesItem> getVipPrices(){
		return vipPrices;
	}

	public void setVips(List<VipsItem> vips){
		this.vips = vips;
	}

	public List<VipsItem> getVips(){
		return vips;
	}

	@Override
 	public String toString(){
		return 
			"VipPriceList{" + 
			"vipPrices = '" + vipPrices + '\'' + 
			",vips = '" + vips + '\'' + 
			"}";
		}
}
