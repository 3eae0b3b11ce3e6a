/*
 * Pairs a role id with a role name; ContinuousDays and ServantSignStatus each hold a list of
 * these.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.beans;

public class Roles {

    private String RoleId;
    private String RoleName;

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }
}
