/*
 * Turns a status string and an OrderInfo held in the view model into the activity_momo screen. The
 * status sets the root background, which of two panels shows, the result icon and text, the
 * visibility of mboundView5 and the text colour of mboundView9, while OrderInfo fills three text
 * views. Each setter or observable callback ORs one bit into mDirtyFlags. executeBindings
 * snapshots and clears the bits and recomputes only the groups their masks cover, with 0x10 in
 * every mask as the full-refresh bit that invalidateAll sets in the constructor. The status group
 * and the order group are independent, so a status change never reformats the order text.
 */
package vn.galvevik.activity.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import vn.galvevik.activity.R;
import vn.galvevik.activity.wallet.momo.MomoActivity;
import vn.galvevik.activity.wallet.momo.MomoActivityViewModel;
import vn.galvevik.activity.wallet.momo.OrderInfo;

public class ActivityMomoBindingImpl extends ActivityMomoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, all ten views are reached through binding tags, in slots 0 to 9.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.LinearLayout mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final androidx.cardview.widget.CardView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.TextView mboundView8;
    @NonNull
    public final android.widget.Button mboundView9;
    // listeners
    public OnClickListenerImpl mClickHandleOnClickCloseAndroidViewViewOnClickListener;

    public ActivityMomoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityMomoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for viewModel.orderInfo and 1 for viewModel.status.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.cardview.widget.CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        // After the views' lookup tags are cleared, the root view is tagged with this binding so
        // the binding can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x10, which lies in the 0x17, 0x15, 0x16 and 0x18 masks, so the
                // next pass recomputes and applies every group.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 3 match those the setters pass to notifyPropertyChanged; other ids return
        // false without changing anything.
        if (2 == variableId) {
            setClickHandle((vn.galvevik.activity.wallet.momo.MomoActivity.ClickHandle) variable);
        }
        else if (3 == variableId) {
            setViewModel((vn.galvevik.activity.wallet.momo.MomoActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandle(@Nullable vn.galvevik.activity.wallet.momo.MomoActivity.ClickHandle ClickHandle) {
        this.mClickHandle = ClickHandle;
        synchronized(this) {
            // 0x8 lies only in mask 0x18, so a new handle rewires mboundView9's listener and
            // leaves colours and text as they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable vn.galvevik.activity.wallet.momo.MomoActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in masks 0x15 and 0x16 but not 0x18, so a new view model re-reads both
            // observable fields, re-registers both slots and reapplies the order and status views,
            // while the click listener is untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Slot numbers come from the updateRegistration calls in executeBindings; an unknown slot
     * returns false and schedules nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrderInfo((androidx.databinding.ObservableField<vn.galvevik.activity.wallet.momo.OrderInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrderInfo(androidx.databinding.ObservableField<vn.galvevik.activity.wallet.momo.OrderInfo> ViewModelOrderInfo, int fieldId) {
        // fieldId 0 is the ObservableField's own value change; 0x1 selects only the order group,
        // so a new OrderInfo refreshes the three order text views and nothing else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        // 0x2 selects only the status group (mask 0x16), which recomputes the colours,
        // visibilities, icon and result text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by a callback during this pass start
            // another pass rather than vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MomoActivityViewModel viewModel = mViewModel;
        MomoActivity.ClickHandle clickHandle = mClickHandle;
        String viewModelOrderInfoGetOrderTimeText = null;
        String viewModelOrderInfoOrderId = null;
        String viewModelOrderInfoGetAmountVND = null;
        // These defaults are never applied on their own: each value is written to a view only
        // under the same mask whose branch computes it.
        int viewModelStateSuccessVisibility = 0;
        Drawable viewModelStateSuccessDrawable = null;
        String viewModelStateSuccessText = null;
        int viewModelStateNotLoadingVisibility = 0;
        int stateBackgroundColor = 0;
        int viewModelStateFaileTextColor = 0;
        int viewModelStateLoadingVisibility = 0;
        OnClickListenerImpl clickHandleOnClickCloseAndroidViewViewOnClickListener = null;

        // 0x17 is the union of the order mask 0x15 and the status mask 0x16; it only gates entry,
        // and each group is tested again inside.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<OrderInfo> viewModelOrderInfo = null;
                if (viewModel != null) {
                    // read viewModel.orderInfo
                    viewModelOrderInfo = viewModel.getOrderInfo();
                }
                // Called even with null, which releases the listener on a previous view model's
                // field.
                updateRegistration(0, viewModelOrderInfo);

                OrderInfo viewModelOrderInfoGet = null;
                if (viewModelOrderInfo != null) {
                    // read viewModel.orderInfo.get()
                    viewModelOrderInfoGet = viewModelOrderInfo.get();
                }
                // With no view model, field or OrderInfo, the three strings stay null and the
                // order text views receive null.
                if (viewModelOrderInfoGet != null) {
                    viewModelOrderInfoGetOrderTimeText = viewModelOrderInfoGet.getOrderTimeText();
                    viewModelOrderInfoOrderId = viewModelOrderInfoGet.getOrderId();
                    viewModelOrderInfoGetAmountVND = viewModelOrderInfoGet.getAmountVNDText();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField<String> viewModelStatus = null;
                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.getStatus();
                }
                // Slot 1 now follows this status field, so later set calls on it land in
                // onChangeViewModelStatus.
                updateRegistration(1, viewModelStatus);

                String viewModelStatusGet = null;
                if (viewModelStatus != null) {
                    // read viewModel.status.get()
                    viewModelStatusGet = viewModelStatus.get();
                }
                // Both helpers receive null when there is no view model or no status field, and
                // their answers drive every status-dependent view below.
                stateBackgroundColor = MomoActivityViewModel.backgroundColor(viewModelStatusGet);
                MomoActivityViewModel.State viewModelState = MomoActivityViewModel.getState(viewModelStatusGet);
                // Example: SUCCESS shows mboundView2 and mboundView5, hides mboundView1, and picks
                // ic_big_done with deposit_success. LOADING shows mboundView1 and hides the other
                // two. FAILE or any other state shows mboundView2, hides mboundView5 and picks
                // ic_big_faild with deposit_faild. Only FAILE turns the text of mboundView9 red_2.
                boolean viewModelStateFaile = viewModelState == MomoActivityViewModel.State.FAILE;
                boolean viewModelStateSuccess = viewModelState == MomoActivityViewModel.State.SUCCESS;
                boolean viewModelStateNotLoading = viewModelState != MomoActivityViewModel.State.LOADING;
                boolean viewModelStateLoading = viewModelState == MomoActivityViewModel.State.LOADING;

                if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModelStateFaile) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModelStateSuccess) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModelStateNotLoading) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModelStateLoading) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read state == FAILE ? @color/red_2 : @color/app_bg
                viewModelStateFaileTextColor = ViewDataBinding.getColorFromResource(mboundView9, viewModelStateFaile ? R.color.red_2 : R.color.app_bg);
                // read state == SUCCESS ? View.VISIBLE : View.GONE
                viewModelStateSuccessVisibility = viewModelStateSuccess ? View.VISIBLE : View.GONE;
                // read state == SUCCESS ? @drawable/ic_big_done : @drawable/ic_big_faild
                viewModelStateSuccessDrawable = ViewDataBinding.getDrawableFromResource(mboundView3, viewModelStateSuccess ? R.drawable.ic_big_done : R.drawable.ic_big_faild);
                // read state == SUCCESS ? @string/deposit_success : @string/deposit_faild
                viewModelStateSuccessText = mboundView4.getResources().getString(viewModelStateSuccess ? R.string.deposit_success : R.string.deposit_faild);
                // read state != LOADING ? View.VISIBLE : View.GONE
                viewModelStateNotLoadingVisibility = viewModelStateNotLoading ? View.VISIBLE : View.GONE;
                // read state == LOADING ? View.VISIBLE : View.GONE
                viewModelStateLoadingVisibility = viewModelStateLoading ? View.VISIBLE : View.GONE;
            }
        }
        // 0x18 covers the handle bit and the full-refresh bit; a null handle leaves the local
        // listener null, which clears mboundView9's listener.
        if ((dirtyFlags & 0x18L) != 0) {
                if (clickHandle != null) {
                    // read clickHandle::onClickClose
                    clickHandleOnClickCloseAndroidViewViewOnClickListener = (((mClickHandleOnClickCloseAndroidViewViewOnClickListener == null) ? (mClickHandleOnClickCloseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandleOnClickCloseAndroidViewViewOnClickListener).setValue(clickHandle));
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Converters turns the colour int from backgroundColor into a ColorDrawable for the
            // root background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(stateBackgroundColor));
            // mboundView1 and mboundView2 get opposite visibilities, so exactly one is shown, and
            // mboundView1 only while the state is LOADING.
            this.mboundView1.setVisibility(viewModelStateLoadingVisibility);
            this.mboundView2.setVisibility(viewModelStateNotLoadingVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelStateSuccessDrawable);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelStateSuccessText);
            // mboundView5 is shown only on SUCCESS, whereas the icon and text above switch between
            // success and failure resources for every other state.
            this.mboundView5.setVisibility(viewModelStateSuccessVisibility);
            // mboundView9's text uses red_2 only for FAILE and app_bg for every other state.
            this.mboundView9.setTextColor(viewModelStateFaileTextColor);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelOrderInfoOrderId);
            TextViewBindingAdapter.setText(this.mboundView7, viewModelOrderInfoGetOrderTimeText);
            TextViewBindingAdapter.setText(this.mboundView8, viewModelOrderInfoGetAmountVND);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView9.setOnClickListener(clickHandleOnClickCloseAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public vn.galvevik.activity.wallet.momo.MomoActivity.ClickHandle value;
        /**
         * One instance is reused across passes; returning null for a null handle lets the result
         * go straight into setOnClickListener.
         */
        public OnClickListenerImpl setValue(vn.galvevik.activity.wallet.momo.MomoActivity.ClickHandle value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickClose of the handle last set; mboundView9 only holds this
            // instance while that handle is non-null.
            this.value.onClickClose(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.orderInfo
        flag 1 (0x2L): viewModel.status
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): clickHandle
        flag 4 (0x10L): null
    flag mapping end*/
}
