/*
 * Shows a signed-in user's security settings: the account name, whether a password is set, the
 * bound phone and email, and three third-party logins. onCreate wires the click handlers and
 * subscribes to the view model's LiveData. onResume redraws the third-party rows from
 * AppPreferences.userEntity, so both sources feed the same update*State methods. A tap either
 * starts an OAuth login through oauthHelper, whose success callback asks the view model to bind
 * the account, or goes through handleUnbindAction to an options dialog or straight to
 * BindOrUnbindActivity with an integer "args_type" code. The single dialog field tracks whichever
 * dialog is showing, and each new dialog dismisses the previous one.
 */
package com.obvinor.feature.user.ui.security

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope

import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityUserSecurityBinding
import com.obvinor.feature.user.databinding.DialogUserSecurityUnbindOptionsBinding
import com.obvinor.feature.user.ui.bind_unbind.BindOrUnbindActivity
import com.obvinor.feature.user.ui.set_password.SetPasswordActivity

import kotlinx.coroutines.launch

import toast.ToastUtils

import theme.ThemeColors

import account.AppPreferences

import util.Logger
import util.SpanUtils
import util.StringChecks
import util.ThirdPartyType

import oauth.OAuthHelper

/**
 * 安全中心页面
 */
class UserSecurityActivity : BaseActivity<ActivityUserSecurityBinding>() {
    /**
     * Supplies every LiveData this screen renders; click handlers also read its current values
     * directly to choose between binding and unbinding.
     */
    private val viewModel by viewModels<UserSecurityViewModel>()
    /**
     * Right-hand text views of the four rows, taken from each row's realRightView; onCreate must
     * assign them before setupClickListeners or any update*State call touches them.
     */
    private lateinit var mTvAccountRightView: TextView
    private lateinit var mTvBilibiliRightView: TextView
    private lateinit var mTvQqRightView: TextView
    private lateinit var mTvWechatRightView: TextView
    /**
     * Holds the help or options dialog now showing, so a new dialog replaces it and onDestroy or a
     * chosen option can dismiss it.
     */
    private var dialog: Dialog? = null
    /**
     * Built lazily on first use (a login tap or onActivityResult), and its callbacks capture this
     * activity instance.
     */
    private val oauthHelper by lazy {
        OAuthHelper.with(this)
            .onSuccess { type, openid, unionid, name, token ->
                Logger.debug("UserSecurityActivity", " oauthLogin name: $name, openId: $openid, unionid: $unionid")
                // A null or blank short name for the returned type means no bind request is sent
                // at all.
                val shortName = ThirdPartyType.nameOf(type)
                if (!shortName.isNullOrBlank()) {
                    // Only the name argument that matches the provider gets the display name, and
                    // the other two are null; a missing openid, token or unionid is sent as an
                    // empty string.
                    viewModel.bindThirdParty(
                        shortName, openid ?: "", token ?: "",
                        if (ThirdPartyType.isQq(shortName)) name else null,
                        if (ThirdPartyType.isWx(shortName)) name else null,
                        if (ThirdPartyType.isBilibili(shortName)) name else null,
                        unionid ?: ""
                    )
                }
            }
            .onCancel {
                // Skips the toast when the callback arrives after the activity has been destroyed.
                if (!isDestroyed) {
                    ToastUtils.show(this, R.string.user_login_oauth_canceled_msg)
                }
            }
            .onFailure { _, msg ->
                if (!isDestroyed) {
                    // A null message falls back to the generic failure string; otherwise the text
                    // reported by the login flow is shown as is.
                    if (msg == null) {
                        ToastUtils.show(this, R.string.user_login_oauth_failed_msg)
                    } else {
                        ToastUtils.showText(this, msg)
                    }
                }
            }
            .build()
    }

