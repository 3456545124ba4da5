/*
 * Declares the data-binding surface for the tracking consent screen. It exposes fifteen views:
 * four layout guidelines, a separator, the toolbar and title, a logo, accept and refuse texts, the
 * explanation texts and a more link. No binding variable or setter is declared, so the concrete
 * binding only supplies the views. Both inflate overloads end in ViewDataBinding.inflateInternal
 * with R.layout.tracking_consent_fragment. The shorter one uses DataBindingUtil's default
 * component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.TextViewCustom;

public abstract class TrackingConsentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineButton;

  @NonNull
  public final Guideline guidelineContent;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trackingConsentAccept;

  @NonNull
  public final ImageView trackingConsentLogo;

  @NonNull
  public final TextView trackingConsentRefuse;

  /**
   * Typed as TextViewCustom, like the third explanation, while the second explanation and its
   * "more" text are plain TextViews. Casts in the concrete binding must match these types.
   */
  @NonNull
  public final TextViewCustom trackingExplanation1;

  @NonNull
  public final TextView trackingExplanation2;

  @NonNull
  public final TextView trackingExplanation2More;

  @NonNull
  public final TextViewCustom trackingExplanation3;

  @NonNull
  public final TextView trackingMoreLink;

  /**
   * Only stores the views. The concrete binding passes 0 for _localFieldCount, so nothing here is
   * observed.
   */
  public TrackingConsentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineButton, Guideline guidelineContent,
      Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart, View separator,
      TextView title, Toolbar toolbar, TextView trackingConsentAccept,
      ImageView trackingConsentLogo, TextView trackingConsentRefuse,
      TextViewCustom trackingExplanation1, TextView trackingExplanation2,
      TextView trackingExplanation2More, TextViewCustom trackingExplanation3,
      TextView trackingMoreLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineButton = guidelineButton;
    this.guidelineContent = guidelineContent;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.separator = separator;
    this.title = title;
    this.toolbar = toolbar;
    this.trackingConsentAccept = trackingConsentAccept;
    this.trackingConsentLogo = trackingConsentLogo;
    this.trackingConsentRefuse = trackingConsentRefuse;
    this.trackingExplanation1 = trackingExplanation1;
    this.trackingExplanation2 = trackingExplanation2;
    this.trackingExplanation2More = trackingExplanation2More;
    this.trackingExplanation3 = trackingExplanation3;
    this.trackingMoreLink = trackingMoreLink;
  }

  @NonNull
  public static TrackingConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackingConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the concrete binding made for it.
    // attachToRoot has the usual LayoutInflater meaning.
    return ViewDataBinding.<TrackingConsentFragmentBinding>inflateInternal(inflater, R.layout.tracking_consent_fragment, root, attachToRoot, component);
  }
}
