/*
 * Sets up the app, builds its body from link, keeps the wallpaper as a file in external storage,
 * and takes subtitles from SubtitleHost. A PhoneState runs for the whole life of the service: it
 * starts after super.onCreate and stops before super.onDestroy.
 */
package com.obvinor.feature.aibo.host

import android.net.Uri

import app.AppInitializer

import phone.PhoneState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.File

import resume.ResumeHandler

import links.LinkHelper

import subtitle.SubtitleProvider

import subtitlehost.SubtitleHost

import base.BaseService

import ic.CyborgBody

class AiboService : BaseService() {

    val phoneState by lazy {
        PhoneState(this)
    }

    override fun createBody(): CyborgBody? {
        // Null when link is null.
        return link?.let { LinkHelper.createBody(it, 4) }
    }

    override fun getWallpaperUri(): Uri {
        return Uri.fromFile(File(getExternalFilesDir("wallpapers"), "wallpaper.webp"))
    }

    override fun createSubtitleProvider(): SubtitleProvider {
        return SubtitleHost(this)
    }

    override fun onCreate() {
        // Runs before super.onCreate, so the base setup starts with the app already initialized.
        AppInitializer.init(application)

        super.onCreate()

        phoneState.start()
    }

    override fun onDestroy() {
        phoneState.stop()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs in GlobalScope on the IO dispatcher, so onResume does not wait for it and the work
        // is not cancelled with the service.
        GlobalScope.launch(Dispatchers.IO) { ResumeHandler.refresh() }
    }
}
