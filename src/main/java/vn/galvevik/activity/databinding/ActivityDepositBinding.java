/*
 * Declares the typed handle for the activity_deposit layout. It exposes the amount EditText and
 * the toolbar view, and it holds the click handler and view model that the layout reads. Static
 * inflate and bind entry points resolve to ActivityDepositBindingImpl through the data binding
 * library. Callers inflate or bind first, then assign the handler and view model through the
 * abstract setters, which the subclass implements so that each assignment schedules a rebind.
 */
package vn.galvevik.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.galvevik.activity.R;
import vn.galvevik.activity.wallet.DepositActivity;
import vn.galvevik.activity.wallet.DepositActivityViewModel;

public abstract class ActivityDepositBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final View llToolbar;

  /**
   * The layout's expressions read this field, but change it only through the setter, because
   * writing the field directly sets no dirty bit and schedules no rebind.
   */
  @Bindable
  public DepositActivity.ClickHandler mClickHandler;

  @Bindable
  public DepositActivityViewModel mViewModel;

  public ActivityDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, View llToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.llToolbar = llToolbar;
  }

  public abstract void setClickHandler(@Nullable DepositActivity.ClickHandler clickHandler);

  @Nullable
  public DepositActivity.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable DepositActivityViewModel viewModel);

  @Nullable
  public DepositActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_deposit with the application-wide default component; with attachToRoot
   * false, the root ViewGroup only supplies layout parameters.
   */
  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDepositBinding>inflateInternal(inflater, R.layout.activity_deposit, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: inflateInternal receives a null root and false, so the new tree is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDepositBinding>inflateInternal(inflater, R.layout.activity_deposit, null, false, component);
  }

  /**
   * Wraps an already inflated activity_deposit view tree instead of inflating one, and casts the
   * result to this abstract type.
   */
  public static ActivityDepositBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDepositBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDepositBinding)ViewDataBinding.bind(component, view, R.layout.activity_deposit);
  }
}
