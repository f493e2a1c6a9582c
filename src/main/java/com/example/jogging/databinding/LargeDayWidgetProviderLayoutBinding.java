/*
 * Satisfies the ViewBinding contract for this layout but holds no views, so getRoot always returns
 * null.
 */
package com.example.jogging.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LargeDayWidgetProviderLayoutBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
