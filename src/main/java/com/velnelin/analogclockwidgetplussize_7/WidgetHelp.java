/*
 * An activity that only inflates R.layout.widget_help; it holds no logic or state of its own.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to add the widget from the launcher.
 */
public class WidgetHelp extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_help);
    }
}
