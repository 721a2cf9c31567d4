// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.config;

import java.util.Properties;

/**
 * A profile whose values are kept as properties; an unset property reads as its default
 */
public class DefaultProfile extends Properties implements IProfile
{
    @Override
    public String getString( PDFCProperty<?> property )
    {
        return getProperty( property.name(), String.valueOf( property.getDefault() ) );
    }

    @Override
    public int getInt( PDFCProperty<?> property )
    {
        return Integer.parseInt( getString( property ).trim() );
    }

    public void putValue( PDFCProperty<?> property, String value )
    {
        setProperty( property.name(), value );
    }
}
