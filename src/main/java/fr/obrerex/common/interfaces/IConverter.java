package fr.obrerex.common.interfaces;

import android.support.annotation.Nullable;

/**
 * Converts a T into a U; both the input and the result may be null.
 */
public interface IConverter<T, U>
{
	/**
	 * Converts given input object in a different format.
	 * @param input input object to convert.
	 * @return converted object.
	 */
	@Nullable
	U convert(@Nullable T input);
}
