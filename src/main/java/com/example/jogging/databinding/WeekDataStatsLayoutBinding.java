/*
 * Implements ViewBinding with no fields or inflation, and its getRoot always yields null.
 */
package com.example.jogging.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class WeekDataStatsLayoutBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
