/*
 * Enum with one constant, INDEX_USER_CENTER, and no other members.
 */
package com.obvinor.mimikkoui.launcher_info_assistent_service;

public enum InfoViewIndex {
    INDEX_USER_CENTER,


}
