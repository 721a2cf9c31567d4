// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.resultfilter;

import com.inet.pdfc.generator.filter.ISortFilter;

import java.util.List;

public class ResultFilterFactoryBase implements IResultFilterFactory
{
    private final Class<? extends IResultFilter> filterClass;

    public ResultFilterFactoryBase( String name, Class<? extends IResultFilter> filterClass )
    {
        this.filterClass = filterClass;
    }

    /**
     * The result filter of a comparison is the filter of this factory's class that filtered its
     * pages; null where the comparison has none.
     */
    @Override
    public IResultFilter getResultFilter( List<ISortFilter> comparisonFilters )
    {
        for( ISortFilter filter : comparisonFilters )
        {
            if( filterClass.isInstance( filter ) )
            {
                return filterClass.cast( filter );
            }
        }
        return null;
    }
}
