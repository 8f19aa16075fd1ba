/*
 * Networks accepted by the login helper; only FACEBOOK is handled there.
 */
package fr.obrerex.common.social;

public enum SocialNetwork {
	GOOGLE,
	FACEBOOK;
}
