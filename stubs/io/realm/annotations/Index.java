// Stand-in for Realm's @Index (Realm 5 is not served). The in-memory store scans its tables, so the
// annotation only documents which fields the app looks rows up by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
