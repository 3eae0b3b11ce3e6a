package def;

import com.obvinor.feature.user.repo.entity.UserEntity;
import com.obvinor.feature.user.repo.response.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the session keeps it: name, avatar and the icons of the worn titles.
 */
public class UserInfo {

    private UserInfo() {
    }

    public static String getUserName() {
        return UserEntity.INSTANCE.getUserName();
    }

    public static String getAvatarUrl() {
        return UserEntity.INSTANCE.getAvatar();
    }

    /** The icon addresses of the worn titles; empty when none are known. */
    public static List<String> getTitleList() {
        List<String> icons = new ArrayList<>();
        com.obvinor.feature.user.repo.response.UserInfo info = UserEntity.INSTANCE.getExtraInfo();
        if (info != null && info.getTitleList() != null) {
            for (KeyValuePair title : info.getTitleList()) {
                icons.add(title.getValue());
            }
        }
        return icons;
    }
}
