// Stand-in for Realm's @PrimaryKey (Realm 5 is not served): the in-memory store in io.realm finds
// the key field by reflection, so the annotation is kept at runtime.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value identifies a row; copyToRealmOrUpdate and insertOrUpdate update the
 * row holding the same value instead of adding one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
