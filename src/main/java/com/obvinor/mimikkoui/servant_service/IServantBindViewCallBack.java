package com.obvinor.mimikkoui.servant_service;

/**
 * Handed by a host screen together with its request for the servant view.
 */
public interface IServantBindViewCallBack {
}
