// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.filter;

import com.inet.pdfc.config.IProfile;

public interface ISortFilterFactory
{
    ISortFilter createFilter( IProfile profile );
}
