/*
 * Hosts a single TopicFragment in topic_fragment_container. setStatusBar first applies the base
 * status bar, then sets the topic white colour with the dark-mode flag on. onCreate reports to
 * VisitPathTracer through a static AspectJ join point before the base setup runs and the layout is
 * inflated.
 */
package com.calbedor.plugin.topic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.statusbar.StatusBarUtils;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.fragment.TopicFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TopicActivity extends BaseFragmentActivity {




    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // This runs after super.setStatusBar, so it overrides whatever colour the base class set.
        StatusBarUtils.setStatusBarColorDarkMode(this, getResources().getColor(R.color.topic_white), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        VisitPathTracer.aspectOf().onActivityCreateBefore(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity_topic);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new TopicFragment goes into the container on the first start only; after a
        // recreation the framework restores the one it had, with its saved state.
        if (savedInstanceState == null) {
            transaction.replace(R.id.topic_fragment_container, new TopicFragment()).commit();
        }
    }
    /**
     * Static initializers run in textual order, so this null is replaced by initJoinPoints just
     * below before any instance is created.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TopicActivity.java", TopicActivity.class);
        // Describes onCreate, which is called with the saved-state Bundle, so the tracer can
        // identify the call it is given.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.topic.activity.TopicActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 27);
    }
}
