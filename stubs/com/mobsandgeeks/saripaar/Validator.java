// Stand-in for Android Saripaar's Validator (com.mobsandgeeks:android-saripaar), which no registry
// serves. It checks the controller's annotated EditText fields (@Password, @ConfirmPassword) in
// their declared order and reports every failed rule, or success, to the listener.
package com.mobsandgeeks.saripaar;

import android.widget.EditText;

import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Validator {

    public interface ValidationListener {
        void onValidationSucceeded();

        void onValidationFailed(List<ValidationError> errors);
    }

    private final Object controller;
    private ValidationListener listener;

    public Validator(Object controller) {
        this.controller = controller;
    }

    public void setValidationListener(ValidationListener listener) {
        this.listener = listener;
    }

    public void validate() {
        if (listener == null) {
            throw new IllegalStateException("No ValidationListener set");
        }
        List<ValidationError> errors = new ArrayList<>();
        String password = null;
        for (Field field : controller.getClass().getDeclaredFields()) {
            Password rule = field.getAnnotation(Password.class);
            if (rule != null) {
                password = textOf(field);
                if (password.length() < rule.min() || !rule.scheme().matches(password)) {
                    errors.add(new ValidationError(field.getName(), rule.message()));
                }
            }
        }
        for (Field field : controller.getClass().getDeclaredFields()) {
            ConfirmPassword rule = field.getAnnotation(ConfirmPassword.class);
            if (rule != null && !textOf(field).equals(password)) {
                errors.add(new ValidationError(field.getName(), rule.message()));
            }
        }
        if (errors.isEmpty()) {
            listener.onValidationSucceeded();
        } else {
            listener.onValidationFailed(errors);
        }
    }

    private String textOf(Field field) {
        try {
            field.setAccessible(true);
            EditText view = (EditText) field.get(controller);
            return view == null ? "" : view.getText().toString();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
