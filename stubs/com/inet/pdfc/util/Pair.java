// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.util;

public class Pair<T>
{
    private final T first;

    private final T second;

    public Pair( T first, T second )
    {
        this.first = first;
        this.second = second;
    }

    public T get( boolean getFirst )
    {
        return getFirst ? first : second;
    }
}