    override fun createBinding(): ActivityUserSecurityBinding {
        return ActivityUserSecurityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each cast requires the row layout to provide a TextView as its real right view, or
        // onCreate throws.
        mTvAccountRightView = binding.layoutSecurityAccount.realRightView as TextView
        mTvBilibiliRightView = binding.layoutSecurityBilibili.realRightView as TextView
        mTvQqRightView = binding.layoutSecurityQq.realRightView as TextView
        mTvWechatRightView = binding.layoutSecurityWechat.realRightView as TextView
        // Only the three third-party texts get the primary color here; updatePasswordState sets
        // the account text color once modifyPswd emits.
        mTvBilibiliRightView.setTextColor(ThemeColors.getColor(this, R.color.megami_theme_primary))
        mTvQqRightView.setTextColor(ThemeColors.getColor(this, R.color.megami_theme_primary))
        mTvWechatRightView.setTextColor(ThemeColors.getColor(this, R.color.megami_theme_primary))
        setupClickListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Rereads the stored user entity each time the screen comes to the foreground, for example
        // after BindOrUnbindActivity closes, so the rows match the saved bindings even before the
        // view model emits.
        val prefs = AppPreferences.userEntity
        updateBilibiliState(prefs.bilibiliOpenid, prefs.bilibiliName)
        updateQqState(prefs.qqOpenid, prefs.qqName)
        updateWxState(prefs.wxOpenid, prefs.wxName)
    }

    private fun observeViewModel() {
        // A null account name is shown as an empty string.
        viewModel.userName.observe(this) { name ->
            binding.layoutSecurityAccount.setContentText(name ?: "")
        }

        viewModel.phonenum.observe(this) { v ->
            showPhone(v)
        }

        viewModel.email.observe(this) { email ->
            showEmail(email)
        }

        // Each provider has two LiveData, the openid and the name. Both observers call the same
        // update method, passing the other one's current value, so the row stays consistent
        // whichever of them changes last.
        viewModel.bilibiliOpenid.observe(this) { openid ->
            updateBilibiliState(openid, viewModel.bilibiliName.value)
        }
        viewModel.bilibiliName.observe(this) { name ->
            updateBilibiliState(viewModel.bilibiliOpenid.value, name)
        }

        viewModel.qqName.observe(this) { name ->
            updateQqState(viewModel.qqOpenid.value, name)
        }
        viewModel.qqOpenid.observe(this) { openid ->
            updateQqState(openid, viewModel.qqName.value)
        }

        viewModel.wxName.observe(this) { name ->
            updateWxState(viewModel.wxOpenid.value, name)
        }
        viewModel.wxOpenid.observe(this) { openid ->
            updateWxState(openid, viewModel.wxName.value)
        }
        viewModel.modifyPswd.observe(this) { set ->
            updatePasswordState(set)
        }

        // Any emission shows the fixed bind-success tip; the emitted value itself is never
        // displayed.
        viewModel.message.observe(this) {
            ToastUtils.show(this, R.string.user_security_bind_oauth_success_tip)
        }

        // A null or empty token closes the screen.
        viewModel.liveToken.observe(this) { token ->
            if (token.isNullOrEmpty()) {
                finish()
            }
        }
    }

    private fun setupClickListeners() {
        binding.layoutSecurityPhone.setOnClickListener {
            // With no phone bound, a tap on the row does nothing; binding is then reached through
            // the right view that showPhone installs.
            if (viewModel.phonenum.value.isNullOrEmpty()) return@setOnClickListener
            handleUnbindAction(ACTION_PHONE)
        }

        binding.layoutSecurityEmail.setOnClickListener {
            if (viewModel.email.value.isNullOrEmpty()) return@setOnClickListener
            handleUnbindAction(ACTION_EMAIL)
        }

        mTvAccountRightView.setOnClickListener {
            // Passes 1200 when modifyPswd is true and 1201 otherwise, which includes the case
            // where it has not emitted yet.
            startSetPassword(if (viewModel.modifyPswd.value == true) 1200 else 1201)
        }

        mTvBilibiliRightView.setOnClickListener {
            val bindThirdPartyOpenid = viewModel.bilibiliOpenid.value
            if (bindThirdPartyOpenid.isNullOrEmpty()) {
                // With no openid, the tap starts an OAuth login of type 3 (QQ uses 1 and WeChat
                // uses 2 below); with one, it goes to the unbind flow.
                oauthHelper.login(3)
            } else {
                handleUnbindAction(ACTION_BILIBILI)
            }
        }
        mTvQqRightView.setOnClickListener {
            val bindThirdPartyOpenid = viewModel.qqOpenid.value
            if (bindThirdPartyOpenid.isNullOrEmpty()) {
                oauthHelper.login(1)
            } else {
                handleUnbindAction(ACTION_QQ)
            }
        }
        mTvWechatRightView.setOnClickListener {
            val bindThirdPartyOpenid = viewModel.wxOpenid.value
            if (bindThirdPartyOpenid.isNullOrEmpty()) {
                oauthHelper.login(2)
            } else {
                handleUnbindAction(ACTION_WECHAT)
            }
        }
    }

