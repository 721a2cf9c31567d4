// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.message;

import java.util.HashMap;
import java.util.List;

public class BasicHighlightDataImpl implements HighlightData
{
    private final HashMap<Integer, List<Highlight>> first = new HashMap<>();

    private final HashMap<Integer, List<Highlight>> second = new HashMap<>();

    public BasicHighlightDataImpl( String name )
    {
    }

    @Override
    public HashMap<Integer, List<Highlight>> getFirst()
    {
        return first;
    }

    @Override
    public HashMap<Integer, List<Highlight>> getSecond()
    {
        return second;
    }
}
