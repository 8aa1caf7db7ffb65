/*
 * Around-advice closure for TopicFragment.onCreateView: the advice calls run to proceed, and run
 * passes the five saved values (fragment, inflater, container, saved state, join point) to the
 * original method body.
 */
package com.calbedor.plugin.topic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings({ "all" })
public class TopicFragmentOnCreateViewClosure extends AroundClosure {
    public TopicFragmentOnCreateViewClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The indices follow the order of the state array built in onCreateView.
        Object[] state = this.state;
        return TopicFragment.onCreateViewAroundBody((TopicFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
