package drawer

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.obvinor.feature.user.repo.response.UserInfo
import com.obvinor.mimikkoui.HomeViewModel
import com.obvinor.mimikkoui.databinding.NavHeaderHomeBinding

/**
 * 侧边栏头部：未登录时显示登录按钮，登录后显示用户名、等级、经验、金币与注册天数。
 */
class HomeDrawerPresenter(
    private val binding: NavHeaderHomeBinding,
    private val activity: AppCompatActivity,
    private val viewModel: HomeViewModel
) {

    fun bindUser(info: UserInfo?) {
        val loggedIn = info != null
        binding.homeDrawerLogin.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.homeDrawerUserInfo.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding.buttonCopyName.visibility = if (loggedIn) View.VISIBLE else View.GONE
        if (info == null) {
            binding.homeDrawerUsername.text = activity.getString(com.obvinor.mimikkoui.R.string.home_drawer_visitor)
            binding.homeDrawerLevel.text = ""
            binding.homeDrawerExp.text = ""
            binding.homeDrawerExpProgress.progress = 0
            binding.homeDrawerVip.visibility = View.GONE
            return
        }
        binding.homeDrawerUsername.text = info.userName.orEmpty()
        binding.homeDrawerLevel.text = "Lv.${info.level}"
        binding.homeDrawerExp.text = "${info.exp}/${info.maxExp}"
        binding.homeDrawerExpProgress.max = info.maxExp.coerceAtLeast(1)
        binding.homeDrawerExpProgress.progress = info.exp
        binding.homeDrawerUserCoins.text = info.coins.toString()
        binding.homeDrawerUserDays.text = info.days.toString()
        binding.homeDrawerUserAiboCount.text = info.servantNum.toString()
        binding.homeDrawerUserStatus.text = info.signature.orEmpty()
        binding.homeDrawerVip.visibility = if (info.vip > 0) View.VISIBLE else View.GONE
        binding.homeDrawerVip.text = "VIP${info.vip}"
        // 标题列表随用户信息更新
        viewModel.titlesLive.value = info.titleList?.mapNotNull { it.value }
    }
}
