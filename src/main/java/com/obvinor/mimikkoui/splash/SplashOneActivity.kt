/*
 * Runs MainActivity's behavior unchanged under another activity class.
 */
package com.obvinor.mimikkoui.splash

import com.obvinor.mimikkoui.MainActivity

class SplashOneActivity : MainActivity()
