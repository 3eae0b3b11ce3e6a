/*
 * Draws a full-width, vertically centred row with the user's nickname and, when the user has a VIP
 * value, a badge styled from it. State is read during composition, so changes to userInfoState
 * recompose the row.
 */
package user.center.ui

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvinor.app.feature.user.api.UserInfo
import com.obvinor.app.lib.theme.StyledBox
import com.obvinor.app.lib.theme.themed
import gesture.onTap
import java.util.Locale

class NicknameVipRow(
    private val context: Context,
    private val userInfoState: State<UserInfo?>
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .themed()
                .onTap {
                    // The state is read at tap time, so the latest user info, possibly null, is
                    // passed.
                    openUserProfile(context, userInfoState.value)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = userInfoState.value?.nickName ?: "")
            StyledBox("space") {}
            val safeVip = userInfoState.value?.vip ?: ""
            val lowerCaseVip = safeVip.lowercase(Locale.getDefault())
            // A badge appears only for a non-blank VIP value; for example, "Gold" is lowercased to
            // "gold" and passed to the center-vip box.
            if (lowerCaseVip.isNotBlank()) {
                StyledBox("center-vip", lowerCaseVip) {}
            }
        }
    }
}
