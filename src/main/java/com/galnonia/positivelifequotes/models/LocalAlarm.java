/*
 * Mutable holder for an alarm's id, two time strings, an on/off flag, and an hour and minute.
 * Nothing ties the time strings to the hour and minute, and neither number is range-checked.
 */
package com.galnonia.positivelifequotes.models;

public final class LocalAlarm {
    /**
     * These three fields and alarmTimeAM_PM are package-private, so classes in this package can
     * bypass the setters; hour and minute are private.
     */
    long alarmID;
   String alarmTime, alarmTimeAM_PM;
   boolean isAlarmOn;
    private int hour, minute;

    public long getAlarmID() {
        return this.alarmID;
    }

    public String getAlarmTime() {
        return this.alarmTime;
    }

    public String getAlarmTimeAM_PM() {
        return this.alarmTimeAM_PM;
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public boolean isAlarmOn() {
        return this.isAlarmOn;
    }

    public void setAlarmID(long alarmID) {
        this.alarmID = alarmID;
    }

    public void setAlarmOn(boolean alarmOn) {
        this.isAlarmOn = alarmOn;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmTimeAM_PM(String alarmTimeAM_PM) {
        this.alarmTimeAM_PM = alarmTimeAM_PM;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public String toString() {
        return "LocalAlarm: {alarmID=" + alarmID + ", alarmTime=" + alarmTime + ", isAlarmOn=" + isAlarmOn + ", hour=" + getHour() + ", min=" + getMinute() + "}";
    }

}
