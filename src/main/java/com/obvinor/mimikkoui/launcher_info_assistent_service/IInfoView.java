/*
 * Contract for an info page that can rebuild itself and report its InfoViewIndex.
 */
package com.obvinor.mimikkoui.launcher_info_assistent_service;

public interface IInfoView {
    void reload();
    InfoViewIndex getIndex();
}
