/*
 * Read-only holder of a satisfied flag, a rule-combining flag and a remark, each tagged with a
 * @JsonKey name, offering getters only.
 */
package com.obvinor.common.beans.pojo;

import com.obvinor.mimikkoui.json.JsonKey;

public class CommodityBuyAuthorityListItem{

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
		// Every value is quoted, even booleans and a null remark, e.g. remark = 'null'.
		return 
			"CommodityBuyAuthorityListItem{" + 
			"isSatisfy = '" + isSatisfy + '\'' + 
			",commodityBuyRuleAnd = '" + commodityBuyRuleAnd + '\'' + 
			",remark = '" + remark + '\'' + 
			"}";
		}
}
