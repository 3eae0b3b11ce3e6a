/*
 * Marker interface with no methods, so any class may implement it.
 */
package com.obvinor.mimikkoui.launcher_info_assistent_service;

public interface IUserCardProvider {
}
