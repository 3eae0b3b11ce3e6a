package def;

import android.content.Context;
import android.text.TextUtils;

import com.obvinor.feature.user.repo.entity.UserEntity;

/**
 * The signed-in user: the main version's session store.
 */
public class UserUtils {

    /** The signed-in user's id; null when nobody is signed in. */
    public static String getUserId() {
        return UserEntity.INSTANCE.getServerId();
    }

    /** The signed-in user's name, or how a guest is called. */
    public static String getDisplayName(Context context) {
        String name = UserEntity.INSTANCE.getUserName();
        return TextUtils.isEmpty(name) ? context.getString(R.string.user_card_guest_name) : name;
    }
}
