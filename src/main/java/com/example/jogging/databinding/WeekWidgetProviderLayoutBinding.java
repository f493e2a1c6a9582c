/*
 * Offers the ViewBinding interface only; no view is stored, so getRoot always returns null.
 */
package com.example.jogging.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class WeekWidgetProviderLayoutBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
