package wa

import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.entity.LocalUserService

/** The user's local profile (birthday, career, last update), kept in [LocalUserEntity]'s preferences. */
class UserProfile : LocalUserService by LocalUserEntity
