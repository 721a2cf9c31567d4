// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.resultfilter;

import com.inet.pdfc.generator.filter.ISortFilter;

import java.util.List;

public interface IResultFilterFactory
{
    IResultFilter getResultFilter( List<ISortFilter> comparisonFilters );
}
