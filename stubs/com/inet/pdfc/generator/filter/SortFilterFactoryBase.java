// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.filter;

import com.inet.pdfc.config.IProfile;
import com.inet.pdfc.config.PDFCProperty;

import java.util.HashMap;
import java.util.Map;

public class SortFilterFactoryBase implements ISortFilterFactory
{
    private final Class<? extends ISortFilter> filterClass;

    private final Map<PDFCProperty<?>, String> placeholders = new HashMap<>();

    public SortFilterFactoryBase( String name, Class<? extends ISortFilter> filterClass, PDFCProperty<?>[] properties )
    {
        this.filterClass = filterClass;
    }

    public void addPlaceholder( PDFCProperty<?> property, String placeholder )
    {
        placeholders.put( property, placeholder );
    }

    /**
     * A new filter of this factory's class, set up with the comparison's profile
     */
    @Override
    public ISortFilter createFilter( IProfile profile )
    {
        try
        {
            return filterClass.getDeclaredConstructor().newInstance().setProfile( profile );
        }
        catch( ReflectiveOperationException e )
        {
            throw new IllegalStateException( e );
        }
    }
}
