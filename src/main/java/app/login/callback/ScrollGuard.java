package app.login.callback;

/**
 * It has a single method, onBackPressed, so it can be implemented with a lambda.
 */
public interface ScrollGuard {
    boolean onBackPressed();
}
