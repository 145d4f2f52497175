package app.login.callback;

/**
 * It has a single method, isAtTop, so it can be implemented with a lambda.
 */
public interface ScrollGuard {
    boolean isAtTop();
}
