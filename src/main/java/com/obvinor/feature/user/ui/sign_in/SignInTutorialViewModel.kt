/*
 * Builds an eight-step guided tour of the sign-in page, registering each step under the key "sign"
 * with numbers 1 to 8 when the ViewModel is created. Each step adds one tip made by
 * BackPressGuard.createTip and points it at a page view. Each step's onNext shows the following
 * number, so the tour runs 1 through 8 in order. The host, typed by SignInGuideCallback, supplies
 * the last step's target view and the back action. Passing step 8 with next triggers the page's
 * back-press guard, closes the guide and sends the host back.
 */
package com.obvinor.feature.user.ui.sign_in

import android.app.Application
import android.view.Gravity
import android.view.View
import com.obvinor.feature.user.R
import com.obvinor.lib.tutorial.core.TutorialViewModel
import guide.GuideComponent
import tutorial.BackPressGuard

/**
 * 签到页教学 ViewModel
 */
class SignInTutorialViewModel(application: Application) : TutorialViewModel<SignInTutorialViewModel.SignInGuideCallback>(application) {

    /**
     * Host contract for this tour: getTargetView gives the anchor for step 8, which has no
     * resource id, and onBackPressed runs once that last step is passed with next.
     */
    interface SignInGuideCallback : TutorialViewModel.Host {
        fun getTargetView(): View?

        fun onBackPressed()
    }

    init {
        // Steps 1 to 7 find their target by resource id through setTargetId. The tip's Gravity
        // flags and the component's FIT_ gravity are chosen separately for each step.
        onCreateGuide("sign", 1) {
            // 立即签到介绍
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTip(inflater, parent, Gravity.TOP or Gravity.START,
                        "点击签到按钮即可完成当日的签到~")
                }
                setGravity(GuideComponent.FIT_START)
            }
            setTargetId(R.id.btn_sign_in)
            // Each onNext names the next step number, so changing a number here reorders or cuts
            // the tour.
            onNext {
                showGuide("sign", 2)
            }
        }

        onCreateGuide("sign", 2) {
            // 今日更新番剧介绍
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTip(inflater, parent, Gravity.TOP or Gravity.END,
                        "点击今日更新番剧可以查看当天更新的番剧哦~")
                }
                setGravity(GuideComponent.FIT_CENTER)
            }
            setTargetId(R.id.sign_item_today_bangumi)
            onNext {
                showGuide("sign", 3)
            }
        }

        onCreateGuide("sign", 3) {
            // 本月发售游戏介绍
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTip(inflater, parent, Gravity.TOP or Gravity.END,
                        "点击本月发售游戏可以看到最新最全的主机游戏及独立游戏列表！")
                }
                setGravity(GuideComponent.FIT_CENTER)
            }
            setTargetId(R.id.sign_item_today_game)
            onNext {
                showGuide("sign", 4)
            }
        }

        onCreateGuide("sign", 4) {
            // 补签按钮介绍
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTip(inflater, parent, Gravity.TOP or Gravity.START,
                        "点击补签按钮可以使用道具补签卡来补上之前忘记签到的天数哦~")
                }
                setGravity(GuideComponent.FIT_END)
            }
            setTargetId(R.id.sign_item_resign_btn)
            onNext {
                showGuide("sign", 5)
            }
        }

        onCreateGuide("sign", 5) {
            // 今日签到卡片介绍
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTip(inflater, parent, Gravity.TOP or Gravity.START,
                        "点击今日签到卡片可以回看今天的签到卡片哦~")
                }
                setGravity(GuideComponent.FIT_END)
            }
            setTargetId(R.id.sign_item_sign_card_btn)
            onNext {
                showGuide("sign", 6)
            }
        }

        onCreateGuide("sign", 6) {
            // 签到记录介绍
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTip(inflater, parent, Gravity.TOP or Gravity.START,
                        "点击签到记录可以看到最近一个月阁下每天的签到状态呢~")
                }
                setGravity(GuideComponent.FIT_END)
            }
            setTargetId(R.id.tv_sign_in_records)
            onNext {
                showGuide("sign", 7)
            }
        }

        onCreateGuide("sign", 7) {
            // 签到公告板介绍
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTip(inflater, parent, Gravity.BOTTOM or Gravity.END,
                        "我们会在公告板中发布各种重要的消息通知\n请阁下在每天签到的时候多多关注一下哦~")
                }
                // Unlike steps 1 to 6, this component sets an explicit direction, ANCHOR_TOP, and
                // its tip uses BOTTOM or END gravity instead of a TOP flag.
                setDirection(GuideComponent.ANCHOR_TOP)
                setGravity(GuideComponent.FIT_START)
            }
            // Steps 7 and 8 are the only steps that set padding, and both set it to 0.
            setPadding(0)
            setTargetId(R.id.sign_in_board_container)
            onNext {
                showGuide("sign", 8)
            }
        }

        onCreateGuide("sign", 8) {
            // 返回按钮介绍
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTip(inflater, parent, Gravity.TOP or Gravity.END,
                        "点击返回回到主页面吧！")
                }
                setDirection(GuideComponent.ANCHOR_RIGHT)
                setGravity(GuideComponent.FIT_START)
            }
            // The target comes from the host when this block runs. With no host, or a null view
            // from it, null is passed as the target.
            setTarget(getHost()?.getTargetView())
            setGravity(Gravity.START)
            setStyle(1)
            setPadding(0)

            // Only this final step is made non-cancelable.
            setCancelable(false)

            // Acts only when isNext is true, in this order: trigger the guard, dismiss the guide,
            // then call the host's back press. Any other dismissal does nothing here, and with no
            // host the back press is skipped.
            setOnDismissListener { guide, view, isNext ->
                if (isNext) {
                    // Uses the same "sign" key that names every step of this tour.
                    BackPressGuard.forPage("sign").trigger()
                    guide.dismiss()
                    getHost()?.onBackPressed()
                }
            }
        }
    }
}
