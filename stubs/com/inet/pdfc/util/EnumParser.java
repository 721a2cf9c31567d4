// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.util;

import com.inet.pdfc.config.DefaultProfile;
import com.inet.pdfc.config.PDFCProperty;

import java.util.ArrayList;
import java.util.List;

public class EnumParser
{
    /**
     * Whether the comma-separated list holds the item, ignoring case
     */
    public static boolean isInList( String item, String list )
    {
        for( String entry : list.split( "," ) )
        {
            if( entry.trim().equalsIgnoreCase( item ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the item to or removes it from the list that the property holds and stores the list
     */
    public static void modifyListProperty( PDFCProperty<?> property, String item, Boolean add, DefaultProfile profile )
    {
        List<String> entries = new ArrayList<>();
        for( String entry : profile.getString( property ).split( "," ) )
        {
            if( !entry.trim().isEmpty() && !entry.trim().equalsIgnoreCase( item ) )
            {
                entries.add( entry.trim() );
            }
        }
        if( add.booleanValue() )
        {
            entries.add( item );
        }
        profile.putValue( property, String.join( ",", entries ) );
    }
}