    /**
     * Phone and email always open the options dialog, with their own value placed in the title.
     * For a third-party row, the code depends on which verification channel is bound. For example,
     * ACTION_WECHAT with only a phone starts BindOrUnbindActivity with 1103, with only an email it
     * uses 1104, and with neither it shows a toast instead.
     */
    private fun handleUnbindAction(action: Int) {
        val phone = viewModel.phonenum.value
        val email = viewModel.email.value
        if (action == ACTION_PHONE) {
            showOptionsDialog(phone, action)
        } else if (action == ACTION_EMAIL) {
            showOptionsDialog(email, action)
        } else if (action == ACTION_QQ
            || action == ACTION_WECHAT
            || action == ACTION_BILIBILI
        ) {
            // with both phone and email bound, let the user choose how to verify the unbinding
            if (StringChecks.hasText(phone) && StringChecks.hasText(email)) {
                // Here the title gets the account name rather than the phone or the email.
                showOptionsDialog(viewModel.userName.value, action)
                return
            }
            if (StringChecks.hasText(phone)) {
                when (action) {
                    ACTION_QQ -> startBindOrUnbind(1101)
                    ACTION_WECHAT -> startBindOrUnbind(1103)
                    ACTION_BILIBILI -> startBindOrUnbind(1105)
                }
            } else if (StringChecks.hasText(email)) {
                when (action) {
                    ACTION_QQ -> startBindOrUnbind(1102)
                    ACTION_WECHAT -> startBindOrUnbind(1104)
                    ACTION_BILIBILI -> startBindOrUnbind(1106)
                }
            } else {
                ToastUtils.show(this, R.string.user_security_center_unbind_oauth_msg)
            }
        }
    }

    /**
     * When an email is bound, the row's default right view is restored. When none is, a new "bind"
     * text view is inflated, and tapping it starts BindOrUnbindActivity with 1002. Because this
     * re-runs on every emission, the view is rebuilt each time the email stays empty.
     */
    private fun showEmail(email: String?) {
        binding.layoutSecurityEmail.setContentText(email ?: "")
        if (!email.isNullOrEmpty()) {
            binding.layoutSecurityEmail.resetRightView()
            return
        }
        binding.layoutSecurityEmail.setRightView(createRightTextView(binding.layoutSecurityEmail))
        binding.layoutSecurityEmail.realRightView.setOnClickListener {
            startBindOrUnbind(1002)
        }
    }

    /**
     * Same flow as showEmail, applied to the phone row with code 1001.
     */
    private fun showPhone(phone: String?) {
        binding.layoutSecurityPhone.setContentText(phone ?: "")
        if (!phone.isNullOrEmpty()) {
            binding.layoutSecurityPhone.resetRightView()
            return
        }
        binding.layoutSecurityPhone.setRightView(createRightTextView(binding.layoutSecurityPhone))
        binding.layoutSecurityPhone.realRightView.setOnClickListener {
            startBindOrUnbind(1001)
        }
    }

    private fun createRightTextView(parent: ViewGroup): TextView {
        // Inflated against the row only for layout parameters, with attachToRoot false; the view
        // is added to the row by the caller through setRightView.
        val view = LayoutInflater.from(this)
            .inflate(R.layout.layout_extra_item_textview, parent, false) as TextView
        view.text = getString(R.string.user_security_center_bind)
        view.setTextColor(ThemeColors.getColor(this, R.color.megami_theme_primary))
        return view
    }

    /**
     * A null or empty openid means not bound: the right text reads bind and the row content is
     * cleared. Otherwise it reads unbind and shows the name, or an empty string if the name is
     * null. The two methods below follow the same rule.
     */
    private fun updateWxState(wxOpenid: String?, wxName: String?) {
        if (wxOpenid.isNullOrEmpty()) {
            mTvWechatRightView.setText(R.string.user_security_center_bind)
            binding.layoutSecurityWechat?.setContentText("")
        } else {
            mTvWechatRightView.setText(R.string.user_security_center_unbind)
            binding.layoutSecurityWechat?.setContentText(wxName ?: "")
        }
    }

