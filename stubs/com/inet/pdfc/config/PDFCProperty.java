// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.config;

public class PDFCProperty<T>
{
    /**
     * The comma-separated names of the active filters
     */
    public static final PDFCProperty<String> FILTERS = new PDFCProperty<>( "FILTERS", "", new String[0] );

    private final String name;

    private final T defaultValue;

    public PDFCProperty( String name, T defaultValue, String[] values )
    {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String name()
    {
        return name;
    }

    public T getDefault()
    {
        return defaultValue;
    }
}
