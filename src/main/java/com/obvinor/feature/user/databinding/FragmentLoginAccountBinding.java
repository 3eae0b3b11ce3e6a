/*
 * Binds the views of the fragment_login_account layout, a ConstraintLayout root holding the login
 * form and four alternative login-way entries, to typed fields. inflate builds the tree from the
 * layout and passes its root to bind. bind looks up thirteen child ids in a fixed order and hands
 * them to the constructor. The constructor only stores them, so every public final field refers to
 * a view from the same tree. Nothing else is held, and the fields do not follow later changes to
 * the tree.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.VectorCompatTextView;

/**
 * Callers read the public final fields directly; none is reassigned after construction.
 */
public final class FragmentLoginAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind needs the tree's root to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoginAccountLogin;

  @NonNull
  public final CardView layoutAccountLoginContainer;

  @NonNull
  public final TextView tvLoginAccountForgetPswd;

  /**
   * The account input and the password field below are both AppCompatAutoCompleteTextView, so bind
   * rejects a plain TextView under either id with ClassCastException.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView tvLoginAccountInput;

  @NonNull
  public final TextView tvLoginAccountLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView tvLoginAccountPassword;

  @NonNull
  public final TextView tvLoginAccountSubtitle;

  @NonNull
  public final TextView tvLoginAccountTitle;

  @NonNull
  public final TextView tvLoginPasswordLabel;

  /**
   * The four login-way fields share the VectorCompatTextView type, and bind looks them up last,
   * after all the form views.
   */
  @NonNull
  public final com.obvinor.feature.user.widget.VectorCompatTextView tvLoginWayBilibili;

  @NonNull
  public final com.obvinor.feature.user.widget.VectorCompatTextView tvLoginWayFast;

  @NonNull
  public final com.obvinor.feature.user.widget.VectorCompatTextView tvLoginWayQq;

  @NonNull
  public final com.obvinor.feature.user.widget.VectorCompatTextView tvLoginWayWechat;

  /**
   * Takes the views as given, with no checks. bind is the path that finds each argument, in this
   * parameter order.
   */
  public FragmentLoginAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLoginAccountLogin, @NonNull CardView layoutAccountLoginContainer,
      @NonNull TextView tvLoginAccountForgetPswd,
      @NonNull AppCompatAutoCompleteTextView tvLoginAccountInput,
      @NonNull TextView tvLoginAccountLabel,
      @NonNull AppCompatAutoCompleteTextView tvLoginAccountPassword,
      @NonNull TextView tvLoginAccountSubtitle, @NonNull TextView tvLoginAccountTitle,
      @NonNull TextView tvLoginPasswordLabel,
      @NonNull com.obvinor.feature.user.widget.VectorCompatTextView tvLoginWayBilibili,
      @NonNull com.obvinor.feature.user.widget.VectorCompatTextView tvLoginWayFast,
      @NonNull com.obvinor.feature.user.widget.VectorCompatTextView tvLoginWayQq,
      @NonNull com.obvinor.feature.user.widget.VectorCompatTextView tvLoginWayWechat) {
    this.rootView = rootView;
    this.btnLoginAccountLogin = btnLoginAccountLogin;
    this.layoutAccountLoginContainer = layoutAccountLoginContainer;
    this.tvLoginAccountForgetPswd = tvLoginAccountForgetPswd;
    this.tvLoginAccountInput = tvLoginAccountInput;
    this.tvLoginAccountLabel = tvLoginAccountLabel;
    this.tvLoginAccountPassword = tvLoginAccountPassword;
    this.tvLoginAccountSubtitle = tvLoginAccountSubtitle;
    this.tvLoginAccountTitle = tvLoginAccountTitle;
    this.tvLoginPasswordLabel = tvLoginPasswordLabel;
    this.tvLoginWayBilibili = tvLoginWayBilibili;
    this.tvLoginWayFast = tvLoginWayFast;
    this.tvLoginWayQq = tvLoginWayQq;
    this.tvLoginWayWechat = tvLoginWayWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout parameters and is returned unattached for
   * the caller to place.
   */
  @NonNull
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply the root's layout parameters; adding stays in the
    // step below. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view leaves the root already inside parent when the
    // exception escapes.
    return bind(root);
  }

  /**
   * Only the first missing view is reported, because lookups follow field order. For example, if
   * tv_login_account_title and tv_login_way_qq are both absent, id still holds
   * tv_login_account_title at the break, and the later nine lookups after it never run. A view
   * with a listed id but another type throws ClassCastException at its typed assignment.
   */
  @NonNull
  public static FragmentLoginAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_login_account_login;
      Button btnLoginAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginAccountLogin == null) {
        break missingId;
      }

      id = R.id.layout_account_login_container;
      CardView layoutAccountLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountLoginContainer == null) {
        break missingId;
      }

      id = R.id.tv_login_account_forget_pswd;
      TextView tvLoginAccountForgetPswd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountForgetPswd == null) {
        break missingId;
      }

      id = R.id.tv_login_account_input;
      AppCompatAutoCompleteTextView tvLoginAccountInput = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountInput == null) {
        break missingId;
      }

      id = R.id.tv_login_account_label;
      TextView tvLoginAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountLabel == null) {
        break missingId;
      }

      id = R.id.tv_login_account_password;
      AppCompatAutoCompleteTextView tvLoginAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_account_subtitle;
      TextView tvLoginAccountSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_login_account_title;
      TextView tvLoginAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_password_label;
      TextView tvLoginPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPasswordLabel == null) {
        break missingId;
      }

      id = R.id.tv_login_way_bilibili;
      VectorCompatTextView tvLoginWayBilibili = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWayBilibili == null) {
        break missingId;
      }

      id = R.id.tv_login_way_fast;
      VectorCompatTextView tvLoginWayFast = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWayFast == null) {
        break missingId;
      }

      id = R.id.tv_login_way_qq;
      VectorCompatTextView tvLoginWayQq = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWayQq == null) {
        break missingId;
      }

      id = R.id.tv_login_way_wechat;
      VectorCompatTextView tvLoginWayWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWayWechat == null) {
        break missingId;
      }

      // The cast runs only after all thirteen views are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new FragmentLoginAccountBinding((ConstraintLayout) rootView, btnLoginAccountLogin,
          layoutAccountLoginContainer, tvLoginAccountForgetPswd, tvLoginAccountInput,
          tvLoginAccountLabel, tvLoginAccountPassword, tvLoginAccountSubtitle, tvLoginAccountTitle,
          tvLoginPasswordLabel, tvLoginWayBilibili, tvLoginWayFast, tvLoginWayQq, tvLoginWayWechat);
    }
    // Reached only by a break, so id is the view not found; getResourceName expands it to
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
