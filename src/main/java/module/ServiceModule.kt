package module

import account.AccountRepository

/** The user part's services, registered at start-up: the account server's client, made on first use. */
class ServiceModule {
    val accountRepository: AccountRepository by lazy { AccountRepository() }
}
