// Stand-in for Android Saripaar's ValidationError (not served by any registry): the failed
// field and the message of its rule.
package com.mobsandgeeks.saripaar;

import android.content.Context;

public class ValidationError {

    private final String field;
    private final String message;

    ValidationError(String field, String message) {
        this.field = field;
        this.message = message;
    }

    public String getCollatedErrorMessage(Context context) {
        return message;
    }
}
