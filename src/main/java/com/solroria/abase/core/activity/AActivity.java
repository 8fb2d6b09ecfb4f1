package com.solroria.abase.core.activity;

import android.app.Activity;

/**
 * Activity base of the library's screens.
 */
public class AActivity extends Activity
{
}
