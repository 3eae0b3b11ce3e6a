package def;

import com.obvinor.feature.user.repo.entity.UserEntity;

/**
 * The signed-in user: the main version's session store.
 */
public class UserUtils {

    /** The signed-in user's id; null when nobody is signed in. */
    public static String getUserId() {
        return UserEntity.INSTANCE.getServerId();
    }
}
