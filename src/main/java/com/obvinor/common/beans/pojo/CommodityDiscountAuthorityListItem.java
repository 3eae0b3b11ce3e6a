/*
 * Read-only holder with the same three @JsonKey names and types as the buy-authority item,
 * including the CommodityBuyRuleAnd key; it differs only in class name.
 */
package com.obvinor.common.beans.pojo;

import com.obvinor.mimikkoui.json.JsonKey;

public class CommodityDiscountAuthorityListItem{

	@JsonKey("IsSatisfy")
	private boolean isSatisfy;

	@JsonKey("CommodityBuyRuleAnd")
	private boolean commodityBuyRuleAnd;

	@JsonKey("Remark")
	private String remark;

	public boolean isIsSatisfy(){
		return isSatisfy;
	}

	public boolean isCommodityBuyRuleAnd(){
		return commodityBuyRuleAnd;
	}

	public String getRemark(){
		return remark;
	}

	@Override
 	public String toString(){
		// Values print single-quoted under this class's own label.
		return 
			"CommodityDiscountAuthorityListItem{" + 
			"isSatisfy = '" + isSatisfy + '\'' + 
			",commodityBuyRuleAnd = '" + commodityBuyRuleAnd + '\'' + 
			",remark = '" + remark + '\'' + 
			"}";
		}
}
