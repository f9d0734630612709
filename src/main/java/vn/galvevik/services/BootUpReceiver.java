package vn.galvevik.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ps.mpos.lib.core.control.get.location.MyService;

/**
 * On boot, schedules MyService through a repeating wakeup alarm.
 */
public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, MyService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each boot replaces
        // the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Both values are milliseconds: the first run is requested 60 s from now, repeating every
        // 60 s. Inexact alarms let the system shift delivery.
        long startTime = System.currentTimeMillis() + 60 * 1000;
        long interval = 60 * 1000;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                startTime, interval, pendingIntent);
    }
}
