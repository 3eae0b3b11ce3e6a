package com.obvinor.mimikkoui.permission;

/**
 * A permission request waiting on the user's answer to its rationale: proceed asks for the
 * permission, cancel drops the request.
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
