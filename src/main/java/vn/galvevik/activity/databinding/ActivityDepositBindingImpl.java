/*
 * Binds activity_deposit two ways to the view model's amount field and routes clicks on
 * mboundView2 to ClickHandler.onClickNext. Setters and observable callbacks only OR a bit into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the bits under the lock
 * and refreshes just the views whose mask overlaps them. Bit 0x8 is the full-refresh bit present
 * in every mask, which the constructor's invalidateAll uses to bind everything once. Text the user
 * types returns to viewModel.amount through editTextandroidTextAttrChanged.
 */
package vn.galvevik.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vn.galvevik.activity.R;

public class ActivityDepositBindingImpl extends ActivityDepositBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only ll_toolbar is found by id, into slot 3; slots 0 to 2 are the root, the EditText and
        // mboundView2, found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_toolbar, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.Button mboundView2;
    // listeners
    public OnClickListenerImpl mClickHandlerOnClickNextAndroidViewViewOnClickListener;

    public ActivityDepositBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityDepositBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Lookup tags are cleared once mapped, and setRootTag then tags the root with this
        // binding.
        this.editText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: 0x8 alone overlaps both the 0xa and 0xd masks, so every branch
                // of executeBindings runs.
                mDirtyFlags = 0x8L;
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

    /**
     * Ids 1 and 3 match those the setters pass to notifyPropertyChanged; other ids change nothing
     * and return false, and a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHandler((vn.galvevik.activity.wallet.DepositActivity.ClickHandler) variable);
        }
        else if (3 == variableId) {
            setViewModel((vn.galvevik.activity.wallet.DepositActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable vn.galvevik.activity.wallet.DepositActivity.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x2 lies only in mask 0xa, so a new handler rewires the click listener without
            // touching the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable vn.galvevik.activity.wallet.DepositActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in mask 0xd, so a new view model re-reads amount, moves slot 0's
            // registration and refreshes the EditText.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAmount(androidx.databinding.ObservableField<java.lang.String> ViewModelAmount, int fieldId) {
        // fieldId 0 is the ObservableField's own value change; returning true lets the base class
        // schedule a rebind, and 0x1 selects the 0xd branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A change that arrives during this pass sets fresh bits and causes another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAmountGet = null;
        vn.galvevik.activity.wallet.DepositActivity.ClickHandler clickHandler = mClickHandler;
        androidx.databinding.ObservableField<java.lang.String> viewModelAmount = null;
        vn.galvevik.activity.wallet.DepositActivityViewModel viewModel = mViewModel;
        OnClickListenerImpl clickHandlerOnClickNextAndroidViewViewOnClickListener = null;

        // Example: after setClickHandler the flags are 0x2, and 0x2 & 0xa is nonzero, while an
        // amount change alone gives 0x1 and skips this block.
        if ((dirtyFlags & 0xaL) != 0) {
                // A null handler leaves the local listener null, so mboundView2's click listener
                // is cleared below.
                if (clickHandler != null) {
                    // read clickHandler::onClickNext
                    clickHandlerOnClickNextAndroidViewViewOnClickListener = (((mClickHandlerOnClickNextAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnClickNextAndroidViewViewOnClickListener).setValue(clickHandler));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelAmount = viewModel.getAmount();
                }
                // Called even with null, which drops the listener on a previous view model's field
                // so that field stops causing rebinds.
                updateRegistration(0, viewModelAmount);

                if (viewModelAmount != null) {
                    // read viewModel.amount.get()
                    viewModelAmountGet = viewModelAmount.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelAmountGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watcher is installed only on the full-refresh bit, once per invalidateAll, and
            // feeds edits to editTextandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView2.setOnClickListener(clickHandlerOnClickNextAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public vn.galvevik.activity.wallet.DepositActivity.ClickHandler value;
        public OnClickListenerImpl setValue(vn.galvevik.activity.wallet.DepositActivity.ClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the result go straight into
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickNext(arg0); 
        }
    }
    public androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.amount.get()
            //         is viewModel.amount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // viewModel
            vn.galvevik.activity.wallet.DepositActivityViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.amount
            androidx.databinding.ObservableField<java.lang.String> viewModelAmount = null;
            // viewModel.amount != null
            boolean viewModelAmountJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Edits are dropped while no view model or no amount field is bound.
            if (viewModelJavaLangObjectNull) {

                viewModelAmount = viewModel.getAmount();

                viewModelAmountJavaLangObjectNull = (viewModelAmount) != (null);
                if (viewModelAmountJavaLangObjectNull) {

                    // This set fires onChangeViewModelAmount, so the edit also leads to a rebind
                    // of the EditText.
                    viewModelAmount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.amount
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
