/*
 * Implements ViewBinding with no bound views, and getRoot always returns null to any caller.
 */
package com.example.jogging.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class WidgetDataStatsLayoutBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
