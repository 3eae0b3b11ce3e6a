/*
 * Declares no methods and serves only as a type that board providers such as ServantBoardProvider
 * implement.
 */
package com.obvinor.mimikkoui.servant_board_service;

public interface IServantBoardService {


}
