/*
 * Empty subclass that takes all of its behaviour from WXCallbackActivity.
 */
package com.obvinor.mimikkoui.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
