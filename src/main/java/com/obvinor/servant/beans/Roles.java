/*
 * A pair of strings, a role id and a role name, each with a direct getter and setter;
 * ContinuousDays keeps a list of these.
 */
package com.obvinor.servant.beans;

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
