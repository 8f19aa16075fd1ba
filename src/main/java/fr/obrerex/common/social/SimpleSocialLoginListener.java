/*
 * No-op SocialLoginListener, so callers override only the events they need; every method ignores
 * its arguments.
 */
package fr.obrerex.common.social;

public class SimpleSocialLoginListener implements SocialLoginListener {
	@Override
	public void onLoginSucceeded(final SocialUser user, final String code, final SocialNetwork socialNetwork) {
	}

	@Override
	public void onLoginFailed(final String message, final SocialNetwork socialNetwork) {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onCancel() {
	}
}
