package def;

import account.AccountRepository;

/**
 * The signed-in user of the program's session.
 */
public class UserSession {

    private UserSession() {
    }

    /** The server's id of the signed-in user, or null when no one is signed in. */
    public static String getUserId() {
        return AccountRepository.Companion.getSessionStore().getServerId();
    }
}
