package com.obvinor.feature.user.repo.response

/**
 * One entry of the server's VIP rule list ("vipInfos"); the client keeps it without reading it.
 */
class UserVipRule
