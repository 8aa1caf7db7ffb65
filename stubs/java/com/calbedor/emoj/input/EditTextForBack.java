/* Stand-in for the host app's emoji input library: the comment input field, a plain EditText
   here. Written from the plug-in's calls. */
package com.calbedor.emoj.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextForBack extends EditText {

    public EditTextForBack(Context context) {
        super(context);
    }

    public EditTextForBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
