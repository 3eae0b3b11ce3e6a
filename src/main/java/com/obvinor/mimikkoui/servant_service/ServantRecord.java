/*
 * Plain holder tying a servant id to a recorded time and a spoken word, with public mutable
 * fields.
 */
package com.obvinor.mimikkoui.servant_service;

public class ServantRecord {

    public String servantId;
    public long recordTime;
    public String servantWord;

    public ServantRecord(String servantId, long recordTime, String servantWord) {
        this.servantId = servantId;
        this.recordTime = recordTime;
        this.servantWord = servantWord;
    }
}
