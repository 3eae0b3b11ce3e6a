/*
 * Binds the activity_share layout to a ShareActivity view model. It shows the model's message text
 * and turns clicks on five share buttons into doShareInfo calls with the matching SHARE_MEDIA
 * target. The constructor finds the views, creates callbacks numbered 1 to 5 and marks everything
 * dirty. setViewModel and invalidateAll set bits in mDirtyFlags, and executeBindings later uses
 * those bits to decide what to refresh. Every click arrives in _internalCallbackOnClick, which
 * reads the view model at click time, so a model set after binding is still used.
 */
package com.obvinor.mimikkoui.share_feature.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.share_feature.ShareActivity;

public class ActivityShareBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only share_title is found by its id, at slot 7; each other bound view is found through
        // the layout's binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.share_title, 7);
    }

    @NonNull
    public final android.widget.LinearLayout friendCircle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    public final android.widget.LinearLayout qq;
    @NonNull
    public final android.widget.LinearLayout qzone;
    @NonNull
    public final android.widget.TextView shareMessage;
    @NonNull
    public final android.widget.TextView shareTitle;
    @NonNull
    public final android.widget.LinearLayout weibo;
    @NonNull
    public final android.widget.LinearLayout weixin;
    @Nullable
    private ShareActivity mViewModel;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full rebind. The start value of -1
     * sets every bit until the constructor's invalidateAll sets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityShareBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are eight slots, 0 to 7, one per bound view, and the indexes below decide which
        // array entry each field receives.
        Object[] bindings = mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds);
        this.friendCircle = (android.widget.LinearLayout) bindings[5];
        // Each tag is cleared once its view has been found; shareTitle, which is found by id, is
        // left as it is.
        this.friendCircle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qq = (android.widget.LinearLayout) bindings[2];
        this.qq.setTag(null);
        this.qzone = (android.widget.LinearLayout) bindings[3];
        this.qzone.setTag(null);
        this.shareMessage = (android.widget.TextView) bindings[1];
        this.shareMessage.setTag(null);
        this.shareTitle = (android.widget.TextView) bindings[7];
        this.weibo = (android.widget.LinearLayout) bindings[6];
        this.weibo.setTag(null);
        this.weixin = (android.widget.LinearLayout) bindings[4];
        this.weixin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces the flags rather than adding to them. Setting only 0x2
            // still matches the 0x3 text mask, so the next pass refreshes both the listeners and
            // the message.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any dirty bit is set, that is, until executeBindings has cleared
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 52 is the only one this layout accepts; any other id returns false, so the
        // caller knows nothing was set.
        if (52 == variableId) {
            setViewModel((ShareActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ShareActivity ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Only the model bit is marked, so the next pass refreshes the message but leaves the
            // click listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public ShareActivity getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the constructor passes 0, so a field change
        // never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessage = null;
        com.obvinor.mimikkoui.share_feature.ShareActivity viewModel = mViewModel;

        // Example: after setViewModel alone the flags are 0x1, so 0x1 & 0x3 is nonzero and the
        // message is read, but 0x1 & 0x2 is zero and the listeners are untouched. After
        // invalidateAll the flags are 0x2, and both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {


            // With no view model the message stays null, and the text view is set to null.
            if (viewModel != null) {
                // read viewModel.message
                viewModelMessage = viewModel.message;
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.friendCircle.setOnClickListener(mCallback4);
            this.qq.setOnClickListener(mCallback1);
            this.qzone.setOnClickListener(mCallback2);
            this.weibo.setOnClickListener(mCallback5);
            this.weixin.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.shareMessage, viewModelMessage);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean viewModelNotNull = false;
        // Every case reads mViewModel at click time and ignores the click while it is null.
        switch (sourceId) {
            case 1: {
                // viewModel
                com.obvinor.mimikkoui.share_feature.ShareActivity viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.doShareInfo(com.umeng.socialize.bean.SHARE_MEDIA.QQ);
                }
                break;
            }
            case 2: {
                // viewModel
                com.obvinor.mimikkoui.share_feature.ShareActivity viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.doShareInfo(com.umeng.socialize.bean.SHARE_MEDIA.QZONE);
                }
                break;
            }
            case 3: {
                // viewModel
                com.obvinor.mimikkoui.share_feature.ShareActivity viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.doShareInfo(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            // friendCircle maps to WEIXIN_CIRCLE here, and weibo maps to SINA in the next case.
            case 4: {
                // viewModel
                com.obvinor.mimikkoui.share_feature.ShareActivity viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.doShareInfo(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            }
            case 5: {
                // viewModel
                com.obvinor.mimikkoui.share_feature.ShareActivity viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.doShareInfo(com.umeng.socialize.bean.SHARE_MEDIA.SINA);
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, which checks the root view's tag.
        return bind(inflater.inflate(R.layout.activity_share, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityShareBinding)android.databinding.DataBindingUtil.<ActivityShareBinding>inflate(inflater, R.layout.activity_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityShareBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShareBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the layout/activity_share_0 tag; a view from any other layout
        // throws a RuntimeException instead of being bound to the wrong slots.
        if (!"layout/activity_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShareBinding(bindingComponent, view);
    }
}
