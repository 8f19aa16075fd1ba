package fr.obrerex.common.interfaces;

/**
 * Interface describing a single method <code>match()</code> which checks if two objects are the same.
 * <p>More general then equals() method that require first object to properly handle all cases.</p>
 * <p>Here, we can compare two different objects doing same job but not having same internal structure.</p>
 * @param <T> First object type to compare.
 * @param <U> Second object type to compare.
 */
public interface IMatcher<T, U> {

	/**
	 * Tells if given objects semantically match or not.
	 * <p>Implies that result has no side effect on no one of the two objects.</p>
	 * @param first first object that will possibly handle comparison.
	 * @param second second object to match.
	 * @return true if given objects semantically match, false otherwise.
	 */
	boolean match(T first, U second);
}
