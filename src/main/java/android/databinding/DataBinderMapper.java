/*
 * Resolves Android data binding lookups for the app's layouts: a layout resource id becomes the
 * matching generated binding, a root view tag becomes a layout id, and a numeric binding property
 * id becomes its name. The lookups are independent, and the only shared data is the static key
 * table in InnerBrLookup. Layout ids come from more than one R class, so each layout must be
 * matched through the R class that declares it. Any input that is not listed yields null or 0
 * instead of an exception.
 */
package android.databinding;

import android.view.View;

import com.obvinor.common.quickmenu.ItemQuickMenuBinding;
import com.obvinor.common.quickmenu.ItemQuickMenuPoolBinding;
import com.obvinor.common.schedule.ItemListScheduleBinding;
import com.obvinor.common.schedule.SceneScheduleEditMultiBinding;
import com.obvinor.common.schedule.SceneScheduleEditRepeatBinding;
import com.obvinor.common.schedule.SceneScheduleEditSingleBinding;
import com.obvinor.common.schedule.SceneScheduleTypeChoosenBinding;
import com.obvinor.common.user.LayoutUserCenterBinding;
import com.obvinor.common.usercenter.ActivityUserCenterBinding;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.share_feature.databinding.ActivityShareBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Switches on the layout id and calls the bind method of that layout's generated binding class
     * on the already inflated view, passing the binding component through. Ids that are not
     * listed, including 0, fall out of the switch and return null, so callers must treat null as
     * meaning there is no binding for this layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
        case R.layout.activity_share:
            return ActivityShareBinding.bind(view, bindingComponent);
        // This case and the four schedule cases take ids from other modules' R classes. A new
        // layout must use the R class that declares it, or its case will not match.
        case com.obvinor.user.R.layout.activity_user_center:
            return ActivityUserCenterBinding.bind(view, bindingComponent);
        case R.layout.item_list_schedule:
            return ItemListScheduleBinding.bind(view, bindingComponent);
        case R.layout.item_quick_menu:
            return ItemQuickMenuBinding.bind(view, bindingComponent);
        case R.layout.item_quick_menu_pool:
            return ItemQuickMenuPoolBinding.bind(view, bindingComponent);
        case R.layout.layout_user_center:
            return LayoutUserCenterBinding.bind(view, bindingComponent);
        case com.obvinor.schedule.R.layout.scene_schedule_edit_multi:
            return SceneScheduleEditMultiBinding.bind(view, bindingComponent);
        case com.obvinor.schedule.R.layout.scene_schedule_edit_repeat:
            return SceneScheduleEditRepeatBinding.bind(view, bindingComponent);
        case com.obvinor.schedule.R.layout.scene_schedule_edit_single:
            return SceneScheduleEditSingleBinding.bind(view, bindingComponent);
        case com.obvinor.schedule.R.layout.scene_schedule_type_choosen:
            return SceneScheduleTypeChoosenBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root tag of the form layout/<name>_0 to its layout id. The switch narrows by
     * String.hashCode, then each case confirms with equals because different strings can share a
     * hash. Example: "layout/item_quick_menu_0" lands on case -829320828, equals matches, and
     * R.layout.item_quick_menu is returned. Another string with that same hash fails equals, hits
     * break and returns 0.
     */
    int getLayoutId(String tag) {
        // Returning here keeps hashCode from being called on null, which would throw
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
        // Each case label is the hashCode of the literal compared inside it. Renaming a layout
        // means changing both the string and the label, or the tag never reaches its equals check.
        case 185393418:
            if(tag.equals("layout/scene_schedule_type_choosen_0")) {
                return com.obvinor.schedule.R.layout.scene_schedule_type_choosen;
            }
        break;
        case -1006669909:
            if(tag.equals("layout/scene_schedule_edit_repeat_0")) {
                return com.obvinor.schedule.R.layout.scene_schedule_edit_repeat;
            }
        break;
        case -920617423:
            if(tag.equals("layout/layout_user_center_0")) {
                return R.layout.layout_user_center;
            }
        break;
        case -829320828:
            if(tag.equals("layout/item_quick_menu_0")) {
                return R.layout.item_quick_menu;
            }
        break;
        case -34064758:
            if(tag.equals("layout/item_list_schedule_0")) {
                return R.layout.item_list_schedule;
            }
        break;
        case 1012330382:
            if(tag.equals("layout/activity_user_center_0")) {
                return com.obvinor.user.R.layout.activity_user_center;
            }
        break;
        case 1034919349:
            if(tag.equals("layout/scene_schedule_edit_single_0")) {
                return com.obvinor.schedule.R.layout.scene_schedule_edit_single;
            }
        break;
        case 1040288611:
            if(tag.equals("layout/scene_schedule_edit_multi_0")) {
                return com.obvinor.schedule.R.layout.scene_schedule_edit_multi;
            }
        break;
        case 1376362498:
            if(tag.equals("layout/activity_share_0")) {
                return R.layout.activity_share;
            }
        break;
        case 1634949455:
            if(tag.equals("layout/item_quick_menu_pool_0")) {
                return R.layout.item_quick_menu_pool;
            }
        break;
        }
        return 0;
    }

    /**
     * Returns the property name stored at position localId in sKeys, so 0 gives "_all" and 17
     * gives "id". The table has 56 entries, so negative ids and ids of 56 or more return null
     * instead of throwing ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int localId) {
        if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[localId];
    }

    /**
     * Holder class, so sKeys is only built on the first call to convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * Position is the property id, with "_all" first and the rest in alphabetical order.
         * Inserting or reordering entries shifts every later id.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"appearance"
            ,"avatar"
            ,"birthday"
            ,"career"
            ,"color"
            ,"continuousSignDays"
            ,"currentLevel"
            ,"distance"
            ,"doc"
            ,"downloadLabel"
            ,"email"
            ,"enable"
            ,"enabled"
            ,"entity"
            ,"extraInfo"
            ,"gender"
            ,"id"
            ,"introduction"
            ,"language"
            ,"launcherInfo"
            ,"launcherName"
            ,"levelDisplay"
            ,"modifyUserName"
            ,"needDownload"
            ,"needNotice"
            ,"needUpgrade"
            ,"notice"
            ,"phonenum"
            ,"qqOpenid"
            ,"quickMenu"
            ,"repeat"
            ,"repeatWeek"
            ,"rewardInfo"
            ,"schedule"
            ,"signed"
            ,"signintime"
            ,"skinAlpha"
            ,"skinFuzzy"
            ,"skinImgUrl"
            ,"skinThemeColor"
            ,"skinType"
            ,"themeId"
            ,"timeLong"
            ,"token"
            ,"type"
            ,"upgradeClickable"
            ,"upgradeIconShow"
            ,"upgradeLabel"
            ,"user"
            ,"userid"
            ,"vibrate"
            ,"viewModel"
            ,"vip"
            ,"wbOpenid"
            ,"wxOpenid"
        };
    }
}
