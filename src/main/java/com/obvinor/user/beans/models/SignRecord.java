/*
 * Holds a sign record's fields: a Long key, server and local long times, and a user id.
 */
package com.obvinor.user.beans.models;

import io.requery.Entity;
import io.requery.aj;
import io.requery.j;
import io.requery.m;

@Entity
@aj(name = "SignRecord")
public class SignRecord {
    @m
    @j
    Long key;

    long serverTime;

    long localTime;

    String userId;
}
