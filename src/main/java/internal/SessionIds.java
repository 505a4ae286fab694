package internal;

import java.util.UUID;

public final class SessionIds {
    /**
     * A new random id for each sign-in session.
     */
    public static String create() {
        return UUID.randomUUID().toString();
    }
}
