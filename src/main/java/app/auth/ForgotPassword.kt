/*
 * Builds a Compose password-reset screen: a white header bar with a back button, and below it one
 * of two forms chosen by the type argument. Each form keeps four text inputs in saveable state and
 * draws them with the shared labelled field composable. It gets a ForgotPasswordViewModel from
 * viewModel(), which supplies the verification-code countdown and receives the send-code and
 * submit calls. The email and phone forms differ only in the identifier field, the send-code
 * method they call, and the trailing int passed to submit: 0 for email, 1 for phone.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obvinor.app.lib.module.rememberObvinorNavController
import com.obvinor.mimikkoui.R

@Composable
fun ForgotPasswordView(type: Int) {
    val navController = rememberObvinorNavController()
    val isPhone = type == 1
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .background(Color(0xFFFFF7F7))
            // tapping outside the fields drops the focus
            .pointerInput(Unit) { detectTapGestures { focusManager.clearFocus() } }
    ) {
        // The background comes before statusBarsPadding in the modifier chain, so the white fill
        // and the rounded bottom corners also cover the area behind the status bar.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(bottomEnd = 15.dp, bottomStart = 15.dp))
                .background(Color.White)
                .fillMaxWidth()
                .statusBarsPadding(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pops this screen off the navigation back stack; the Boolean result of popBackStack
            // is ignored.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = stringResource(id = R.string.init_retrieve_password),
                style = TextStyle(color = Color(0xFF333333), fontSize = 17.sp)
            )
        }

        // Only one branch is composed at a time, so the inputs saved in one form are not shared
        // with the other.
        if (isPhone) {
            PhoneView()
        } else {
            EmailView()
        }
    }
}


@Composable
fun EmailView() {
    val navController = rememberObvinorNavController()
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same
    // model outlives recompositions of this form.
    val model: ForgotPasswordViewModel = viewModel()
    // remember(model) caches the model's countdown holder and looks it up again only if a
    // different model instance arrives; its .value is read later inside the trailing lambda.
    val verifyCodeTimeRemain = remember(model) { model.verifyCodeTimeRemain }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // rememberSaveable keeps each typed string across configuration changes through the
    // saved-instance state; the two password fields below are kept the same way.
    val email = rememberSaveable {
        mutableStateOf("")
    }
    val code = rememberSaveable {
        mutableStateOf("")
    }
    val password = rememberSaveable {
        mutableStateOf("")
    }
    val rePassword = rememberSaveable {
        mutableStateOf("")
    }

    Column(
        modifier = Modifier.padding(15.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .clip(RoundedCornerShape(15.dp))
                .fillMaxWidth()
                .background(Color.White)
        ) {
            // The focus callback is a no-op here; pressing the keyboard's done action only clears
            // focus and does not move to the next field.
            ForgotPswTextField(
                label = stringResource(id = R.string.init_forgot_email_label),
                value = email.value,
                tips = stringResource(id = R.string.init_enter_email_null_tips),
                onValueChange = { email.value = it },
                onFocusChanged = {},
                onDone = { focusManager.clearFocus() })

            // The trailing slot shows a countdown while remain is above zero, for example "42s"
            // when remain is 42, and clicks are disabled. At 0 or below it shows the send label,
            // and a click passes the email text as typed to the model, with no blank check in this
            // composable.
            ForgotPswTextField(
                label = stringResource(id = R.string.init_forgot_verify_code_label),
                value = code.value,
                tips = stringResource(
                    id = R.string.init_forgot_verify_code_tips
                ), onValueChange = { code.value = it },
                onFocusChanged = {},
                onDone = { focusManager.clearFocus() },
                trailing = {
                    val remain = verifyCodeTimeRemain.value
                    Text(
                        text = if (remain > 0) "${remain}s" else stringResource(id = R.string.init_forgot_send_verify_code),
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .clickable(enabled = remain <= 0) { model.sendEmailVerifyCode(email.value) },
                        style = TextStyle(color = Color(0xFFFF7AA3), fontSize = 13.sp)
                    )
                })
            // KeyboardType.Password asks for a password-style keyboard, and isPassword masks the
            // shown characters; the stored value stays plain text.
            ForgotPswTextField(
                label = stringResource(id = R.string.init_forgot_new_password_label),
                value = password.value,
                tips = stringResource(id = R.string.init_forgot_new_password_tips),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                isPassword = true,
                onValueChange = { password.value = it },
                onFocusChanged = {},
                onDone = { focusManager.clearFocus() })
            ForgotPswTextField(
                label = stringResource(id = R.string.init_forgot_repeat_password_label),
                value = rePassword.value,
                tips = stringResource(id = R.string.init_forgot_new_password_repeat_tips),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                isPassword = true,
                onValueChange = { rePassword.value = it },
                onFocusChanged = {},
                onDone = { focusManager.clearFocus() })
        }

        // While buttonEnable is false, the button uses the lighter disabled container colour.
        val colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFFFF7AA3),
            disabledContainerColor = Color(0xFFFFDCE7),
        )

        // Every field must hold at least one non-whitespace character, so a field holding only "
        // " keeps the button disabled. The form does not compare password and rePassword; both are
        // passed to submit unchanged.
        val buttonEnable = if (email.value.isBlank() || code.value.isBlank()
            || password.value.isBlank() || rePassword.value.isBlank()
        ) {
            false
        } else {
            true
        }

        // Passes the context, the four raw strings, the nav controller and 0, which marks email
        // mode, to submit. What happens on success or failure is decided inside submit.
        Button(
            onClick = {
                model.submit(
                    context, email.value, code.value, password.value, rePassword.value,
                    navController, 0
                )
            },
            modifier = Modifier
                .widthIn(min = 345.dp)
                .height(36.dp)
                .align(Alignment.CenterHorizontally),
            enabled = buttonEnable,
            shape = RoundedCornerShape(50),
            colors = colors
        ) {
            Text(text = stringResource(id = R.string.init_retrieve_password))
        }

    }
}

@Composable
fun PhoneView() {
    val navController = rememberObvinorNavController()
    val model: ForgotPasswordViewModel = viewModel()
    val verifyCodeTimeRemain = remember(model) { model.verifyCodeTimeRemain }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val phone = rememberSaveable {
        mutableStateOf("")
    }
    val code = rememberSaveable {
        mutableStateOf("")
    }
    val password = rememberSaveable {
        mutableStateOf("")
    }
    val rePassword = rememberSaveable {
        mutableStateOf("")
    }

    Column(
        modifier = Modifier.padding(15.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .clip(RoundedCornerShape(15.dp))
                .fillMaxWidth()
                .background(Color.White)
        ) {
            // This field uses the default keyboard options, so no phone-number keyboard is
            // requested for it.
            ForgotPswTextField(
                label = stringResource(R.string.init_forgot_phone_label),
                value = phone.value,
                tips = stringResource(id = R.string.init_forgot_phone_tips),
                onValueChange = { phone.value = it },
                onFocusChanged = {},
                onDone = { focusManager.clearFocus() })

            // When the countdown has reached zero, a click sends the phone text as typed to
            // sendPhoneVerifyCode; while it is above zero the label shows the remaining seconds
            // and clicks are disabled.
            ForgotPswTextField(
                label = stringResource(id = R.string.init_forgot_verify_code_label),
                value = code.value,
                tips = stringResource(id = R.string.init_forgot_verify_code_tips),
                onValueChange = { code.value = it },
                onFocusChanged = {},
                onDone = { focusManager.clearFocus() },
                trailing = {
                    val remain = verifyCodeTimeRemain.value
                    Text(
                        text = if (remain > 0) "${remain}s" else stringResource(id = R.string.init_forgot_send_verify_code),
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .clickable(enabled = remain <= 0) { model.sendPhoneVerifyCode(phone.value) },
                        style = TextStyle(color = Color(0xFFFF7AA3), fontSize = 13.sp)
                    )
                })

            ForgotPswTextField(
                label = stringResource(id = R.string.init_forgot_new_password_label),
                value = password.value,
                tips = stringResource(id = R.string.init_forgot_new_password_tips),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                isPassword = true,
                onValueChange = { password.value = it },
                onFocusChanged = {},
                onDone = { focusManager.clearFocus() })
            ForgotPswTextField(
                label = stringResource(id = R.string.init_forgot_repeat_password_label),
                value = rePassword.value,
                tips = stringResource(id = R.string.init_forgot_new_password_repeat_tips),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                isPassword = true,
                onValueChange = { rePassword.value = it },
                onFocusChanged = {},
                onDone = { focusManager.clearFocus() })
        }

        val colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFFFF7AA3),
            disabledContainerColor = Color(0xFFFFDCE7),
        )

        // As in the email form, the button is enabled only when all four inputs are non-blank.
        val buttonEnable = if (phone.value.isBlank() || code.value.isBlank()
            || password.value.isBlank() || rePassword.value.isBlank()
        ) {
            false
        } else {
            true
        }

        // The trailing 1 marks phone mode, the same number that selects this form in
        // ForgotPasswordView.
        Button(
            onClick = {
                model.submit(
                    context,
                    phone.value, code.value, password.value, rePassword.value,
                    navController, 1
                )
            },
            modifier = Modifier
                .widthIn(min = 345.dp)
                .height(36.dp)
                .align(Alignment.CenterHorizontally),
            enabled = buttonEnable,
            shape = RoundedCornerShape(50),
            colors = colors
        ) {
            Text(
                text = stringResource(
                    id = R.string.init_retrieve_password
                )
            )
        }
    }
}

@Composable
fun ForgotPswTextField(
    label: String,
    value: String,
    tips: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isPassword: Boolean = false,
    onValueChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    onDone: () -> Unit,
    trailing: (@Composable () -> Unit)? = null
) {
    // One FocusRequester per field instance, kept across recompositions and attached to the text
    // field's modifier.
    val focusRequester = remember { FocusRequester() }
    Row(
        modifier = Modifier
            .height(46.25.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 15.dp)
                .width(80.dp),
            style = TextStyle(color = Color(0xFF666666), fontSize = 13.sp)
        )
        // The Box stacks the placeholder on top of the input row, so both share the same area to
        // the right of the label.
        Box(modifier = Modifier.fillMaxWidth()) {
            Row {
                // weight(1f) lets the text field take the width left after the trailing content is
                // measured, so a wide countdown or send label narrows the input rather than being
                // pushed off the row.
                BasicTextField(
                    value = value,
                    onValueChange = { onValueChange(it) },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged(onFocusChanged)
                        .weight(1f),
                    textStyle = TextStyle(color = Color(0xFFC77090), fontSize = 13.sp),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = KeyboardActions(onDone = { onDone() }),
                    singleLine = true,
                    visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None
                )
                // trailing is optional; when it is null, nothing follows the field and the field
                // takes the full width.
                trailing?.invoke()
            }
            // placeholder shown while the field is empty
            if (value.isBlank()) {
                Text(
                    text = tips,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 3.dp),
                    style = TextStyle(color = Color(0xFFBABABA), fontSize = 13.sp)
                )
            }
        }
    }
}
