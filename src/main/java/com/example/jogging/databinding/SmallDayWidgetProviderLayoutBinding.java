/*
 * Satisfies the ViewBinding contract without holding any views; getRoot hands callers null every
 * time.
 */
package com.example.jogging.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class SmallDayWidgetProviderLayoutBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
