package com.calbedor.mainlib.business.ui.selectimg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host app's image picker, started for result with request code 2001. The
 * host's gallery screens are not rebuilt: the page returns at once with RESULT_OK and the
 * selection it was given under "selected_image_list". Written from the plug-in's calls.
 */
public class SelectDirectoryActivity extends Activity {
    private static final int REQUEST_CODE = 2001;
    private static final String EXTRA_SELECTED = "selected_image_list";
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_TYPE = "type";

    public static void invoke(Activity activity, int maxCount, String from, int type, List<String> selected) {
        Intent intent = new Intent(activity, SelectDirectoryActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putStringArrayListExtra(EXTRA_SELECTED,
                selected == null ? new ArrayList<String>() : new ArrayList<String>(selected));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_SELECTED, getIntent().getStringArrayListExtra(EXTRA_SELECTED));
        setResult(RESULT_OK, data);
        finish();
    }
}