    private fun updateQqState(qqOpenid: String?, qqName: String?) {
        if (qqOpenid.isNullOrEmpty()) {
            mTvQqRightView.setText(R.string.user_security_center_bind)
            binding.layoutSecurityQq?.setContentText("")
        } else {
            mTvQqRightView.setText(R.string.user_security_center_unbind)
            binding.layoutSecurityQq?.setContentText(qqName ?: "")
        }
    }

    private fun updateBilibiliState(bilibiliOpenid: String?, bilibiliName: String?) {
        if (bilibiliOpenid.isNullOrEmpty()) {
            mTvBilibiliRightView.setText(R.string.user_security_center_bind)
            binding.layoutSecurityBilibili?.setContentText("")
        } else {
            mTvBilibiliRightView.setText(R.string.user_security_center_unbind)
            binding.layoutSecurityBilibili?.setContentText(bilibiliName ?: "")
        }
    }

    /**
     * When a password exists, the text uses the weak text color; when none is set, it uses the
     * primary color to stand out as an action.
     */
    private fun updatePasswordState(hasPswd: Boolean) {
        mTvAccountRightView.setText(
            if (hasPswd) R.string.user_security_center_change_pswd
            else R.string.user_security_center_setting_pswd
        )
        mTvAccountRightView.setTextColor(
            ThemeColors.getColor(
                this,
                if (hasPswd) R.color.megami_text_weak else R.color.megami_theme_primary
            )
        )
    }

    private fun showHelpDialog() {
        // Dismisses any tracked dialog first, so only one dialog is ever referenced by the field.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.help)
            .setMessage(R.string.user_security_dialog_help_tip)
            .setPositiveButton(R.string.know, null)
            .show()
    }

