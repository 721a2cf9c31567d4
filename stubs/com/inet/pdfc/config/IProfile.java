// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.config;

public interface IProfile
{
    String getString( PDFCProperty<?> property );

    /**
     * @throws NumberFormatException where the value is no integer
     */
    int getInt( PDFCProperty<?> property );
}
