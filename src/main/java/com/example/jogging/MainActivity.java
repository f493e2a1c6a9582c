/*
 * The launcher activity that the widgets open. The full app draws its screens with a
 * cross-platform engine that is not part of this repository; this is the plain activity that
 * stands where that engine's activity would be.
 */
package com.example.jogging;

import android.app.Activity;

public class MainActivity extends Activity {
}
