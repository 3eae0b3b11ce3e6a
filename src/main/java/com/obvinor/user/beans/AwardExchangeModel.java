/*
 * Result of an award exchange: the award id, a success flag and a message, with a toString that
 * quotes both strings.
 */
package com.obvinor.user.beans;

public class AwardExchangeModel {
    public String id;
    public boolean success;
    public String message;

    @Override
    public String toString() {
        return "AwardExchangeModel{" +
                "id='" + id + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                '}';
    }
}
