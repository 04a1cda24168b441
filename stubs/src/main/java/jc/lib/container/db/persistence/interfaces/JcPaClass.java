/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.container.db.persistence.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose instances the persistence API stores, a table to each class. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JcPaClass {
	// a marker
}
