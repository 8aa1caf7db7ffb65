package com.calbedor.mainlib.business.analysis;

import android.util.Log;

import com.calbedor.mainlib.common.user.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host app's analytics library: page views and events are logged (tag
 * "UmsAnalytics") and kept in memory instead of being sent, one line each, e.g.
 * "pvBegin name {userid=7@1}"; getRecords() returns them. Written from the plug-in's calls.
 */
public class UmsAnalytics {
    private static final String TAG = "UmsAnalytics";
    private static final List<String> RECORDS = new ArrayList<String>();

    /** The signed-in user's id, 0 when signed out. */
    public static int getUserId() {
        return UserHelper.getUser() == null ? 0 : UserHelper.getUser().getUserId();
    }

    public static void pvBegin(String name, UmsParams params) {
        record("pvBegin " + name + " " + params);
    }

    public static void pvEnd(String name) {
        record("pvEnd " + name);
    }

    public static void postEventWithParams(String name, UmsParams params) {
        record("postEventWithParams " + name + " " + params);
    }

    public static void postEventWithShowParams(String name, UmsParams params) {
        record("postEventWithShowParams " + name + " " + params);
    }

    /** A copy of what was received so far, oldest first. */
    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<String>(RECORDS);
        }
    }

    public static void clearRecords() {
        synchronized (RECORDS) {
            RECORDS.clear();
        }
    }

    private static void record(String line) {
        Log.i(TAG, line);
        synchronized (RECORDS) {
            RECORDS.add(line);
        }
    }
}
