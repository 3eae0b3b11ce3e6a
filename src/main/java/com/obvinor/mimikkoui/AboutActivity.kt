package com.obvinor.mimikkoui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.obvinor.mimikkoui.databinding.AboutActivityBinding
import qe.ActivityHelper
import qe.getThemeDelegate

/** 关于页：应用图标与返回栏。入口见 [SettingsActivity] 与首页抽屉。 */
class AboutActivity : AppCompatActivity() {

    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setUp(this)
        val binding = AboutActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.actionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.app_activity_title_about)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