    /**
     * Chooses a title, subtitle, two labels, two icons and two codes from the action. Phone gives
     * 1005 and 1003, email gives 1006 and 1004. For third-party rows, option 1 is the phone route
     * and option 2 the email route; ACTION_BILIBILI, for example, gives 1105 and 1106, matching
     * the single-channel codes in handleUnbindAction.
     */
    private fun createOptionsDialogView(value: String?, action: Int): View {
        val dialogTitleText: Int
        val dialogSubtitleText: Int
        val buttonText1: Int
        val buttonText2: Int
        val drawable1: Int
        val drawable2: Int
        // The codes start at 0 because each branch sets them separately, and the final else leaves
        // them untouched.
        var buttonType1 = 0
        var buttonType2 = 0
        if (action == ACTION_PHONE) {
            dialogTitleText = R.string.user_security_dialog_phone_title
            dialogSubtitleText = R.string.user_security_dialog_phone_subtitle
            buttonText1 = R.string.user_security_center_title_changed_bind_phone
            buttonText2 = R.string.user_security_center_title_unbind_phone
            buttonType1 = 1005
            buttonType2 = 1003
            drawable1 = R.drawable.ic_user_security_rebind_phone
            drawable2 = R.drawable.ic_user_security_unbind_phone
        } else if (action == ACTION_EMAIL) {
            dialogTitleText = R.string.user_security_dialog_email_title
            dialogSubtitleText = R.string.user_security_dialog_email_subtitle
            buttonText1 = R.string.user_security_center_title_changed_bind_email
            buttonText2 = R.string.user_security_center_title_unbind_email
            buttonType1 = 1006
            buttonType2 = 1004
            drawable1 = R.drawable.ic_user_security_rebind_email
            drawable2 = R.drawable.ic_user_security_unbind_email
        } else if (action == ACTION_QQ
            || action == ACTION_WECHAT
            || action == ACTION_BILIBILI
        ) {
            dialogTitleText = R.string.user_security_dialog_oauth_title
            dialogSubtitleText = R.string.user_security_dialog_oauth_subtitle
            buttonText1 = R.string.user_security_dialog_oauth_way_phone
            buttonText2 = R.string.user_security_dialog_oauth_way_email
            when (action) {
                ACTION_QQ -> {
                    buttonType1 = 1101
                    buttonType2 = 1102
                }
                ACTION_WECHAT -> {
                    buttonType1 = 1103
                    buttonType2 = 1104
                }
                ACTION_BILIBILI -> {
                    buttonType1 = 1105
                    buttonType2 = 1106
                }
            }
            drawable1 = R.drawable.ic_user_security_unbind_phone
            drawable2 = R.drawable.ic_user_security_unbind_email
        } else {
            dialogTitleText = 0
            dialogSubtitleText = 0
            buttonText1 = 0
            buttonText2 = 0
            drawable1 = 0
            drawable2 = 0
        }
        val binding = DialogUserSecurityUnbindOptionsBinding
            .inflate(layoutInflater)
        // The value is formatted into the title string, and SpanUtils highlights it in the primary
        // color.
        binding.tvSecurityDialogTitle.text = SpanUtils.highlight(
            getString(dialogTitleText, value), ThemeColors.getColor(this, R.color.megami_theme_primary)
        )
        binding.tvSecurityDialogSubtitle.text = getString(dialogSubtitleText)
        binding.tvSecurityDialogOption1.apply {
            // The code is stored as the option's tag as well as captured by its click listener.
            tag = buttonType1
            text = getString(buttonText1)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ThemeColors.getDrawable(this@UserSecurityActivity, drawable1), null, null
            )
            setOnClickListener {
                onOptionSelected(buttonType1)
            }
        }
        binding.tvSecurityDialogOption2.apply {
            tag = buttonType2
            text = getString(buttonText2)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ThemeColors.getDrawable(this@UserSecurityActivity, drawable2), null, null
            )
            setOnClickListener {
                onOptionSelected(buttonType2)
            }
        }
        return binding.root
    }

    /**
     * Codes 1003 and 1004 come from the second option of the phone and email dialogs. The dialog
     * is dismissed only after an activity has been started; after a toast it stays open so the
     * user can pick again.
     */
    private fun onOptionSelected(type: Int) {
        // unbinding the phone or the email needs both of them to be bound
        if (type == 1003 || type == 1004) {
            if (viewModel.phonenum.value.isNullOrEmpty()) {
                ToastUtils.show(this, R.string.user_security_center_must_has_phone_or_email_tip)
                return
            }
            if (viewModel.email.value.isNullOrEmpty()) {
                ToastUtils.show(this, R.string.user_security_center_must_has_phone_or_email_tip)
                return
            }
        }
        startBindOrUnbind(type)
        dialog?.dismiss()
    }

    private fun showOptionsDialog(value: String?, action: Int) {
        dialog?.dismiss()
        // The negative button has no listener and simply closes the dialog.
        dialog = AlertDialog.Builder(this)
            .setView(createOptionsDialogView(value, action))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_user_security, menu)
        // Inflates the help menu and still returns the superclass result.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The help item opens the dialog, and the call then falls through to the superclass like
        // every other item.
        if (item.itemId == R.id.menu_item_user_security_help) {
            showHelpDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every bind and unbind route ends here. The code travels as the "args_type" extra, and no
     * result is awaited; onResume picks up any change afterwards.
     */
    private fun startBindOrUnbind(action: Int) {
        val intent = Intent(this, BindOrUnbindActivity::class.java)
        intent.putExtra("args_type", action)
        startActivity(intent)
    }

    /**
     * Uses the same "args_type" key, carrying 1200 or 1201 from the account row's click handler.
     */
    private fun startSetPassword(action: Int) {
        val intent = Intent(this, SetPasswordActivity::class.java)
        intent.putExtra("args_type", action)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still tracked so it is not left attached to the destroyed window.
        dialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the login result to oauthHelper inside the view model's scope, so the work
        // follows that view model's lifetime rather than this activity's.
        viewModel.viewModelScope.launch {
            oauthHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Row identifiers used to pick the dialog contents and the unbind codes; they are separate
     * from the login types 1 to 3 passed to oauthHelper.login.
     */
    companion object {
        const val ACTION_PHONE = 1
        const val ACTION_EMAIL = 2
        const val ACTION_QQ = 3
        const val ACTION_WECHAT = 4
        const val ACTION_BILIBILI = 5
    }
}
