package com.obvinor.feature.user.ui.info

import android.os.Bundle
import androidx.activity.viewModels
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityUserInfoBinding
import com.obvinor.feature.user.repo.response.UserInfo
import util.DateUtils2
import yb.UserInfoMapper

/**
 * 个人信息：the signed-in user's profile as the server keeps it, one row a field.
 */
class UserInfoActivity : BaseActivity<ActivityUserInfoBinding>() {

    private val viewModel: UserInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cached profile shows at once; the server's copy replaces it when it arrives.
        viewModel.userInfo.observe(this) { it?.let(::showInfo) }
        viewModel.userInfoData.observe(this) { showInfo(it) }
        viewModel.loadExtraInfo()
    }

    private fun showInfo(info: UserInfo) {
        binding.layoutUserInfoUserName.setContentText(info.userName)
        binding.layoutUserInfoSex.setContentText(UserInfoMapper.sexLabel(info.sex))
        binding.layoutUserInfoRegion.setContentText(info.region)
        binding.layoutUserInfoIdentity.setContentText(UserInfoMapper.identityName(info.identity).text)
        binding.layoutUserInfoBirthday.setContentText(DateUtils2.formatDate(info.birthday))
        binding.layoutUserInfoPersonIntro.setContentText(info.signature)
        binding.layoutUserInfoRegister.setContentText(DateUtils2.formatDate(info.creationTime))
        binding.layoutUserInfoTitles.setContentText(info.titleList?.joinToString(" ") { it.value ?: "" })
    }

    override fun createBinding(): ActivityUserInfoBinding {
        return ActivityUserInfoBinding.inflate(layoutInflater)
    }
}
