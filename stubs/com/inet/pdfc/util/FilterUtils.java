// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.util;

import java.util.ArrayList;
import java.util.List;

public class FilterUtils
{
    /**
     * Reads a page range list such as "1-5, 8, 11-13" as one pair of first and last page (1-based)
     * per entry; a blank text means no range and reads as the single pair 0-0.
     * @throws NumberFormatException where an entry is no page or page range
     */
    public static List<Pair<Integer>> getPageRange( String text )
    {
        List<Pair<Integer>> range = new ArrayList<>();
        if( text.trim().isEmpty() )
        {
            range.add( new Pair<>( 0, 0 ) );
            return range;
        }
        for( String entry : text.split( ",", -1 ) )
        {
            String[] pages = entry.split( "-", -1 );
            if( pages.length > 2 )
            {
                throw new NumberFormatException( entry );
            }
            range.add( new Pair<>( Integer.valueOf( pages[0].trim() ), Integer.valueOf( pages[pages.length - 1].trim() ) ) );
        }
        return range;
    }

    /**
     * Checks a value of the given kind: "PAGERANGE" a page range list, "PAGERANGE_END" a whole
     * number of pages.
     * @return null where the value is good, else a message
     */
    public static String getErrorMessage( String kind, String value )
    {
        boolean end = "PAGERANGE_END".equals( kind );
        try
        {
            if( !end )
            {
                getPageRange( value );
                return null;
            }
            if( Integer.parseInt( value.trim() ) >= 0 )
            {
                return null;
            }
        }
        catch( NumberFormatException e )
        {
            // not readable, reported below
        }
        return ( end ? "Not a number of pages: " : "Not a page range: " ) + value;
    }
}
