package com.calbedor.ahcrashanalysis.tracer;

import android.util.Log;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host app's crash-analysis visit-path tracer (an aspect): the pages'
 * create/resume/destroy join points are logged (tag "VisitPathTracer") and kept in memory, one
 * line each, e.g. "onActivityCreateBefore TopicActivity.onCreate"; getRecords() returns them.
 * Written from the plug-in's calls.
 */
public class VisitPathTracer {
    private static final String TAG = "VisitPathTracer";
    private static final VisitPathTracer INSTANCE = new VisitPathTracer();
    private static final List<String> RECORDS = new ArrayList<String>();

    public static VisitPathTracer aspectOf() {
        return INSTANCE;
    }

    public void onActivityCreateBefore(JoinPoint jp) {
        record("onActivityCreateBefore", jp);
    }

    public void onActivityResumeBefore(JoinPoint jp) {
        record("onActivityResumeBefore", jp);
    }

    public void onActivityDestroyBefore(JoinPoint jp) {
        record("onActivityDestroyBefore", jp);
    }

    public void onFragmentCreateBefore(JoinPoint jp) {
        record("onFragmentCreateBefore", jp);
    }

    public void onFragmentResumeBefore(JoinPoint jp) {
        record("onFragmentResumeBefore", jp);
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

    private static void record(String advice, JoinPoint jp) {
        String line = advice + " " + jp.getTarget().getClass().getSimpleName() + "." + jp.getSignature().getName();
        Log.i(TAG, line + " (" + jp + ")");
        synchronized (RECORDS) {
            RECORDS.add(line);
        }
    }
}
