/*
 * Pairs an integer type tag with a payload of any type; both are set once at construction and
 * never reassigned.
 */
package fr.obrerex.fnactickets.adapters.items;

public class AdapterItem<T>
{
    private final T mData;
    private final int mType;

    public AdapterItem( int type, T data )
    {
        mType = type;
        mData = data;
    }

    public int getType()
    {
        return mType;
    }

    public T getData()
    {
        return mData;
    }
}
