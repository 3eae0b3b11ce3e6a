package app.tasks2

import achieve.AchieveStatus
import app.common.toSystemZone
import app.idp.proto.GetUserReply
import com.google.protobuf.Timestamp
import com.google.protobuf.timestamp
import com.obvinor.app.feature.user.api.UserInfoTitlesDsl
import com.obvinor.app.feature.user.api.honor

/**
 * 将 proto [source] 映射到 Store [com.obvinor.app.feature.user.api.UserInfo] 的 DSL。
 *
 * "API 名到 Store 名" 的字段对照：
 * - userId      → id
 * - nickName    → nickName
 * - accompany   → accompany
 * - identity    → identity
 * - introduce   → profile
 * - birthday    → birthday
 * - sex         → sex
 * - characterCount → characterCount
 * - coin        → coin
 * - vip         → vip
 * - vipCover    → vipCover
 * - level       → level
 * - exp / maxExp → exp / maxExp
 * - avatar           → avatar
 * - avatarFrame      → avatarFrame
 * - avatarFrameUrl   → avatarFrameUrl
 * - regTime     → regTime
 * - titles      → titles（repeated）
 */
class UserInfoMapper(
    val source: GetUserReply,
) : Function1<UserInfoTitlesDsl, Unit> {
    override fun invoke(dsl: UserInfoTitlesDsl) {
        val u: GetUserReply = source

        // Every field is assigned, even when the proto value is empty, so nothing earlier survives
        // on these fields.
        dsl.id = u.userId

        dsl.nickName = u.nickName

        dsl.accompany = u.accompany
        dsl.area = u.area
        dsl.identity = u.identity

        // proto introduce → Store profile
        dsl.profile = u.introduce

        dsl.birthday = u.birthday
        dsl.sex = u.sex
        dsl.characterCount = u.characterCount
        dsl.coin = u.coin
        dsl.vip = u.vip
        dsl.vipCover = u.vipCover
        dsl.level = u.level
        dsl.exp = u.exp
        dsl.maxExp = u.maxExp

        dsl.avatar = u.avatar
        dsl.avatarFrame = u.avatarFrame
        dsl.avatarFrameUrl = u.avatarFrameUrl

        // proto regTime: Instant? → Timestamp（用 toSystemZone 转成本地时间）
        dsl.regTime = u.regTime?.let { instant ->
            val zdt = instant.toSystemZone()
            // ZonedDateTime → Timestamp（epoch second + nano）
            timestamp {
                // A null regTime becomes the default Timestamp, zero seconds and nanos; otherwise
                // epoch seconds match the instant, since they do not depend on zone.
                seconds = zdt.toEpochSecond()
                nanos = zdt.nano
            }
        } ?: Timestamp.getDefaultInstance()

        // titles：proto Achieve → Store Honor
        with(dsl) {
            // Clearing first makes this a replacement, so repeated syncs never accumulate
            // duplicate titles.
            titles.clear()
            titles += u.titles.map { achieve ->
                honor {
                    this.id = achieve.id
                    this.name = achieve.name
                    this.cover = achieve.cover
                    this.description = achieve.description
                    // A worn title also counts as owned; any other status leaves both flags false.
                    this.isWear = (achieve.status == AchieveStatus.WORE)
                    this.isOwn = (achieve.status == AchieveStatus.WORE || achieve.status == AchieveStatus.OWNED)
                    this.value = achieve.value
                    this.maxValue = achieve.maxValue
                    this.obtainByWay = achieve.obtainByWay
                }
            }
        }

    }
}
