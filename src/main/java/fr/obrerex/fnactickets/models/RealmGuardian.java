/*
 * Static access layer for the app's Realm database. It builds the versioned configuration with its
 * schema migration, opens instances, and reads and writes the stored models. Reads run on the
 * caller's Realm and return live results. Most writes use executeTransactionAsync, whose lambda
 * receives a background instance and re-queries through the same helpers; saveInterstitials,
 * saveFilters and deleteSearchAlerts write synchronously instead. Event, home-list and category
 * reads only see rows whose mCreationDate falls within a one-day cache window, and many save
 * methods first clear a table, or the rows carrying one flag, before inserting the new list.
 */
package fr.obrerex.fnactickets.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import fr.obrerex.common.social.Friend;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmArtistAlertSearch;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmFilter;
import fr.obrerex.fnactickets.models.realm.RealmFriend;
import fr.obrerex.fnactickets.models.realm.RealmHistoryEntry;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedVenueAlert;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.models.realm.RealmRating;
import fr.obrerex.fnactickets.models.realm.RealmScannedArtist;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmVenue;
import fr.obrerex.fnactickets.models.realm.RealmVenueAlertSearch;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class RealmGuardian {

	/**
	 * Field name shared by the subscribed artist and venue alert models, used to match alerts by
	 * code.
	 */
	private static final String CODE_MEMBER = "mCode";
	private static final String IS_INTERSTITIAL_MEMBER = "mIsInterstitial";
	/**
	 * Must equal the version the migration below finishes at; raising it without adding a matching
	 * migration step leaves the schema change unhandled.
	 */
	private static final long REALM_DB_VERSION = 6;
	private static RealmMigration sModelMigration = new ModelCustomMigration();

	private RealmGuardian() {
		// Throwing here blocks instantiation even through reflection, since the class only offers
		// static helpers.
		throw new UnsupportedOperationException();
	}

	/**
	 * Upgrades older databases step by step: each block handles one version and then increments
	 * oldVersion, so the next block runs in the same pass. A database at version 2 runs the steps
	 * for 2, 3, 4 and 5 in turn.
	 */
	private static class ModelCustomMigration implements RealmMigration {
		private ModelCustomMigration() {
			super();
		}

		@Override
		public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
			// DynamicRealm exposes an editable schema
			RealmSchema schema = realm.getSchema();

			if (oldVersion == 1) {
				schema.get("RealmEvent").addField("mDateOnlySession", String.class);
				oldVersion++;
			}
			if (oldVersion == 2) {
				schema.get("RealmVenueAlertSearch").addField("mImageUrl", String.class);
				schema.get("RealmArtistAlertSearch").addField("mImageUrl", String.class);
				oldVersion++;
			}
			if (oldVersion == 3) {
				schema.get("RealmEvent").addField("mStartOfSaleText", String.class);
				schema.get("RealmEvent").addField("mRescheduleText", String.class);
				oldVersion++;
			}
			if (oldVersion == 4) {
				// Artists switch from a list of media URLs to a single mMediaUrl string.
				schema.get("RealmArtist").addField("mMediaUrl", String.class).removeField("mListMediaUrls");

				// Longitude and latitude change type from double to String. Realm cannot retype a
				// field in place, so each one is added under a temporary name, filled from the old
				// value (2.35 becomes "2.35"), and the old field is removed before the new one
				// takes its name.
				schema
						.get("RealmEvent")
							.addField("mPriceMin", Long.class)
							.addField("mPriceMax", Long.class)
							.removeField("mPrice")
							.removeField("mListMediaUrls")
							.removeField("mMediaHdUrl")
							.removeField("mEndingDate")
							.removeField("mStartingDate")
							.addField("mLongitudeNew", String.class)
							.transform(object -> object.setString("mLongitudeNew", String.valueOf(object.getDouble("mLongitude"))))
							.removeField("mLongitude")
							.renameField("mLongitudeNew", "mLongitude")
							.addField("mLatitudeNew", String.class)
							.transform(object -> object.setString("mLatitudeNew", String.valueOf(object.getDouble("mLatitude"))))
							.removeField("mLatitude")
							.renameField("mLatitudeNew", "mLatitude");

				schema
						.get("RealmTicket")
							.addField("mMediaUrl", String.class)
							.removeField("mListMediaUrls")
							.removeField("mMediaHdUrl");

				schema.get("RealmVenue")
						.addField("mMediaUrl", String.class)
						.removeField("mListMediaUrls");

				oldVersion++;
			}
			// Last step, so oldVersion is not incremented. It adds a new RealmTicketPicture type
			// holding three picture URLs and gives each ticket a list of them.
			if (oldVersion == 5) {
				RealmObjectSchema qrCodeSchema = schema.create("RealmTicketPicture")
						.addField("mSmallPictureUrl", String.class)
						.addField("mMediumPictureUrl", String.class)
						.addField("mLargePictureUrl", String.class);
				schema.get("RealmTicket")
						.addRealmListField("mTicketPictures", qrCodeSchema);
			}
		}
	}

	/**
	 * Start of the one-day cache window, in epoch milliseconds. At now = T, rows with
	 * mCreationDate below T - 86,400,000 count as stale.
	 */
	private static long getCacheValidityStart() {
		return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
	}

	public static RealmResults<RealmEvent> getListFeaturedEvents(Realm realm) {
		return getListFeaturedEvents(realm, true);
	}

	private static RealmResults<RealmEvent> getListFeaturedEvents(Realm realm, boolean checkDateValidity) {
		return getHomeEvents(realm, "mIsBestSeller", checkDateValidity);
	}

	private static RealmResults<RealmEvent> getListOnTopEvents(Realm realm, boolean checkDateValidity) {
		return getHomeEvents(realm, "mIsOnTop", checkDateValidity);
	}

	public static RealmResults<RealmEvent> getListCountdownEvents(Realm realm) {
		return getListCountdownEvents(realm, true);
	}

	private static RealmResults<RealmEvent> getListCountdownEvents(Realm realm, boolean checkDateValidity) {
		return getHomeEvents(realm, "mIsCountdown", checkDateValidity);
	}

	public static RealmResults<RealmEvent> getCustomHomeEvents(Realm realm) {
		return getCustomHomeEvents(realm, true);
	}

	private static RealmResults<RealmEvent> getCustomHomeEvents(Realm realm, boolean checkDateValidity) {
		return getHomeEvents(realm, "mIsCustomHome", checkDateValidity);
	}

	/**
	 * Shared query for the home lists: events whose boolean flag named by homeField is true,
	 * sorted by creation date in ascending order. The public wrappers pass checkDateValidity =
	 * true to hide stale rows. The save methods pass false so that stale rows are deleted as well.
	 */
	private static RealmResults<RealmEvent> getHomeEvents(Realm realm, String homeField, boolean checkDateValidity) {
		RealmQuery<RealmEvent> query = realm
				.where(RealmEvent.class)
					.equalTo(homeField, true);
		if (checkDateValidity) {
			query = query.greaterThanOrEqualTo("mCreationDate", getCacheValidityStart());
		}
		return query.findAll().sort("mCreationDate");
	}

	public static RealmResults<RealmEventCategory> getEventsCategories(Realm realm) {

		// Only categories saved within the last day are returned, in the order computed by
		// saveEventsCategories.
		return realm
				.where(RealmEventCategory.class)
					.greaterThanOrEqualTo("mCreationDate", getCacheValidityStart())
					.sort("mSortingOrder", Sort.ASCENDING)
						.findAll();
	}

	public static RealmEventCategory getEventCategory(Realm realm, String id) {
		return getRealmObjectByCriterion(realm, RealmEventCategory.class, "mId", id);
	}

	/**
	 * Opens its own Realm and closes it before returning. Returning a plain String keeps the
	 * result valid after the close. Falls back to the id itself when no category is stored for it.
	 */
	public static String getCategoryName(String id) {
		Realm realm = getRealm();
		RealmEventCategory category = getEventCategory(realm, id);
		String result = category == null ? id : category.getName();
		realm.close();
		return result;
	}

	/**
	 * Returns null both when no event has this id and when the stored copy is older than one day.
	 */
	@Nullable
	public static RealmEvent getEventById(Realm realm, String id) {
		return realm
				.where(RealmEvent.class)
					.equalTo("mId", id)
					.greaterThanOrEqualTo("mCreationDate", getCacheValidityStart())
					.findFirst();
	}

	public static RealmTicket getTicketByCommandNumber(Realm realm, String commandNumber) {
		return realm
				.where(RealmTicket.class)
					.equalTo("mCommandNumber", commandNumber)
					.findFirst();
	}

	public static boolean hasEventWithId(Realm realm, String id) {
		return getEventById(realm, id) != null;
	}

	public static void saveEvent(Realm realm, RealmEvent event) {
		saveEvent(realm, event, null);
	}

	/**
	 * The home-list flags, the valid-id flag and the creation date are copied from the stored
	 * copy, so saving one event's details does not drop it from home lists or restart its cache
	 * window. Because the lookup applies the one-day filter, a stored copy older than a day counts
	 * as absent, and the event gets a fresh creation date. The success callback runs after the
	 * async commit.
	 */
	public static void saveEvent(Realm realm, RealmEvent event, Realm.Transaction.OnSuccess success) {
		realm.executeTransactionAsync(inst -> {

			if (event != null) {
				RealmEvent existing = RealmGuardian.getEventById(inst, event.getId());
				if (existing != null) {
					event.setHasValidEventId(existing.hasValidEventId());
					event.setCountdown(existing.isCountdown());
					event.setCustomHome(existing.isCustomHome());
					event.setIsBestSeller(existing.isBestSeller());
					event.setCreationDate(existing.getCreationDate());
				} else {
					event.setCreationDate(System.currentTimeMillis());
				}
				inst.copyToRealmOrUpdate(event);
			}

		}, success, null);
	}

	/**
	 * Replaces the whole countdown list. With false, stale countdown rows are deleted too, not
	 * only the rows from the last day.
	 */
	public static void saveCountdownEvents(Realm realm, List<RealmEvent> events) {
		realm.executeTransactionAsync(inst -> {

			// Delete all previous countdownEvents
			getListCountdownEvents(inst, false).deleteAllFromRealm();

			for (RealmEvent event : events) {
				// Events without an id get a random UUID so they can still be upserted by key;
				// hasValidEventId records whether the id came from the source.
				if (StringUtils.isNullOrEmpty(event.getId())) {
					event.setId(UUID.randomUUID().toString());
					event.setHasValidEventId(false);
				} else {
					event.setHasValidEventId(true);
				}
				event.setCountdown(true);
				event.setCreationDate(System.currentTimeMillis());
				inst.copyToRealmOrUpdate(event);
			}

		});
	}

	/**
	 * A pull-to-refresh keeps the existing custom home events and upserts the new ones on top. Any
	 * other load clears the flagged set first.
	 */
	public static void saveCustomHomeEvents(Realm realm, List<RealmEvent> events, boolean isPullToRefresh) {
		realm.executeTransactionAsync(inst -> {

			// Delete all previous custom home events if needed
			if (!isPullToRefresh) {
				getCustomHomeEvents(inst, false).deleteAllFromRealm();
			}

			for (RealmEvent event : events) {
				event.setCustomHome(true);
				event.setCreationDate(System.currentTimeMillis());
				inst.copyToRealmOrUpdate(event);
			}

		});
	}

	/**
	 * Same replace-or-merge rule as saveCustomHomeEvents, applied to the best-seller flag.
	 */
	public static void saveBestSellersEvents(Realm realm, List<RealmEvent> events, boolean isPullToRefresh) {
		realm.executeTransactionAsync(inst -> {

			// Delete all previous best sellers events if needed
			if (!isPullToRefresh) {
				getListFeaturedEvents(inst, false).deleteAllFromRealm();
			}

			for (RealmEvent event : events) {
				event.setCreationDate(System.currentTimeMillis());
				event.setIsBestSeller(true);
				inst.copyToRealmOrUpdate(event);
			}

		});

	}

	public static void resetCustomHomeFlagFromEvents(Realm realm, Realm.Transaction.OnSuccess success) {
		resetCustomHomeFlagFromEvents(realm, success, null);
	}

	/**
	 * Clears the custom home flag on every stored event, whatever its age. Each object is written
	 * back with an upsert, and success or error is reported after the async transaction.
	 */
	public static void resetCustomHomeFlagFromEvents(Realm realm, Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
		realm.executeTransactionAsync(inst -> {
			for (RealmEvent event : getAllRealmObjects(inst, RealmEvent.class)) {
				event.setCustomHome(false);
				inst.copyToRealmOrUpdate(event);
			}
		}, success, error);
	}

	/**
	 * Replaces all categories. Every row gets the same timestamp and a sort order looked up by id.
	 * Because the table is emptied first, copyToRealm can insert without upsert semantics.
	 */
	public static void saveEventsCategories(Realm realm, List<RealmEventCategory> categories) {
		realm.executeTransactionAsync(inst -> {
			// Delete previous categories
			getAllRealmObjects(inst, RealmEventCategory.class).deleteAllFromRealm();

			// Save new ones
			long date = System.currentTimeMillis();
			for (RealmEventCategory category : categories) {
				category.setCreationDate(date);
				category.setSortingOrder(EventCategoryUtils.getCategorySortingOrder(category.getId()));
			}
			inst.copyToRealm(categories);
		});
	}

	public static List<RealmRating> getRatingsForEvent(Realm realm, String id) {
		return realm
				.where(RealmRating.class)
					.equalTo("mEventId", id)
					.findAll();
	}

	/**
	 * Assumes every rating in the list belongs to the event of the first one, and replaces that
	 * event's stored ratings. The empty-list return also avoids get(0) failing on an empty list.
	 */
	public static void saveRatings(Realm realm, @NonNull List<RealmRating> ratings) {
		if (ratings.isEmpty()) {
			return;
		}
		realm.executeTransactionAsync(inst -> {
			for (RealmRating rating : getRatingsForEvent(inst, ratings.get(0).getEventId())) {
				rating.deleteFromRealm();
			}
			inst.copyToRealmOrUpdate(ratings);
		});
	}

	/**
	 * Keeps one history entry per event. Opening the event again refreshes the timestamp of the
	 * existing entry rather than adding a new one.
	 */
	public static void updateEventLastAccessTimestamp(Realm realm, String eventId) {
		realm.executeTransactionAsync(inst -> {
			RealmHistoryEntry entry = inst
					.where(RealmHistoryEntry.class)
						.equalTo("mEventId", eventId)
						.findFirst();
			if (entry == null) {
				entry = new RealmHistoryEntry(eventId);
			} else {
				entry.setLastAccessTimestamp();
			}
			inst.copyToRealmOrUpdate(entry);
		});
	}

	/**
	 * Most recently accessed first, trimmed to limit. With 25 entries and limit 10, the first 10
	 * are returned; with limit 10 and 4 entries, all 4.
	 */
	public static List<RealmHistoryEntry> getHistory(Realm realm, int limit) {
		RealmResults<RealmHistoryEntry> entries = realm
				.where(RealmHistoryEntry.class)
					.sort("mLastAccessTimestamp", Sort.DESCENDING)
					.findAll();
		return entries.size() > limit ? entries.subList(0, limit) : entries;
	}

	/**
	 * Replaces the whole ticket table with the given list. A null or closed Realm makes this a
	 * no-op.
	 */
	public static void saveTickets(Realm realm, final List<RealmTicket> eTickets) {
		if (realm == null || realm.isClosed()) {
			return;
		}

		realm.executeTransactionAsync(inst -> {
			getAllTickets(inst).deleteAllFromRealm();
			inst.copyToRealmOrUpdate(eTickets);
		});
	}

	/**
	 * An empty list still runs the delete, so it clears all stored artist alert subscriptions.
	 */
	public static void saveArtistAlerts(Realm realm, List<RealmISubscribedArtistAlert> userArtists) {
		if (realm.isClosed()) return;
		realm.executeTransactionAsync(inst -> {
			getAllRealmObjects(inst, RealmISubscribedArtistAlert.class).deleteAllFromRealm();
			if (!userArtists.isEmpty()) {
				inst.copyToRealmOrUpdate(userArtists);
			}
		});
	}

	/**
	 * Same clearing rule as saveArtistAlerts, applied to venue alert subscriptions.
	 */
	public static void saveVenueAlerts(Realm realm, List<RealmISubscribedVenueAlert> userVenues) {
		if (realm.isClosed()) return;
		realm.executeTransactionAsync(inst -> {
			getAllRealmObjects(inst, RealmISubscribedVenueAlert.class).deleteAllFromRealm();
			if (!userVenues.isEmpty()) {
				inst.copyToRealmOrUpdate(userVenues);
			}
		});
	}

	/**
	 * Unlike the alert savers, an empty list returns before anything runs, so the previous scanned
	 * artists are kept.
	 */
	public static void savedScannedArtist(Realm realm, final List<RealmScannedArtist> music) {
		if (music.isEmpty() || realm.isClosed()) {
			return;
		}

		realm.executeTransactionAsync(inst -> {
			getAllRealmObjects(inst, RealmScannedArtist.class).deleteAllFromRealm();
			inst.copyToRealmOrUpdate(music);
		});
	}

	public static void saveArtist(Realm realm, final RealmArtist artist) {
		if (artist == null || realm.isClosed()) {
			return;
		}

		// insertOrUpdate writes the object without returning a managed copy, replacing any stored
		// artist with the same key.
		realm.executeTransactionAsync(inst -> inst.insertOrUpdate(artist));
	}

	public static void saveVenue(Realm realm, final RealmVenue venue) {
		if (venue == null || realm.isClosed()) {
			return;
		}

		realm.executeTransactionAsync(inst -> inst.insertOrUpdate(venue));
	}

	/**
	 * Marks scanned artists that match a subscribed alert's code. Unlike
	 * updateScannedMusicSubscription, this does not set the changed flag, so
	 * getChangedScannedArtist does not pick these up.
	 */
	public static void updateScannedMusicWithUserAlert(Realm realm, final List<RealmISubscribedArtistAlert> userMusics) {
		if (realm.isClosed()) {
			return;
		}

		realm.executeTransactionAsync(inst -> {
			for (RealmISubscribedArtistAlert alert : userMusics) {
				RealmScannedArtist scannedMusic = getScannedMusicByArtistCode(inst, alert.getCode());
				if (scannedMusic != null) {
					scannedMusic.setSubscription(true);
					inst.insertOrUpdate(scannedMusic);
				}
			}
		});
	}

	/**
	 * Setting hasChanged is what makes getChangedScannedArtist return this artist later.
	 */
	public static void updateScannedMusicSubscription(Realm realm, final String musicCode, final boolean isSubscribed) {
		if (realm.isClosed()) {
			return;
		}

		realm.executeTransactionAsync(inst -> {
			RealmScannedArtist music = getScannedMusicByArtistCode(inst, musicCode);
			if (music != null) {
				music.setSubscription(isSubscribed);
				music.setHasChanged(true);
				inst.insertOrUpdate(music);
			}
		});
	}

	/**
	 * The table is always cleared. A null list, or one with a null element, leaves it empty.
	 */
	public static void saveSearchedArtists(Realm realm, List<RealmArtistAlertSearch> artists) {
		if (realm.isClosed()) return;
		realm.executeTransactionAsync(inst -> {
			inst.delete(RealmArtistAlertSearch.class);
			if (artists != null && !artists.contains(null)) {
				inst.copyToRealmOrUpdate(artists);
			}
		});
	}

	/**
	 * A null list, or one with a null element, returns before the transaction, so the previous
	 * venue search results stay in place.
	 */
	public static void saveSearchedVenues(Realm realm, List<RealmVenueAlertSearch> venues) {
		if (realm.isClosed() || venues == null || venues.contains(null)) return;
		realm.executeTransactionAsync(inst -> {
			inst.delete(RealmVenueAlertSearch.class);
			if (venues != null && !venues.contains(null)) {
				inst.copyToRealmOrUpdate(venues);
			}
		});
	}

	public static List<RealmScannedArtist> getChangedScannedArtist(Realm realm) {
		return realm
				.where(RealmScannedArtist.class)
					.equalTo("mChanged", true)
					.findAll();
	}

	private static RealmScannedArtist getScannedMusicByArtistCode(Realm realm, String code) {
		return realm
				.where(RealmScannedArtist.class)
					.equalTo("mArtistCode", code)
					.findFirst();
	}

	public static RealmArtist getArtist(Realm realm, final String artistCode) {
		return realm
				.where(RealmArtist.class)
					.equalTo("mArtistCode", artistCode)
					.findFirst();
	}

	public static RealmVenue getVenue(Realm realm, final String venueCode) {
		return realm
				.where(RealmVenue.class)
					.equalTo("mVenueCode", venueCode)
					.findFirst();
	}

	/**
	 * Uses a substring match, so this is true when any stored alert code contains artistCode.
	 */
	public static boolean isArtistAlertSubscribed(Realm realm, final String artistCode) {
		return realm
				.where(RealmISubscribedArtistAlert.class)
					.contains(CODE_MEMBER, artistCode)
					.count() > 0;
	}

	public static boolean isVenueAlertSubscribed(Realm realm, final String venueCode) {
		return realm
				.where(RealmISubscribedVenueAlert.class)
					.contains(CODE_MEMBER, venueCode)
					.count() > 0;
	}

	public static void deleteSubscribedArtistAlert(Realm realm, final String musicCode) {
		realm.executeTransactionAsync(inst ->
				inst
						.where(RealmISubscribedArtistAlert.class)
						.equalTo(CODE_MEMBER, musicCode)
						.findAll()
						.deleteAllFromRealm());
	}

	public static void deleteSubscribedVenueAlert(Realm realm, final String venueCode) {
		realm.executeTransactionAsync(inst ->
				inst
						.where(RealmISubscribedVenueAlert.class)
						.equalTo(CODE_MEMBER, venueCode)
						.findAll()
						.deleteAllFromRealm());
	}

	public static RealmResults<RealmArtistAlertSearch> getAllArtistSearch(Realm realm) {
		return realm
				.where(RealmArtistAlertSearch.class)
					.sort("mFirstname", Sort.ASCENDING, "mLastname", Sort.ASCENDING)
					.findAll();
	}

	public static RealmResults<RealmVenueAlertSearch> getAllVenueSearch(Realm realm) {
		return realm
				.where(RealmVenueAlertSearch.class)
					.sort("mName")
					.findAll();
	}

	/**
	 * Banners and interstitials share one table and are told apart by the boolean field.
	 */
	private static RealmResults<RealmInterstitial> getInterstitials(Realm realm, boolean isInterstitial) {
		return realm
				.where(RealmInterstitial.class)
					.equalTo(IS_INTERSTITIAL_MEMBER, isInterstitial)
					.findAll();
	}

	/**
	 * An interstitial is active when mStartDate < now < mEndDate, both bounds strict. Among the
	 * active ones, the first whose trigger category equals the argument is returned, in query
	 * order. Null is returned when none matches.
	 */
	public static RealmInterstitial getActiveInterstitial(Realm realm, String triggerCategory) {
		Date now = new Date();
		RealmResults<RealmInterstitial> interstitials = realm
				.where(RealmInterstitial.class)
					.equalTo(IS_INTERSTITIAL_MEMBER, true)
					.lessThan("mStartDate", now)
					.greaterThan("mEndDate", now)
					.findAll();
		for (RealmInterstitial interstitial : interstitials) {
			if (interstitial.getTriggerCategory().equals(triggerCategory)) {
				return interstitial;
			}
		}
		return null;
	}

	public static List<RealmInterstitial> getActiveBanners(Realm realm) {
		Date now = new Date();
		return realm
				.where(RealmInterstitial.class)
					.equalTo(IS_INTERSTITIAL_MEMBER, false)
					.lessThan("mStartDate", now)
					.greaterThan("mEndDate", now)
					.findAll();
	}

	/**
	 * Runs synchronously on the caller's Realm. It only replaces rows of the given kind, so saving
	 * banners leaves interstitials untouched and the reverse.
	 */
	public static void saveInterstitials(Realm realm, List<RealmInterstitial> interstitials, boolean isInterstitial) {
		realm.beginTransaction();

		getInterstitials(realm, isInterstitial).deleteAllFromRealm();

		for (RealmInterstitial interstitial : interstitials) {
			interstitial.setInterstitial(isInterstitial);
			realm.copyToRealmOrUpdate(interstitial);
		}

		realm.commitTransaction();
	}

	// Friends
	public static void saveFriends(Realm realm, List<Friend> friends) {
		// Conversion to Realm models happens on the caller's thread, before the async transaction
		// clears and replaces all friends.
		final List<RealmFriend> realmFriends = new ArrayList<>();
		for (Friend friend : friends) {
			realmFriends.add(RealmFriend.createFromFriend(friend));
		}
		realm.executeTransactionAsync(inst -> {
			inst.delete(RealmFriend.class);
			inst.copyToRealmOrUpdate(realmFriends);
		});
	}

	/**
	 * Attaches each social event to every stored friend whose id is listed in it. Ids with no
	 * stored friend are skipped.
	 */
	public static void updateFriendsWithEvent(Realm realm, final List<SocialEvent> socialEvents) {
		if (socialEvents == null) {
			return;
		}

		realm.executeTransactionAsync(inst -> {
			for (SocialEvent socialEvent : socialEvents) {
				for (String id : socialEvent.mFacebookIds) {
					RealmFriend friend = inst
							.where(RealmFriend.class)
								.equalTo("mId", id)
								.findFirst();
					if (friend != null) {
						friend.getEvents().add(socialEvent.mEvent);
					}
				}
			}
		});
	}

	/**
	 * Friends whose event list has at least one entry.
	 */
	public static RealmResults<RealmFriend> getAllFriendsWithEvent(Realm realm) {
		return realm
				.where(RealmFriend.class)
					.isNotEmpty("mEvents")
					.findAll();
	}

	// Filters
	public static void saveFilters(Realm realm, final List<RealmFilter> filters) {
		realm.beginTransaction();
		realm.delete(RealmFilter.class);
		realm.copyToRealmOrUpdate(filters);
		realm.commitTransaction();
	}

	// Common
	private static <T extends RealmObject> T getRealmObjectByCriterion(Realm realm, Class<T> clazz, String field, String value) {
		return realm
				.where(clazz)
					.equalTo(field, value)
					.findFirst();
	}

	public static <T extends RealmObject> RealmResults<T> getAllRealmObjects(Realm realm, Class<T> clazz) {
		return realm
				.where(clazz)
					.findAll();
	}

	/**
	 * Each call also installs the configuration as the default and opens a new instance, which the
	 * caller must close, as getCategoryName does.
	 */
	public static Realm getRealm() {
		RealmConfiguration realmConfiguration = getRealmConfiguration();
		Realm.setDefaultConfiguration(realmConfiguration);
		return Realm.getInstance(realmConfiguration);
	}

	private static RealmConfiguration getRealmConfiguration() {
		RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
		builder.schemaVersion(REALM_DB_VERSION);
		builder.migration(sModelMigration);
		return builder.build();
	}

	public static RealmResults<RealmTicket> getAllTickets(Realm realm) {
		return getAllRealmObjects(realm, RealmTicket.class);
	}

	/**
	 * Synchronous, unlike the async savers, so both search tables are empty when this returns.
	 */
	public static void deleteSearchAlerts(Realm realm) {
		realm.executeTransaction(inst -> {
			inst.delete(RealmArtistAlertSearch.class);
			inst.delete(RealmVenueAlertSearch.class);
		});
	}

	/**
	 * Generic over the alert model; the class must have a mName field to sort on.
	 */
	public static <T extends RealmObject> RealmResults<T> getSubscribedAlerts(Realm realm, Class<T> clazz) {
		return realm
				.where(clazz)
					.sort("mName")
					.findAll();
	}
}
