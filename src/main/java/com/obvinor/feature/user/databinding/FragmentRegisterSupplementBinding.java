/*
 * Binds the fragment_register_supplement layout to final fields: a confirm button, a CardView,
 * four TemplateItemLayout views, and a subtitle and a title TextView. The inflate overloads create
 * the tree from the layout resource and hand its root to bind. bind resolves each of the eight
 * children by ID in a fixed order and aborts with a NullPointerException naming the first ID it
 * cannot find. Otherwise it returns a holder rooted at a ConstraintLayout whose references never
 * change.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class FragmentRegisterSupplementBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts to ConstraintLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CardView inputContainer;

  /**
   * The four TemplateItemLayout fields share one type, so swapping constructor arguments still
   * compiles. They are told apart only by position: inviteCode, passwordAgain, userId, then
   * userPassword.
   */
  @NonNull
  public final TemplateItemLayout inviteCodeLayout;

  @NonNull
  public final TemplateItemLayout passwordAgainLayout;

  @NonNull
  public final TemplateItemLayout userIdLayout;

  @NonNull
  public final TemplateItemLayout userPasswordLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor itself does no null or type checks. bind is the path that confirms every view
   * exists before calling it.
   */
  public FragmentRegisterSupplementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRegisterConfirm, @NonNull CardView layoutInputRegisterContainer,
      @NonNull TemplateItemLayout layoutRegisterInviteCode,
      @NonNull TemplateItemLayout layoutRegisterPasswordAgain,
      @NonNull TemplateItemLayout layoutRegisterUserId,
      @NonNull TemplateItemLayout layoutRegisterUserPassword, @NonNull TextView tvRegisterSubtitle,
      @NonNull TextView tvRegisterTitle) {
    this.rootView = rootView;
    this.confirmButton = btnRegisterConfirm;
    this.inputContainer = layoutInputRegisterContainer;
    this.inviteCodeLayout = layoutRegisterInviteCode;
    this.passwordAgainLayout = layoutRegisterPasswordAgain;
    this.userIdLayout = layoutRegisterUserId;
    this.userPasswordLayout = layoutRegisterUserPassword;
    this.subtitleText = tvRegisterSubtitle;
    this.titleText = tvRegisterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterSupplementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register_supplement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterSupplementBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so the code after the labeled block can report it.
    int id;
    missingId: {
      // Order decides which ID is reported. If both btn_register_confirm and tv_register_title are
      // missing, only the confirm button's ID appears in the exception.
      id = R.id.btn_register_confirm;
      Button btnRegisterConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterConfirm == null) {
        break missingId;
      }

      id = R.id.layout_input_register_container;
      CardView layoutInputRegisterContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputRegisterContainer == null) {
        break missingId;
      }

      id = R.id.layout_register_invite_code;
      TemplateItemLayout layoutRegisterInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterInviteCode == null) {
        break missingId;
      }

      id = R.id.layout_register_password_again;
      // A view under this ID that is not a TemplateItemLayout fails with ClassCastException here,
      // because the generic lookup casts at the assignment.
      TemplateItemLayout layoutRegisterPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterPasswordAgain == null) {
        break missingId;
      }

      id = R.id.layout_register_user_id;
      TemplateItemLayout layoutRegisterUserId = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterUserId == null) {
        break missingId;
      }

      id = R.id.layout_register_user_password;
      TemplateItemLayout layoutRegisterUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterUserPassword == null) {
        break missingId;
      }

      id = R.id.tv_register_subtitle;
      TextView tvRegisterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_register_title;
      TextView tvRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      // Runs only when none of the eight lookups broke out of the block.
      return new FragmentRegisterSupplementBinding((ConstraintLayout) rootView, btnRegisterConfirm,
          layoutInputRegisterContainer, layoutRegisterInviteCode, layoutRegisterPasswordAgain,
          layoutRegisterUserId, layoutRegisterUserPassword, tvRegisterSubtitle, tvRegisterTitle);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
