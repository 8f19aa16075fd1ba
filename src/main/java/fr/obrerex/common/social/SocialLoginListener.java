package fr.obrerex.common.social;

/*
 * Raised when login response is received from a social network.
 */
public interface SocialLoginListener {

	/**
	 * Raised when the user login has succeeded.
	 *
	 * Only one of {@code user} or {@code code} is present depending on logging method:
	 * <ul>
	 * <li>{@code user} is the {@link SocialUser} descriptor of the logged user.</li>
	 * <li>{@code code} is the security code of the logged user.</li>
	 * </ul>
	 * @param user User descriptor as received from the server.
	 * @param code Security code as received from server.
	 * @param socialNetwork Social network receiving this event.
	 */
	void onLoginSucceeded(SocialUser user, String code, SocialNetwork socialNetwork);

	/**
	 * Raised when the user login has failed.
	 * @param message Error message.
	 * @param socialNetwork Social network receiving this event.
	 */
	void onLoginFailed(String message, SocialNetwork socialNetwork);

	/**
	 * Raised when the user has logged out.
	 */
	void onLogout();

	/**
	 * Raised when the connection to the social network has been cancelled by the user.
	 */
	void onCancel();
}
