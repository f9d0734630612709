/*
 * Typed handle for the activity_momo layout; it exposes no views directly and carries only the
 * click handle and view model as bindable state. Its static inflate and bind methods hand the
 * layout id to the data binding library, which produces ActivityMomoBindingImpl. After that, the
 * caller supplies the handle and view model through the abstract setters, which the subclass
 * implements so that each one schedules a rebind.
 */
package vn.galvevik.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.galvevik.activity.R;
import vn.galvevik.activity.wallet.momo.MomoActivity;
import vn.galvevik.activity.wallet.momo.MomoActivityViewModel;

public abstract class ActivityMomoBinding extends ViewDataBinding {
  @Bindable
  public MomoActivity.ClickHandle mClickHandle;

  @Bindable
  public MomoActivityViewModel mViewModel;

  /**
   * Receives the local field count from the subclass, which uses two slots for observable fields
   * of the view model.
   */
  public ActivityMomoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickHandle(@Nullable MomoActivity.ClickHandle clickHandle);

  @Nullable
  public MomoActivity.ClickHandle getClickHandle() {
    return mClickHandle;
  }

  public abstract void setViewModel(@Nullable MomoActivityViewModel viewModel);

  @Nullable
  public MomoActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMomoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit component; the three-argument form passes
   * DataBindingUtil.getDefaultComponent() here.
   */
  @Deprecated
  @NonNull
  public static ActivityMomoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomoBinding>inflateInternal(inflater, R.layout.activity_momo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMomoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMomoBinding>inflateInternal(inflater, R.layout.activity_momo, null, false, component);
  }

  public static ActivityMomoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing activity_momo tree; the cast assumes the view was inflated from that layout.
   */
  @Deprecated
  public static ActivityMomoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMomoBinding)ViewDataBinding.bind(component, view, R.layout.activity_momo);
  }
}
