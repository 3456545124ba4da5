/*
 * Exposes the views of the tracking settings layout as eleven final fields on an abstract
 * ViewDataBinding. Callers get an instance through inflate, which hands the layout resource to
 * ViewDataBinding.inflateInternal and returns the result typed as this class. A subclass passes
 * the views it has already found into the constructor, which forwards the binding state to the
 * superclass and then stores each view once.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.CheckboxCustom;
import com.zenneto.ui.base.customView.TextViewCustom;

public abstract class TrackingSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CheckboxCustom trackerAnalytic;

  @NonNull
  public final CheckboxCustom trackerConversion;

  @NonNull
  public final CheckboxCustom trackerNecessary;

  @NonNull
  public final TextViewCustom trackingAnalyticExplanation;

  @NonNull
  public final TextViewCustom trackingConversionExplanation;

  @NonNull
  public final TextViewCustom trackingExplanation1;

  @NonNull
  public final TextView trackingExplanation2;

  @NonNull
  public final TextViewCustom trackingNecessaryExplanation;

  /**
   * _localFieldCount tells the superclass how many observable fields it must track. The views
   * arrive in a fixed order: container, title, toolbar, then the checkboxes and texts. Swapping
   * two arguments of the same type would still compile but would bind the wrong view.
   */
  public TrackingSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView title, Toolbar toolbar, CheckboxCustom trackerAnalytic,
      CheckboxCustom trackerConversion, CheckboxCustom trackerNecessary,
      TextViewCustom trackingAnalyticExplanation, TextViewCustom trackingConversionExplanation,
      TextViewCustom trackingExplanation1, TextView trackingExplanation2,
      TextViewCustom trackingNecessaryExplanation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.toolbar = toolbar;
    this.trackerAnalytic = trackerAnalytic;
    this.trackerConversion = trackerConversion;
    this.trackerNecessary = trackerNecessary;
    this.trackingAnalyticExplanation = trackingAnalyticExplanation;
    this.trackingConversionExplanation = trackingConversionExplanation;
    this.trackingExplanation1 = trackingExplanation1;
    this.trackingExplanation2 = trackingExplanation2;
    this.trackingNecessaryExplanation = trackingNecessaryExplanation;
  }

  @NonNull
  public static TrackingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component so callers need not supply one, then delegates to
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrackingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id decides which XML is inflated, and inflateInternal does the inflating and
    // binding. The new tree is attached to root only when attachToRoot is true.
    return ViewDataBinding.<TrackingSettingsFragmentBinding>inflateInternal(inflater, R.layout.tracking_settings_fragment, root, attachToRoot, component);
  }
}
