/*
 * Sets up a six-step tutorial for the bangumi screens, with each step registered under the key
 * "bangumi" and a step number. Each step is a guide that highlights one target view and attaches a
 * tip bubble made by BackPressGuard.createTipView. Clicks move through the steps by calling
 * showGuide with the next number: 1 to 2 to 3, and 4 to 5 to 6. Step 3 has no click handler, so
 * step 4 is not started from anything in this file. The last step ends the tutorial through the
 * host's onBackPressed, and showPlayGuide registers step 2 again against a view passed in by the
 * caller.
 */
package com.obvinor.feature.bangumi

import android.app.Application
import android.view.Gravity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.obvinor.lib.tutorial.core.TutorialViewModel
import guide.GuideComponent
import tutorial.BackPressGuard

/**
 * The host type is TutorialBackListener, which is why getHost() in step 6 can call onBackPressed.
 */
class BangumiTutorialViewModel(application: Application) :
    TutorialViewModel<BangumiTutorialViewModel.TutorialBackListener>(application) {

    init {
        // Step 1 highlights the index tab strip, and clicking it moves to step 2.
        registerGuide("bangumi", 1) {
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(
                        inflater,
                        parent,
                        Gravity.TOP or Gravity.START,
                        "选择日期可以看到当天更新的番剧和自己在追的新番"
                    )
                }
                // FIT_START places the tip at the start edge of the highlighted area.
                setGravity(GuideComponent.FIT_START)
            }
            setTargetId(R.id.tab_bangumi_index)
            onClick { showGuide("bangumi", 2) }
        }
        registerGuide("bangumi", 2) {
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(
                        inflater,
                        parent,
                        Gravity.START or Gravity.BOTTOM,
                        "点击番剧卡片一键跳转到相应的平台进行播放\n如果阁下安装了对应的客户端且兽耳助手支持的话就可以进行跳转哟！"
                    )
                }
                // ANCHOR_TOP puts the tip above the pager, which fits the bottom-start gravity of
                // the bubble.
                setDirection(GuideComponent.ANCHOR_TOP)
                setGravity(GuideComponent.FIT_START)
            }
            // Unlike setTargetId, this passes a view looked up from getActivity(), so the target
            // is null when there is no activity or no pager with that id.
            setTarget(getActivity()?.findViewById<ViewPager2>(R.id.pager_bangumi_index))
            onClick { showGuide("bangumi", 3) }
        }
        registerGuide("bangumi", 3) {
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(
                        inflater,
                        parent,
                        Gravity.TOP or Gravity.END,
                        "点击在追新番吧！"
                    )
                }
                setGravity(GuideComponent.FIT_START)
            }
            // This targets the second tab (index 1) of tab_bangumi. Every safe call returns null
            // if a lookup fails along the way.
            setTarget(getActivity()?.findViewById<TabLayout>(R.id.tab_bangumi)?.getTabAt(1)?.view)
            // The step cannot be cancelled and has no onClick, so no later step is started from
            // here.
            setCancelable(false)
        }
        registerGuide("bangumi", 4) {
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(
                        inflater,
                        parent,
                        Gravity.START or Gravity.BOTTOM,
                        "这里是阁下专属的追番列表\n还可以切换查看每日的更新番剧哦~"
                    )
                }
                setDirection(GuideComponent.ANCHOR_TOP)
                setGravity(GuideComponent.FIT_START)
            }
            setTargetId(R.id.pager_bangumi_follow)
            // padding(0) keeps the highlight tight around the follow pager.
            padding(0)
            onClick { showGuide("bangumi", 5) }
        }
        registerGuide("bangumi", 5) {
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(
                        inflater,
                        parent,
                        Gravity.TOP or Gravity.START,
                        "点击右上角的小齿轮可以批量删除目前在追的番剧哟~"
                    )
                }
                // ANCHOR_LEFT puts this tip to the left of the target at the end of the bar.
                setDirection(GuideComponent.ANCHOR_LEFT)
                setGravity(GuideComponent.FIT_CENTER)
            }
            setTargetId(R.id.action_bar)
            padding(0)
            // Steps 5 and 6 both highlight the action bar with shape(1). Their step gravity, END
            // for step 5 and START for step 6, points them at opposite ends of the bar.
            shape(1)
            setGravity(Gravity.END)
            onClick { showGuide("bangumi", 6) }
        }
        registerGuide("bangumi", 6) {
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(
                        inflater,
                        parent,
                        Gravity.TOP or Gravity.END,
                        "点击返回回到主页面吧！"
                    )
                }
                setDirection(GuideComponent.ANCHOR_RIGHT)
                setGravity(GuideComponent.FIT_START)
            }
            setTargetId(R.id.action_bar)
            padding(0)
            shape(1)
            setGravity(Gravity.START)
            setCancelable(false)
            // The handler only acts when byUser is true. In that case it marks the guard complete,
            // then dismisses the guide, then asks the host to go back.
            onTargetClick { clickEvent, _, byUser ->
                if (byUser) {
                    BackPressGuard.of("bangumi").complete()
                    clickEvent.dismiss()
                    getHost()?.onBackPressed()
                }
            }
        }
    }

    /**
     * Activities that host this tutorial implement this interface so the final step can trigger
     * navigation back.
     */
    interface TutorialBackListener : TutorialViewModel.Host {
        fun onBackPressed()
    }


    /*********************************对外接口*****************************************/

    fun showPlayGuide(item: View) {
        // Registers step 2 under the same key as in init, but with the passed card as the target
        // and the tip anchored below it. Clicking it still moves on to step 3.
        registerGuide("bangumi", 2) {
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(
                        inflater,
                        parent,
                        Gravity.TOP or Gravity.START,
                        "点击番剧卡片一键跳转到相应的平台进行播放\n如果阁下安装了对应的客户端且兽耳助手支持的话就可以进行跳转哟！"
                    )
                }
                setDirection(GuideComponent.ANCHOR_BOTTOM)
                setGravity(GuideComponent.FIT_START)
            }
            setTarget(item)
            onClick { showGuide("bangumi", 3) }
        }
    }
}
