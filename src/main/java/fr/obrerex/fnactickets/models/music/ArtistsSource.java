/*
 * Enumerates the sources artists can come from, with a single constant.
 */
package fr.obrerex.fnactickets.models.music;

public enum ArtistsSource {
    SPOTIFY
}
