package com.calbedor.uianalysis;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Stand-in for the host app's UI-analysis injector (an aspect): the around advice of a
 * fragment's onCreateView runs the original body through the join point and returns its view,
 * logging it (tag "AHUIInjector"). Written from the plug-in's calls.
 */
public class AHUIInjector {
    private static final String TAG = "AHUIInjector";
    private static final AHUIInjector INSTANCE = new AHUIInjector();

    public static AHUIInjector aspectOf() {
        return INSTANCE;
    }

    public View aroundAllFragmentCreateView(ProceedingJoinPoint jp) {
        View view;
        try {
            view = (View) jp.proceed();
        } catch (RuntimeException e) {
            throw e;
        } catch (Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
        Log.i(TAG, jp.getTarget().getClass().getSimpleName() + "." + jp.getSignature().getName() + " -> " + view);
        return view;
    }
}
