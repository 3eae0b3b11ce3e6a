/*
 * Mutable holder for race, title list and profession values under @JsonKey names; race and
 * profession are typed Object, so readers must check and cast them.
 */
package com.obvinor.common.beans.pojo;

import com.obvinor.feature.user.repo.response.KeyValuePair;
import com.obvinor.mimikkoui.json.JsonKey;

import java.util.List;

public class UserInfo{

	@JsonKey("RaceName")
	private Object raceName;

	@JsonKey("TitleList")
	private List<KeyValuePair> titleList;

	@JsonKey("ProfessionName")
	private Object professionName;

	public Object getRaceName(){
		return raceName;
	}

	public void setRaceName(Object race){
		this.raceName = race;
	}

	public List<KeyValuePair> getTitleList(){
		return titleList;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through getTitleList.
	 */
	public void setTitleList(List<KeyValuePair> title){
		this.titleList = title;
	}

	public Object getProfessionName(){
		return professionName;
	}

	public void setProfessionName(Object profession){
		this.professionName = profession;
	}
}
