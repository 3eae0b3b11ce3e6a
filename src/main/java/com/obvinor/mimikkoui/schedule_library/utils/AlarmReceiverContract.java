/*
 * Holds the intent action names and extra keys that alarm senders and receivers must share. The
 * private constructor prevents instances.
 */
package com.obvinor.mimikkoui.schedule_library.utils;

public final class AlarmReceiverContract {

    private AlarmReceiverContract() { }

    /**
     * The four schedule actions share one prefix, and ACTION_SERVANT uses another.
     */
    public static final String ACTION_ALARM = "com.obvinor.schedule.action_alarm";
    public static final String ACTION_DELAY_ALARM = "com.obvinor.schedule.action_delay_alarm";
    public static final String ACTION_DELAY_ALARM_CLEAR_NOTIFICATION = "com.obvinor.schedule.action_delay_alarm_clear_notification";
    public static final String ACTION_CLEAR_ALARM = "com.obvinor.schedule.action_clear_alarm";


    public static final String ACTION_SERVANT = "com.obvinor.servant.action";

    /**
     * Extra keys are plain strings, so a sender and its receiver must both use these constants to
     * match.
     */
    public static final String EXTRA_STREAM_TYPE = "stream_type";

    public static final String EXTRA_DOC = "extra_doc";
    public static final String EXTRA_SCHEDULE_ID = "extra_schedule_id";

    public static final String EXTRA_ACTION_NAME = "action_name";

}
