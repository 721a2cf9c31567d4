// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.resultfilter;

import com.inet.pdfc.config.IProfile;
import com.inet.pdfc.generator.model.CompareDiffGroup;

import java.util.List;

public interface IResultFilter
{
    IResultFilter setResultFilterProfile( IProfile profile );

    List<CompareDiffGroup> filterResult( List<CompareDiffGroup> result, boolean ignoredParameter );

    String getExtensionName();
}
